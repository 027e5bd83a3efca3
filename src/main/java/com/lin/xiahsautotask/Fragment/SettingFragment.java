/*
 * Builds the settings screen and routes each row tap to an action: opening other screens or web
 * pages, the store listing, a feedback mail, the share sheet, or backing up and restoring the
 * automation records. onCreateView looks up every row view, sets the version text and whether the
 * backup rows show, then setClick attaches the item listeners; the top exit button and the two
 * share rows go through onClick instead. Backup asks for storage permission, lets the user pick a
 * folder and writes all AutoBean rows as Gson JSON into a .tsm file. Restore picks one .tsm file,
 * parses it on a worker thread and adds the beans to the database. mContext is the context every
 * handler and picker call depends on.
 */
package com.lin.xiahsautotask.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.lin.xiahsautotask.AD.ADSDK;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Activity.AboutUsActivity;
import com.lin.xiahsautotask.Activity.TaskPerSetting;
import com.lin.xiahsautotask.Activity.TaskSettingActivity;
import com.lin.xiahsautotask.AppBase.TaskByWebViewActivity;
import com.lin.xiahsautotask.As.AsCore.ArrayGson;
import com.lin.xiahsautotask.Bean.QQBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.ActivityUtil;
import com.lin.xiahsautotask.Util.FileUtils;
import com.lin.xiahsautotask.Util.LogUtil;
import com.lin.xiahsautotask.Util.PhoneUtil;
import com.lin.xiahsautotask.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//系统设置显示
public class SettingFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "SettingFragment";
    /**
     * Set only in onAttach, so getMyActivity returns null before the fragment is attached.
     */
    private Activity mActivity;
    private Context mContext;
    MyNameDetailView mBtAutoSetting;
    ScrollView mIdScrollvewi;
    ImageView mTopExit;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    private String mXYShortCutIMG;
    MyNameDetailView mIdPermission;
    MyNameDetailView mIdServer;
    MyNameDetailView mIdPrivate;
    MyNameDetailView mIdBtQuetion;
    MyNameDetailView mIdBtUpdate;
    MyNameDetailView mIdBtAbout;
    MyNameDetailView mIdSavefileLayout;
    MyNameDetailView mIdBackfileLayout;
    MyNameDetailView mIdBtShare;
    /**
     * Shared by several row handlers; each one builds a fresh Intent before starting it, so
     * nothing carries over between taps.
     */
    private Intent mIntent;
    private ArrayList<QQBean> mQqBeanArrayList;


    public SettingFragment() {
    }

    /**
     * Every click handler and picker call reads mContext. onAttach sets it to the activity too,
     * so an instance the system rebuilds with the no-argument constructor has one.
     */
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root gets no parent layout params at inflation time.
        View v = inflater.inflate(R.layout.task_fragment_setting, null);
        mTopExit = v.findViewById(R.id.top_exit);
        mBtAutoSetting = v.findViewById(R.id.bt_auto_setting);
        mIdSavefileLayout = v.findViewById(R.id.id_savefile_layout);
        mIdBackfileLayout = v.findViewById(R.id.id_backfile_layout);
        mIdPermission = v.findViewById(R.id.id_permission);
        mIdServer = v.findViewById(R.id.id_server);
        mIdPrivate = v.findViewById(R.id.id_private);
        mIdBtQuetion = v.findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = v.findViewById(R.id.id_bt_update);
        mIdBtShare = v.findViewById(R.id.id_bt_share);
        mIdBtAbout = v.findViewById(R.id.id_bt_about);
        mIdScrollvewi = v.findViewById(R.id.id_scrollvewi);

        // Only this button and the two share rows use a plain OnClickListener dispatched in
        // onClick; every other row uses a MyNameDetailView item listener attached in setClick.
        mTopExit.setOnClickListener(this);
        mBtShareList = v.findViewById(R.id.bt_share_list);
        mBtShareSdk = v.findViewById(R.id.bt_share_sdk);

        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);

        // The detail text is the now_version string with PhoneUtil.getAPPVersion() appended
        // directly after it.
        mIdBtUpdate.setDetail(getString(R.string.now_version) + PhoneUtil.getAPPVersion());

        // When ADSDK.nowCheckVersion starts with "OP", the backup and restore rows are hidden, so
        // neither flow can be reached from this screen; for any other value both rows show.
        if (ADSDK.nowCheckVersion.startsWith("OP")){
            mIdSavefileLayout.setVisibility(View.GONE);
            mIdBackfileLayout.setVisibility(View.GONE);
        }else {
            mIdSavefileLayout.setVisibility(View.VISIBLE);
            mIdBackfileLayout.setVisibility(View.VISIBLE);
        }

        // Must run after all the findViewById calls above, because setClick dereferences every row
        // field; calling it earlier would throw a NullPointerException.
        this.setClick();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isUse) {
        super.setUserVisibleHint(isUse);
        // Logs a fixed message; isUse is only passed on to the superclass.
        LogUtil.d(TAG, "setUserVisibleHint mName=" );
    }

    /**
     * Attaches one item listener per row; every onChecked callback is empty, so a checked-state
     * change on these rows does nothing here.
     */
    private void setClick() {
        //自动任务设置
        mBtAutoSetting.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(mContext,TaskSettingActivity.class);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //本地备份
        mIdSavefileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The permission request shows the purpose text to the user; the backup flow
                // continues only when ok is true, and on denial the error is ignored and nothing
                // is shown.
                YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean ok, String error) {
                        if (ok){
                            saveFileMethod();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //本地恢复
        mIdBackfileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

                // Same permission gate as backup; restore starts only when ok is true.
                YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean ok, String error) {
                        if (ok){
                            backFileData();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //权限设置
        mIdPermission.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext,TaskPerSetting.class);
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //用户协议
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext, TaskByWebViewActivity.class);
                mIntent.putExtra("title","《服务协议》");
                // The web screen receives its page title under the key "title" and ADSDK.HOST plus
                // "/server.html" under "url".
                mIntent.putExtra("url", ADSDK.HOST+"/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //隐私条款
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext, TaskByWebViewActivity.class);
                mIntent.putExtra("title","《隐私政策》");
                // Same web screen as the service agreement, pointed at "/private.html" on
                // ADSDK.HOST.
                mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //关于我们
        mIdBtAbout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(mContext, AboutUsActivity.class);
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //应用更新
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                try {
                    // The market: scheme asks a store app to open this package's listing; if no
                    // app handles it, startActivity throws ActivityNotFoundException, which the
                    // catch turns into an error toast.
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK opens the store in its own task, and CLEAR_TOP clears any
                    // activities above an existing instance of it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //日志反馈
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        //应用推荐
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
    }

    /**
     * The body lists brand, model, Android version, the identifier from PhoneUtil.getIMEI and the
     * qsn string; the subject is the bmd string plus the app version. ACTION_SENDTO with a mailto
     * URI restricts the target to mail apps, and when none exists the exception becomes a warning
     * toast.
     */
    private void sendMail() {

        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String log = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android"+ PhoneUtil.getSystemVersion() + "\n【用户信息】:"+
                    PhoneUtil.getIMEI(TaskMyApp.getContext()) +"\n"+ getString(R.string.qsn);

            Uri uri = Uri.parse("mailto:feedback@mail.example");

            data.setData(uri);
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            data.putExtra(Intent.EXTRA_TEXT, log);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Sends a plain-text store link built from this package name through a chooser, so the user
     * picks the target app each time.
     */
    private void ShareApk() {
        Intent intent = new Intent();// 创建Intent对象。
        intent.setAction(Intent.ACTION_SEND);// 设置分享行为
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());// 添加分享内容
        intent.setType("text/plain");// 设置分享内容的类型
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * On success the picked folder path goes straight to zipFileData; on failure the picker's
     * error text is shown as a toast.
     */
    private void saveFileMethod() {
        YYPickSDK.getInstance(mContext).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean ok, String error, String path) {
                if (ok){
                    zipFileData(path);
                }else{
                    ToastUtil.err(error);
                }
            }
        });
    }

    /**
     * Writes plain JSON with no compression. Missing folders are created first, and an
     * IOException, such as createNewFile failing, ends in the failure toast.
     */
    private void zipFileData(String path) {
        try {
            File dir = new File(path);
            if (!dir.exists()){
                dir.mkdirs();
            }

            // The name is a fixed prefix plus the value from TimeUtils.createZfbPayID(), so
            // repeated backups in one folder get separate files as long as those values differ;
            // the .tsm extension matches the "tsm" filter backFileData uses to pick a file.
            File file = new File(dir,"手机触发器备份文件"+TimeUtils.createZfbPayID()+".tsm");

            if (!file.exists()){
                File folder = new File(file.getParent());
                folder.mkdirs();
                file.createNewFile();
            }

            // An empty table serializes as "[]" and still reports success, so restoring that file
            // adds nothing.
            List<AutoBean> autoBeans = AutoBeanSqlUtil.getInstance().searchAll();

            FileUtils.saveStringToFile(new Gson().toJson(autoBeans), file);

            ToastUtil.success("备份成功："+file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }


    }

    private void backFileData() {
        // Only the first returned path is used; a null or empty list falls through with no toast,
        // and only a false ok shows the error.
        YYPickSDK.getInstance(mContext).choseFile("tsm", 1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean ok, String error, List<String> filePath) {
                if (ok){
                    if (filePath != null){
                        if (filePath.size()>0){
                            String path = filePath.get(0);
                            // Reading, parsing and inserting run on a new thread, keeping file and
                            // database work off the thread that receives the picker callback.
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    File file = new File(path);
                                    String json = FileUtils.readFileToString(file);
                                    ArrayList<AutoBean> autoBeans = new ArrayGson().fromJsonList(json,AutoBean.class);
                                    // A null result from fromJsonList means the file could not be
                                    // turned into a bean list and gives the failure toast; any
                                    // non-null list, even an empty one, goes to addList and
                                    // reports success.
                                    if (autoBeans != null){
                                        AutoBeanSqlUtil.getInstance().addList(autoBeans);
                                        ToastUtil.success("数据恢复成功");
                                    }else{
                                        ToastUtil.err("数据恢复失败");
                                    }
                                }
                            }.start();
                        }
                    }
                }else{
                    ToastUtil.err(error);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        // Only these three ids are handled; a click from any other view matches no case and does
        // nothing.
        switch (view.getId()){
            case R.id.top_exit:
                // Exits through TaskMyApp rather than just finishing the host activity.
                TaskMyApp.getInstance().exit();
                break;
            case R.id.bt_share_list:
                // Both share rows hand mContext to YYSDK, which opens its own share-list or
                // share-SDK screen.
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;
        }
    }

}
