/*
 * Shows the saved automation tasks as a list, lets the user filter them by name, and guards the
 * add buttons behind a membership check once enough tasks exist. onCreateView binds the views,
 * registers with EventBus and runs the first permission check. onResume re-checks permissions and
 * reloads the list from AutoBeanSqlUtil. A ChangeAutoBean event on the main thread reloads the
 * list while the fragment is visible. The search box swaps the adapter's data in place, while
 * showListView builds a fresh adapter. The permission tip and the add, search and more buttons all
 * route through onClick.
 */
package com.lin.xiahsautotask.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Activity.TaskPerSetting;
import com.lin.xiahsautotask.Activity.TaskSettingActivity;
import com.lin.xiahsautotask.AddTask.AutoAdapter;
import com.lin.xiahsautotask.AddTask.AutoUtils;
import com.lin.xiahsautotask.As.SDK.ActionAsSDK;
import com.lin.xiahsautotask.Bean.ChangeAutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.ActivityUtil;
import com.lin.xiahsautotask.Util.DpUtil;
import com.lin.xiahsautotask.wxapi.YYPaySDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MySearchView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";
    private Context mContext;//上下文对象
    private Activity mActivity;
    SwipeMenuRecyclerView mRecyclerView;
    private List<AutoBean> mAutoBeanList;
    /**
     * Set only by showListView when at least one row exists, so the search listener does nothing
     * until a non-empty list has been shown once.
     */
    private AutoAdapter mAutoAdapter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same activity serves as both mContext and the value getMyActivity returns.
        mActivity = activity;
        mContext = activity;
    }

    /**
     * The activity it is attached to becomes mContext too, so an instance the system rebuilds
     * with the no-argument constructor has one for onClick and showListView.
     */
    public HomeFragment(Context context) {
        mContext = context;
    }


    public HomeFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null mIdTipLayout means onCreateView has already bound the views; before that,
        // onCreateView runs its own permission check.
        if (isVisibleToUser && mIdTipLayout != null) {//fragment显示的时候回调（视图建好之后）
            checkPermission();
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.task_fragment_home, null);
        mTopAdd = rootView.findViewById(R.id.top_add);
        mTopSearch = rootView.findViewById(R.id.top_search);
        mTopMore = rootView.findViewById(R.id.top_more);

        mIdImgLayout = rootView.findViewById(R.id.id_img_layout);
        mIdTipMsg = rootView.findViewById(R.id.id_tip_msg);
        mIdTipLayout = rootView.findViewById(R.id.id_tip_layout);
        mIdAdd = rootView.findViewById(R.id.id_add);
        mIdEmpty = rootView.findViewById(R.id.id_empty);
        mIdSearchView = rootView.findViewById(R.id.id_search_view);

        mRecyclerView = rootView.findViewById(R.id.recycler_view);


        mTopAdd.setOnClickListener(this);
        mTopSearch.setOnClickListener(this);
        mTopMore.setOnClickListener(this);
        mIdTipLayout.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);


        // The isRegistered guard keeps a second register call from EventBus throwing when the view
        // is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        checkPermission();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Adds transparent 10dp gaps between task cards.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), DpUtil.dip2px(TaskMyApp.getContext(), 10), DpUtil.dip2px(TaskMyApp.getContext(), 10), 99);
        mRecyclerView.addItemDecoration(itemDecoration);

        setSearchView();

        mRecyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onCreateView, so events stop once the view is gone even if
        // the fragment instance lives on.
        EventBus.getDefault().unregister(this);
    }

    private void checkPermission() {
        boolean hasAs = ActionAsSDK.getInstance().checkAs(TaskMyApp.getContext());
        boolean hasOp = YYPerUtils.hasOp();
        boolean hasBgOp = YYPerUtils.hasBgOp();
        // The tip stays hidden only when all three checks pass; if any one is missing it shows,
        // and tapping it opens TaskPerSetting.
        if (hasAs && hasOp && hasBgOp) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setSearchView() {
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String searchString) {
                // Empty text restores the full list with an empty highlight string; otherwise only
                // name matches are shown and the query is passed on to the adapter.
                if (TextUtils.isEmpty(searchString)) {
                    if (mAutoAdapter != null) {
                        mAutoAdapter.setData(AutoBeanSqlUtil.getInstance().searchAll(), "");
                    }
                } else {
                    if (mAutoAdapter != null) {
                        mAutoAdapter.setData(AutoBeanSqlUtil.getInstance().searchByNameList(searchString), searchString);
                    }
                }
            }

            @Override
            public void onclick(String search) {


            }
        });
    }

    /**
     * 名称：onResume()
     * 描述：重载的onResume方法
     * 参数：无
     * 返回值：无
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both steps repeat on every resume, so the tip and list reflect changes made on screens
        // opened from here.
        checkPermission();
        showListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeAutoBean changeAutoBean) {
        // Events that arrive while hidden are ignored; the next onResume reloads the list anyway.
        if (isVisible()) {
            showListView();
        }

    }

    private void showListView() {
        try {
            mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
            // With no rows the empty view replaces the list; the old adapter is left in place but
            // hidden.
            if (mAutoBeanList.size() == 0) {
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on each reload instead of updating the old one, so the
                // search listener then works on the new instance.
                mAutoAdapter = new AutoAdapter(mContext,mRecyclerView, mAutoBeanList);
                mRecyclerView.setAdapter(mAutoAdapter);
            }
        } catch (Exception e) {
            // Any failure from the query or views is only logged, leaving whatever was shown
            // before.
            e.printStackTrace();
        }
    }

    private Intent mIntent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_search:
                if (mIdSearchView.getVisibility() == View.VISIBLE) {
                    mIdSearchView.setVisibility(View.GONE);
                } else {
                    mIdSearchView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.top_more:
                ActivityUtil.skipActivity(mContext, TaskSettingActivity.class);
                break;
            case R.id.id_tip_layout:
                mIntent = new Intent(mContext, TaskPerSetting.class);
                // Opens the permission screen with an empty autoID extra.
                mIntent.putExtra("autoID", "");
                mContext.startActivity(mIntent);
                break;
            case R.id.id_add:
                // With 3 saved tasks, 3 > 3 is false and adding is allowed. With 4, a non-member
                // gets the membership prompt and returns before the add screen opens.
                if (AutoBeanSqlUtil.getInstance().searchAll().size() > 3) {
                    if (!YYPaySDK.getVip(TaskMyApp.getContext())) {
                        YYPaySDK.checkVIP(mContext, "请开通会员后再使用哦！");
                        return;
                    }

                }
                AutoUtils.gotAddActionActivity(mContext, null, null);
                break;
            case R.id.top_add:
                // Same membership gate as id_add, so both add buttons behave identically.
                if (AutoBeanSqlUtil.getInstance().searchAll().size() > 3) {
                    if (!YYPaySDK.getVip(TaskMyApp.getContext())) {
                        YYPaySDK.checkVIP(mContext, "请开通会员后再使用哦！");
                        return;
                    }

                }
                AutoUtils.gotAddActionActivity(mContext, null, null);
                break;
        }
    }




    ImageView mTopAdd;
    ImageView mTopSearch;
    ImageView mTopMore;
    LinearLayout mIdImgLayout;
    TextView mIdTipMsg;
    LinearLayout mIdTipLayout;
    MySearchView mIdSearchView;
    LinearLayout mIdEmpty;
    TextView mIdAdd;


}
