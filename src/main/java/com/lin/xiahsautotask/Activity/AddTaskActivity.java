/*
 * Lets the user create a new automation or edit a stored one: a name, an icon, one trigger
 * (ExecuteBean) and a list of actions, all saved together as an AutoBean through AutoBeanSqlUtil.
 * The ID being worked on is kept in the static ActionData.mNowAddAutoID, which init takes from the
 * "autoID" extra or generates fresh. Actions are not picked on this screen: the add-action button
 * shows the floating action view, and each ActionBean posted on EventBus reaches onMessageEvent,
 * which appends it to the list adapter. Saving, or a confirmed exit, closes that floating view,
 * and saving then opens TaskMainActivity.
 */
package com.lin.xiahsautotask.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.AddTask.ActionAdapter;
import com.lin.xiahsautotask.AddTask.ActionData;
import com.lin.xiahsautotask.AddTask.ExecuteSDK;
import com.lin.xiahsautotask.AppBase.TaskFloatEnum;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ExecuteBean;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DataUtil;
import com.lin.xiahsautotask.Util.ImgUtil;
import com.lin.xiahsautotask.Util.LayoutDialogUtil;
import com.lin.xiahsautotask.Util.StateBarUtil;
import com.lin.xiahsautotask.Util.TimeUtils;
import com.lin.xiahsautotask.Util.PhoneUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTaskActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddTaskActivity";
    LinearLayout mIdTopRemai;
    ImageView mIdBack;
    TextView mIdTitle;
    ImageView mIdDone;
    TextView mIdTaskName;
    LinearLayout mIdTaskNameLayout;
    RoundedImageView mAutoIcon;
    LinearLayout mIdTaskIconLayout;
    ImageView mIdExecuteImg;
    TextView mIdExecuteName;
    TextView mIdExecuteDetail;
    ImageView mIdExecuteDel;
    LinearLayout mIdNowExecutLayout;
    TextView mIdAddExecute;
    LinearLayout mTopLayout;
    SwipeMenuRecyclerView mIdActionListview;
    TextView mIdAddAction;

    /**
     * Seeded in init and replaced by the name dialog; it prefills that dialog, while saveData
     * reads the name from mIdTaskName instead.
     */
    private String mAutoName = "";
    /**
     * An empty string means no custom icon; it is passed as-is to ImgUtil for display and stored
     * in the AutoBean on save.
     */
    private String mAutoIconString;
    private ActionAdapter mActionAdapter;
    /**
     * Null means no trigger is set: freshExecuteView then shows the add button, and saveData
     * refuses to save.
     */
    private ExecuteBean mExecuteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskat_add_task);
        initView();
        // init builds mActionAdapter before the EventBus registration, so any ActionBean delivered
        // afterwards finds an adapter to append to.
        init();
        EventBus.getDefault().register(this);
        //透明状态栏并适配
        StateBarUtil.immersive(this);
        // After the immersive (transparent) status bar is applied, the top layout is padded so its
        // content does not sit under the status bar.
        StateBarUtil.setPadding(this, mIdTopRemai);
        //设置字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag only exists from API 23, so older devices keep the default
            // icon colour.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so the bus stops delivering ActionBean
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // Static state: whatever is set here stays set after this activity finishes, until the
        // next init overwrites it.
        ActionData.mNowAddAutoID = getIntent().getStringExtra("autoID");
        if (TextUtils.isEmpty(ActionData.mNowAddAutoID)) {
            //是新建
            ActionData.mNowAddAutoID = TimeUtils.createAutoID();
            showListView(new ArrayList<ActionBean>());
            mAutoName = getIntent().getStringExtra("autoName");
            // Without an "autoName" extra, the default name is "新指令" followed by
            // TimeUtils.createID().
            if (TextUtils.isEmpty(mAutoName)) {
                mAutoName = "新指令" + TimeUtils.createID();
            }
            mIdTaskName.setText(mAutoName);
            mAutoIconString = "";
            ImgUtil.showIcon(mAutoIcon, "");
            mIdTitle.setText("新建指令");
        } else {
            //是编辑
            // Edit mode loads the stored record and fills the name, trigger, icon and action list
            // from it.
            AutoBean mAutoBean = AutoBeanSqlUtil.getInstance().searchByID(ActionData.mNowAddAutoID);
            // The ID passed in has to match a stored record, because the searchByID result is used
            // directly.
            mAutoName = mAutoBean.getAutoName();
            mIdTaskName.setText(mAutoName);
            mExecuteBean = mAutoBean.getExecuteBean();
            mAutoIconString = mAutoBean.getAutoIcon();
            ImgUtil.showIcon(mAutoIcon, mAutoIconString);
            showListView(mAutoBean.getActionList());
            mIdTitle.setText("编辑指令");
        }
        // Runs after both branches, so the trigger area matches mExecuteBean: the add button for a
        // new automation, the stored trigger when editing.
        freshExecuteView();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter can be updated
     * whichever thread posted the ActionBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionBean mActionBean) {
        if (mActionAdapter != null) {
            mActionAdapter.addBean(mActionBean);
        }
    }

    private void showListView(List<ActionBean> mBeans) {
        mActionAdapter = new ActionAdapter(1, mIdActionListview, mBeans);
        mIdActionListview.setAdapter(mActionAdapter);
    }

    private void freshExecuteView() {
        if (mExecuteBean != null) {
            mIdNowExecutLayout.setVisibility(View.VISIBLE);
            mIdAddExecute.setVisibility(View.GONE);
            mIdExecuteName.setText(mExecuteBean.getName());
            String show = ExecuteSDK.getInstance().getShowDetail(mExecuteBean);
            // A detail string containing "font" is parsed as HTML so its styled parts render;
            // anything else is set as plain text.
            if (show.contains("font")) {
                mIdExecuteDetail.setText(Html.fromHtml(show));
            } else {
                mIdExecuteDetail.setText(show);
            }
            // The image is chosen by the trigger's type and loaded with the application context.
            Glide.with(TaskMyApp.getContext()).load(ExecuteSDK.getInstance().getExecuteImgByType(mExecuteBean.getType())).into(mIdExecuteImg);
        } else {
            mIdNowExecutLayout.setVisibility(View.GONE);
            mIdAddExecute.setVisibility(View.VISIBLE);
        }
    }

    private void saveData() {
        // The checks run in order: trigger first, then actions. For example, a trigger with an
        // empty action list stops at the second toast and saves nothing.
        if (mExecuteBean == null) {
            ToastUtil.err("您还没添加触发条件哦！！");
            return;
        }
        List<ActionBean> mActionBeans = mActionAdapter.getData();
        if (mActionBeans.size() == 0) {
            ToastUtil.err("您还没添加动作哦！");
            return;
        }
        String autoName = mIdTaskName.getText().toString();
        if (TextUtils.isEmpty(autoName)) {
            // This fallback uses the current time and the "新自动化" prefix, so it differs from init's
            // "新指令" default and only applies if the label was emptied.
            autoName = "新自动化" + TimeUtils.getCurrentTime();
        }
        boolean isAS = false;
        // isAS becomes true if any single action reports isAs, and the loop stops at the first one
        // found.
        for (ActionBean mActionBean : mActionBeans) {
            if (mActionBean.isAs()) {
                isAS = true;
                break;
            }
        }

        // The ID comes from ActionData.mNowAddAutoID, so an edit passes the same ID it was opened
        // with to add.
        AutoBean mAutoBean = new AutoBean(null, ActionData.mNowAddAutoID, "", autoName,
                mAutoIconString, "", "", "", 1, isAS, true, false,
                TimeUtils.getCurrentTime(), PhoneUtil.getIMEI(TaskMyApp.getContext()), "", 1, mExecuteBean, null,
                mActionBeans, true, "");

        AutoBeanSqlUtil.getInstance().add(mAutoBean);
        ToastUtil.success("保存成功！");
        //      关闭浮窗
        TaskFloatEnum.destroy(TaskFloatEnum.actionView);
        // After saving, the main screen is opened and this editor finishes, so back does not
        // return to it.
        startActivity(new Intent(this, TaskMainActivity.class));
        finish();
    }

    private void initView() {
        mIdTopRemai = findViewById(R.id.id_top_remai);
        mIdBack = findViewById(R.id.id_back);
        mIdTitle = findViewById(R.id.id_title);
        mIdDone = findViewById(R.id.id_done);
        mIdTaskName = findViewById(R.id.id_task_name);
        mIdTaskNameLayout = findViewById(R.id.id_task_name_layout);
        mAutoIcon = findViewById(R.id.auto_icon);
        mIdTaskIconLayout = findViewById(R.id.id_task_icon_layout);
        mIdExecuteImg = findViewById(R.id.id_execute_img);
        mIdExecuteName = findViewById(R.id.id_execute_name);
        mIdExecuteDetail = findViewById(R.id.id_execute_detail);
        mIdExecuteDel = findViewById(R.id.id_execute_del);
        mIdNowExecutLayout = findViewById(R.id.id_now_execut_layout);
        mIdAddExecute = findViewById(R.id.id_add_execute);
        mTopLayout = findViewById(R.id.top_layout);
        mIdActionListview = findViewById(R.id.id_action_listview);
        mIdAddAction = findViewById(R.id.id_add_action);
        mIdBack.setOnClickListener(this);
        mIdDone.setOnClickListener(this);
        mIdTaskName.setOnClickListener(this);
        mIdTaskNameLayout.setOnClickListener(this);
        mAutoIcon.setOnClickListener(this);
        mIdTaskIconLayout.setOnClickListener(this);
        mIdExecuteDel.setOnClickListener(this);
        mIdNowExecutLayout.setOnClickListener(this);
        mIdAddExecute.setOnClickListener(this);
        mIdAddAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                // Only a confirmed exit closes the floating view and finishes; cancelling keeps
                // the editor and the floating view as they are.
                LayoutDialogUtil.showSureDialog(AddTaskActivity.this, true, "温馨提示",
                        "您是否要退出本次编辑么？", true, true,
                        "取消", "确定退出", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSuc) {
                                if (isSuc) {
                                    //      关闭浮窗
                                    TaskFloatEnum.destroy(TaskFloatEnum.actionView);
                                    finish();
                                }
                            }
                        });
                break;
            case R.id.id_done:
                saveData();
                break;
            case R.id.id_task_name:
            case R.id.id_task_name_layout:
                // The dialog is prefilled with mAutoName, and its result updates both the field
                // and the label that saveData reads.
                LayoutDialogUtil.getInstance().edit(AddTaskActivity.this, 1, "指令名称",
                        "请输入", mAutoName, new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String string) {
                                mAutoName = string;
                                mIdTaskName.setText(mAutoName);
                            }
                        });
                break;
            case R.id.auto_icon:
            case R.id.id_task_icon_layout:
                ImgUtil.setIcon(AddTaskActivity.this, mAutoIconString, new ImgUtil.OnIconStringListener() {
                    @Override
                    public void result(String mString) {
                        mAutoIconString = mString;
                        ImgUtil.showIcon(mAutoIcon, mAutoIconString);
                    }
                });
                break;
            case R.id.id_execute_del:
                // Clearing the trigger brings back the add button, and saveData refuses to save
                // until a new trigger is set.
                mExecuteBean = null;
                freshExecuteView();
                break;
            case R.id.id_now_execut_layout:
            case R.id.id_add_execute:
                // The current trigger (null when none) is passed in for editing. Only a successful
                // result replaces mExecuteBean, but the view is refreshed either way.
                ExecuteSDK.getInstance().addExecuteMethod(AddTaskActivity.this, mExecuteBean, new ExecuteSDK.OnExecuteListener() {
                    @Override
                    public void result(boolean isSuc, ExecuteBean mExecuteBean) {
                        if (isSuc) {
                            AddTaskActivity.this.mExecuteBean = mExecuteBean;
                        }
                        freshExecuteView();
                    }
                });
                break;
            case R.id.id_add_action:
                // The floating action view needs the overlay permission, so without it the
                // permission screen is opened and nothing is shown.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                    return;
                }
                // A false add-tip flag means the tip has not been dismissed yet, so the bottom tip
                // dialog is shown before the floating view.
                if (!DataUtil.getAddTip(TaskMyApp.getContext())) {
//未添加过
                    Dialog mDialog = LayoutDialogUtil.createBottomDailog(AddTaskActivity.this, R.layout.taskdg_add_tip);
                    mDialog.setCancelable(false);
                    TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
                    TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Only the cancel button sets the flag, so the tip never shows again
                            // after it; sure leaves the flag false and the tip reappears next
                            // time. Both buttons then show the floating view.
                            DataUtil.setAddTip(TaskMyApp.getContext(),true);
                            ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                            TaskFloatEnum.show(TaskFloatEnum.actionView);
                        }
                    });
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                            TaskFloatEnum.show(TaskFloatEnum.actionView);
                        }
                    });
                } else {
                    ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
//已经添加过，显示出浮窗
                    TaskFloatEnum.show(TaskFloatEnum.actionView);
                }
                break;
        }
    }
}
