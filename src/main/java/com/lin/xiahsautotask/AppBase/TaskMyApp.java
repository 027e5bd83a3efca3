/*
 * Acts as the process-wide hub of the automation app. onCreate records the instance and context
 * and registers this object with EventBus, and init(), which needs that context, then sets up the
 * UI libraries, databases, OpenCV, screen size and analytics. Most work arrives as bus events
 * handled on the main thread: DoAutoBean and DoActionBean start, pause, resume or stop a run,
 * TopClickTypeBean drives the floating pause panel, and further handlers cover media keys,
 * screenshots, the clipboard, image dialogs and bringing the app forward. A run is one
 * TaskAutoThread kept in mAutoThread, and both callers of startThread stop the previous thread
 * first. The static SDK.isRunning and SDK.pause flags carry the run state shared with the rest of
 * the program, and the pause panel's buttons post TopClickTypeBean back here, so panel clicks and
 * remote requests go through the same handlers.
 */
package com.lin.xiahsautotask.AppBase;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.lin.xiahsautotask.AD.ADSDK;
import com.lin.xiahsautotask.Activity.TaskMainActivity;
import com.lin.xiahsautotask.AddTask.Bean.DetailBean;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.AddTask.ExecuteSDK;
import com.lin.xiahsautotask.AddTask.UpdateUiBean;
import com.lin.xiahsautotask.As.AsCore.PathView;
import com.lin.xiahsautotask.As.Bean.ClickViewBean;
import com.lin.xiahsautotask.As.Bean.NowActivityNameBean;
import com.lin.xiahsautotask.As.Bean.PathViewBean;
import com.lin.xiahsautotask.As.Bean.ScreenTextBean;
import com.lin.xiahsautotask.As.Bean.SetCopyText;
import com.lin.xiahsautotask.As.Bean.TopClickType;
import com.lin.xiahsautotask.As.Bean.TopClickTypeBean;
import com.lin.xiahsautotask.As.SDK.ActionAsSDK;
import com.lin.xiahsautotask.As.SDK.ActionNormalSDK;
import com.lin.xiahsautotask.As.SDK.EvenSDK;
import com.lin.xiahsautotask.As.SDK.SDK;
import com.lin.xiahsautotask.Bean.AppBean;
import com.lin.xiahsautotask.Bean.ChangViewBean;
import com.lin.xiahsautotask.Bean.DelayEndTime;
import com.lin.xiahsautotask.Bean.DoActionBean;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.MediaTypeBean;
import com.lin.xiahsautotask.Bean.ResetBean;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ShareBeanSqlUtil;
import com.lin.xiahsautotask.Bean.ShowImgBean;
import com.lin.xiahsautotask.Bean.TopTipBean;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.ClickUtils;
import com.lin.xiahsautotask.Util.DataUtil;
import com.lin.xiahsautotask.Util.DpUtil;
import com.lin.xiahsautotask.Util.ImgUtil;
import com.lin.xiahsautotask.Util.LayoutDialogUtil;
import com.lin.xiahsautotask.Util.LogUtil;
import com.lin.xiahsautotask.Util.LoopUtils;
import com.lin.xiahsautotask.Util.PhoneUtil;
import com.lin.xiahsautotask.Util.StateBarUtil;
import com.lin.xiahsautotask.Util.TimeUtils;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.youyi.yynoticlibrary.YYNoticSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.ImgSDK.TrackSDK;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

/**
 * The static instance and context are set in onCreate, so getInstance() and getContext() return
 * null for any code that runs before the Application is created.
 */
public class TaskMyApp extends Application {
    private static final String TAG = "TaskMyApp";
    private static Context mContext;
    /**
     * Holds the one running automation thread; startThread replaces it and stopThread sets it back
     * to null, so pause and resume do nothing between runs.
     */
    private TaskAutoThread mAutoThread;
    private static TaskMyApp instance;
    private ImageView mPauseColorBg;
    private ImageView mPauseExit;
    private View mPauseResume;
    private View mPausePause;
    /**
     * Guards the UI, permission, notice and screen-cut SDK setup so that it happens only on the
     * first init() call, while the rest of init() repeats on every call.
     */
    private boolean mHasSet;
    /**
     * Holds the task list of the current run; startAction passes null here, so pausing or resuming
     * a single action posts no panel tip.
     */
    private AutoBean mAutoBeanNow;
    private TextView mPauseTip;
    private TextView mPauseStep;
    /**
     * Filled by addActivity and emptied by removeActivity; a LinkedList keeps duplicates, so an
     * activity added twice needs two removes.
     */
    private List<Activity> activityList = new LinkedList<>();
    /**
     * Filled only by setWidthAndHeight during init(); it reads 0 before that and keeps the size
     * from init time even after a rotation.
     */
    public static int mHeight;
    public static int mWidth;
    public boolean mHasInit;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        EventBus.getDefault().register(this);
    }

    /**
     * Any exception in the try block is printed and ends the remaining steps, so for example a
     * failing database setup also skips the screen listener and the checkListener call.
     */
    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
            YYNoticSDK.getInstance().init(this);
            YYScreenCutSDK.getInstance().init(this);
        }
        try {
            // This is set before any step runs, so it reads true even when a later step throws.
            mHasInit = true;
            AutoBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            AutoBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            ShareBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            reslovePorvideFile();
            //bugly 初始化
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            LoadOpenCV();
            setWidthAndHeight();
            //初始化友盟
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", PhoneUtil.getBrand(),
                    UMConfigure.DEVICE_TYPE_PHONE, "");
            // AUTO mode lets the analytics library record page views by itself, without
            // per-activity calls.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setLogEnabled(false);

            setListenr();
            reslovePorvideFile();
            LoadOpenCV();

            ExecuteSDK.getInstance().checkListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept apart from init() so ads can be set up at a separate time; a failure is only printed.
     */
    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListenr() {
        setScreenListener();
    }

    /**
     * 锁屏时按设置停止自动化
     */
    private void setScreenListener() {
        // Turning the screen off posts stop code 104 instead of calling stopAuto directly, so the
        // stop runs through onMessageEv(DoAutoBean) on the main thread; it happens only when the
        // lock-stop setting is on, and every other screen event is ignored.
        EvenSDK.getInstance().
                setOnScreenListener(getContext(), new EvenSDK.OnScreenEventListener() {

                    @Override
                    public void onResult(EvenSDK.ScreenType type) {
                        switch (type) {
                            case SCREEN_OFF:
                                if (DataUtil.getLockStop(TaskMyApp.getContext())) {
                                    EventBus.getDefault().post(new DoAutoBean(104, null));
                                }
                                break;
                            default:
                                break;
                        }
                    }

                });

    }


    /**
     * 获取当前进程名
     */
    private String getCurProcessName(Context context) {
        // The process whose pid matches is returned by name; if none of the listed processes
        // matches, the result is an empty string.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        // The deprecated Display getters return the default display's size in pixels, in the
        // orientation it has at the moment of the call.
        WindowManager wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }


    private void LoadOpenCV() {
        // initDebug loads the bundled native library; only when that fails is the manager loaded
        // asynchronously. Both paths report to mLoaderCallback, since the success branch calls it
        // directly with SUCCESS.
        if (!OpenCVLoader.initDebug()) {
            // 本地库加载失败时改为异步加载
            OpenCVLoader.initAsync("3.0.0", this, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    public static TaskMyApp getInstance() {
        return instance;
    }

    /**
     * Callers pair this with removeActivity so that exit() can finish every open screen.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(final Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tracked activity is finished, the analytics profile is signed off and the notice SDK
     * destroyed, and then System.exit(0) ends the process, so nothing after it runs; the list
     * itself is not cleared.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            for (Activity activity : activityList) {
                activity.finish();
            }
            MobclickAgent.onProfileSignOff();
            YYNoticSDK.getInstance().destroy();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * mTimer and mTimerTask hold the delayed-stop countdown started by a DelayEndTime event and
     * cleared by stopTimer.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * This second timer pair is cleared only by stopTimerPlus.
     */
    private TimerTask mTimerTaskPlus;
    private Timer mTimerPlus;
    /**
     * Holds the fallback launch intent built by the ShowMainActivity handler.
     */
    private Intent mIntent;
    /**
     * Set by startAuto when it hides the floating button, so that stopAuto can show it again.
     */
    private boolean mIsResumFloat;

    /**
     * No previous thread is stopped here; startAuto and startAction call stopThread first. In
     * those callers one of autoBean and actionBean is null: a task list or a single action.
     */
    public void startThread(AutoBean autoBean, ActionBean actionBean) {
        mAutoBeanNow = autoBean;
        mAutoThread = new TaskAutoThread(autoBean, actionBean);
        mAutoThread.start();
    }

    public void pauseThread() {
        if (mAutoThread != null) {
            mAutoThread.pauseThread();
        }
    }

    public void resumeThread() {
        if (mAutoThread != null) {
            mAutoThread.resumeThread();
        }
    }

    /**
     * The finally block clears the field even when stopping throws, so a failed stop still leaves
     * pause and resume as no-ops afterwards.
     */
    public void stopThread() {
        try {
            if (mAutoThread != null) {
                mAutoThread.stopThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mAutoThread = null;
        }
    }

    /**
     * Called from init(); it replaces the process-wide VmPolicy with one built from a fresh
     * builder, as the comment below describes.
     */
    private void reslovePorvideFile() {
        // 使用空的 VmPolicy，允许直接分享 file:// Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }


    /**
     * The dialog uses the application context; when the listener reports isSure, exit() kills the
     * process and the user must relaunch the app by hand.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetBean bean) {

        LayoutDialogUtil.showSureDialog(getContext(), true,
                "温馨提示",
                "您的ID已经重置完成，请手动重启APP，谢谢～", true, true,
                "取消", "重启APP",
                new LayoutDialogUtil.OnResultClickListener() {

                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            getInstance().exit();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangViewBean bean) {

        // The action float view is resized to a square whose side comes from getFloatPointWidth.
        YYFloatViewSDK.getInstance().
                updateSizeAndshow(TaskFloatEnum.actionView.toString(),
                        getFloatPointWidth(), getFloatPointWidth());


    }

    /**
     * The size is a 20 dp base plus 30 dp scaled by the float-point setting as a percentage, with
     * integer division: a setting of 50 gives 20 + 1500/100 = 35 dp, 33 gives 20 + 990/100 = 29
     * dp, and 0 gives 20 dp.
     */
    private int getFloatPointWidth() {
        int jishu = 20;
        return DpUtil.dip2px(getContext(),
                jishu + ((30 * DataUtil.getFloatPoint(getContext())) / 100));

    }

    /**
     * Set by setFloatViewPause on each SHOW event; it stays null until the first SHOW, which is
     * why the TopClickTypeBean handler checks the panel views for null.
     */
    private View mPauseInflate;

    /**
     * Runs on every SHOW event, so the panel's children are looked up again and their listeners
     * rebound each time. Each button first changes the panel itself and then posts a
     * TopClickTypeBean, whose handler sets the same visibility and calls pauseAuto, resumeAuto or
     * stopAuto.
     */
    private void setFloatViewPause() {
        try {
            mPauseInflate = TaskFloatEnum.pause.getView();
            mPauseColorBg = mPauseInflate.findViewById(R.id.id_pause_color_img);
            mPausePause = mPauseInflate.findViewById(R.id.id_pause);
            mPauseResume = mPauseInflate.findViewById(R.id.id_play);
            mPauseExit = mPauseInflate.findViewById(R.id.id_exit);
            mPauseTip = mPauseInflate.findViewById(R.id.id_tip);
            mPauseStep = mPauseInflate.findViewById(R.id.id_step);

            // Pausing swaps pause for play and tints the background yellow; the posted PAUSE
            // reaches pauseAuto, which in turn posts SHOW with the paused tip.
            mPausePause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(TaskMyApp.getContext());
                    mPausePause.setVisibility(View.GONE);
                    mPauseResume.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.yellow));

                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.PAUSE, ""));
                }
            });

            // The long click repeats the click and returns true to consume the press, so the click
            // listener does not also fire when the finger lifts.
            mPausePause.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(TaskMyApp.getContext());
                    mPausePause.setVisibility(View.GONE);
                    mPauseResume.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.yellow));

                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.PAUSE, ""));
                    return true;
                }
            });

            // Resuming swaps play for pause and tints the background red; the posted RESUME
            // reaches resumeAuto.
            mPauseResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(TaskMyApp.getContext());
                    mPauseResume.setVisibility(View.GONE);
                    mPausePause.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));

                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.RESUME, ""));
                }
            });
            mPauseResume.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(TaskMyApp.getContext());
                    mPauseResume.setVisibility(View.GONE);
                    mPausePause.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));

                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.RESUME, ""));
                    return true;
                }
            });

            // Exit only tints the background; the posted EXIT hides the panel and calls stopAuto,
            // which also hides the pause float.
            mPauseExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(TaskMyApp.getContext());
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.EXIT, ""));
                }
            });

            mPauseExit.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(TaskMyApp.getContext());
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.EXIT, ""));

                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * EventBus matches this subscription on the erased List type, so the element type of a posted
     * list is not checked; without a listener registered in LoopUtils the list is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(List<AppBean> appBeans) {
        if (LoopUtils.mOnAppListListener != null) {
            LoopUtils.mOnAppListListener.result(appBeans);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopTipBean bean) {
        // Run-tip setting 1 shows the tip in the pause panel through a SHOW event and 2 shows it
        // as a toast; any other value shows nothing, and both outputs are limited to a running
        // automation.
        switch (DataUtil.getRunTip(this)) {
            case 1:
                if (SDK.isRunning) {
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.SHOW, bean.getTip()));
                }
                break;
            case 2:
                if (SDK.isRunning) {
                    ToastUtil.info(bean.getTip());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopClickTypeBean bean) {
        // PAUSE and RESUME update the buttons in try blocks and call pauseAuto or resumeAuto in
        // finally, so the run state changes even if a view update throws.
        switch (bean.getTopClickType()) {
            case PAUSE:
                try {
                    if (mPausePause != null) {
                        mPausePause.setVisibility(View.GONE);
                    }

                    if (mPauseResume != null) {
                        mPauseResume.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    pauseAuto();

                }
                break;
            case RESUME:
                try {
                    if (mPauseResume != null) {
                        mPauseResume.setVisibility(View.GONE);
                    }
                    if (mPausePause != null) {
                        mPausePause.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    resumeAuto();
                }
                break;
            case SHOW:
                // The panel is shown before setFloatViewPause so that the view fetched from the
                // enum is the one on screen and the fields point at its children.
                TaskFloatEnum.show(TaskFloatEnum.pause);
                setFloatViewPause();
                try {
                    if (mPauseInflate != null) {
                        mPauseInflate.setVisibility(View.VISIBLE);
                    }
                    // The visible button follows SDK.pause, which pauseAuto and resumeAuto set
                    // before they post SHOW, so the panel matches the state that was just applied.
                    if (!SDK.pause) {
                        if (mPauseResume != null) {
                            mPauseResume.setVisibility(View.GONE);
                        }
                        if (mPausePause != null) {
                            mPausePause.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mPauseResume != null) {
                            mPauseResume.setVisibility(View.VISIBLE);
                        }
                        if (mPausePause != null) {
                            mPausePause.setVisibility(View.GONE);
                        }
                    }
                    if (mPauseTip != null) {
                        mPauseTip.setText(bean.getMsg());
                    }
                    if (mPauseStep != null) {
                        // nowActionNum counts from zero and the display is capped at the total:
                        // step index 2 of 5 shows 3/5, and index 5 of 5 gives i = 6 and shows 5/5;
                        // a total of 0 shows 0/0.
                        int i = SDK.nowActionNum + 1;
                        int allActionNum = SDK.allActionNum;
                        if (i >= allActionNum) {
                            mPauseStep.setText(allActionNum + "/" + allActionNum);
                        } else {
                            mPauseStep.setText((i) + "/" + allActionNum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EXIT:
                // The panel view is hidden here, and stopAuto in finally also hides the pause
                // float and ends the run even if hiding throws.
                try {
                    if (mPauseInflate != null) {
                        mPauseInflate.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    stopAuto();
                }
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(DoAutoBean bean) {
        // Codes 101, 102, 103 and 104 start, pause, resume and stop a run; other codes are
        // ignored. Only 101 reads the task list, which is why the screen listener and the
        // countdown can post 104 with null.
        switch (bean.getType()) {
            case 101:
                startAuto(bean);
                break;
            case 102:
                pauseAuto();
                break;
            case 103:
                resumeAuto();
                break;
            case 104:
                stopAuto();
                break;
            default:
                break;
        }
    }

    private void stopAuto() {
        try {
            // Both run flags are cleared first, so code reading SDK sees the run as stopped and
            // not paused by the time the thread is stopped.
            SDK.pause = false;
            SDK.isRunning = false;

            Map<String, String> noticTextAutoList = DataUtil.getNoticTextAutoList();
            Map<String, String> screenTextAutoList = DataUtil.getScreenTextAutoList();

            // ClickUtils.Click is called once if the notice-text auto list has entries and once
            // more if the screen-text auto list has entries.
            if (noticTextAutoList != null && noticTextAutoList.size() > 0) {
                ClickUtils.Click(TaskMyApp.this);
            }

            if (screenTextAutoList != null && screenTextAutoList.size() > 0) {
                ClickUtils.Click(TaskMyApp.this);
            }

            getInstance().stopThread();
            isRunAuto = false;
            LogUtil.d(TAG, "结束自动化");
            TaskFloatEnum.hide(TaskFloatEnum.pause);
            // Restores the floating button only when startAuto hid it for this run, and saves its
            // setting as shown again.
            if (mIsResumFloat) {
                DataUtil.setShowFloatButton(mContext, true);
                YYFloatButton.show(getContext());
            }


            // A track recording still active at stop is destroyed; the result of that call is not
            // used.
            if (TrackSDK.getInstance().isRecording()) {
                TrackSDK.getInstance().destroyRecording(new TrackSDK.OnDestroyRecordListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one ActionBean by itself rather than a whole task list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(DoActionBean bean) {
        startAction(bean.getActionBean());
    }

    private void startAction(ActionBean bean) {

        // The accessibility check is made only for actions that need it; when it fails the user is
        // sent to the accessibility settings and the current run, if any, is left untouched.
        if (bean.isAs()) {
            //判断辅助权限
            if (!ActionAsSDK.getInstance().checkAs(getContext())) {
                ToastUtil.warning("请先开启无障碍！");
                ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(getContext());
                return;
            }
        }

        // The same start order as startAuto: clear pause, stop any previous thread, init the
        // accessibility SDK, mark running, then start; passing null as the task list also clears
        // mAutoBeanNow.
        SDK.pause = false;
        getInstance().stopThread();
        ActionAsSDK.getInstance().init(getApplicationContext());
        SDK.isRunning = true;
        startThread(null, bean);


    }


    public static boolean isRunAuto;

    private void startAuto(DoAutoBean bean) {
        // The task list is read here with no null check, so a start request (code 101) must carry
        // a non-null AutoBean.
        LogUtil.d(TAG, "开始自动化:" + bean.getAutoBean().getAutoName());
        AutoBean autoBean = bean.getAutoBean();
        //判断辅助权限
        boolean isCommit = checkAsAction(autoBean);
        if (isCommit && !ActionAsSDK.getInstance().checkAs(getContext())) {
            ToastUtil.warning("请先开启无障碍！");
            ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(getContext());
            return;
        }


        checkVIPAction(autoBean);

        // The floating button is hidden during a run only when it is currently shown and the
        // hide-float setting is on, and mIsResumFloat records whether that happened.
        if (DataUtil.getShowFloatButton(mContext) && DataUtil.getHideFloat(getContext())) {
            mIsResumFloat = true;
            DataUtil.setShowFloatButton(mContext, false);
            YYFloatButton.hide();
        }else {
            mIsResumFloat = false;
        }
        SDK.pause = false;
        // The previous thread is stopped before the new one is created, because startThread
        // overwrites mAutoThread and the old thread would no longer be reachable to stop.
        getInstance().stopThread();
        ActionAsSDK.getInstance().init(getApplicationContext());
        SDK.isRunning = true;
        // The screen is woken before the thread starts, so the first action runs on a lit screen.
        ActionNormalSDK.getInstance().wakeUp(this);
        startThread(autoBean, null);


    }

    /**
     * 检查是否有需要辅助的功能
     *
     * @param autoBean
     * @return
     */
    private boolean checkAsAction(AutoBean autoBean) {
        // Returns true at the first action whose type needs accessibility, and false for an empty
        // list. Enum.valueOf throws for a type name that is not an ActionEnum constant, which ends
        // startAuto before any thread starts.
        boolean commit = false;
        List<ActionBean> actionList = autoBean.getActionList();
        for (ActionBean bean : actionList) {
            ActionEnum actionEnum = ActionEnum.valueOf(bean.getActionType());
            if (actionEnum != null && actionEnum.isAs()) {
                commit = true;
                break;
            }
        }
        return commit;
    }


    /**
     * 检查是否有需要VIP的功能
     *
     * @param autoBean
     * @return
     */
    private boolean checkVIPAction(AutoBean autoBean) {
        // Same scan as checkAsAction, but it tests each action type's VIP flag; an empty list
        // gives false.
        boolean commit = false;
        List<ActionBean> actionList = autoBean.getActionList();
        for (ActionBean bean : actionList) {
            ActionEnum actionEnum = ActionEnum.valueOf(bean.getActionType());
            if (actionEnum != null && actionEnum.isVip()) {
                commit = true;
                break;
            }
        }
        return commit;
    }


    /**
     * SDK.pause is cleared before SHOW is posted, because the SHOW handler picks the visible
     * button from that flag.
     */
    private void resumeAuto() {
        SDK.pause = false;
        LogUtil.d(TAG, "恢复自动化");
        getInstance().resumeThread();
        if (mAutoBeanNow != null) {
            EventBus.getDefault().post(new TopClickTypeBean(TopClickType.SHOW, "恢复执行：" + mAutoBeanNow.getAutoName()));
        }
    }

    /**
     * SDK.pause is set before the thread is paused and before SHOW is posted, so the panel comes
     * up with the play button.
     */
    private void pauseAuto() {
        SDK.pause = true;
        LogUtil.d(TAG, "暂停自动化");
        getInstance().pauseThread();
        if (mAutoBeanNow != null) {
            EventBus.getDefault().post(new TopClickTypeBean(TopClickType.SHOW, "暂停中：" + mAutoBeanNow.getAutoName()));
        }
    }


    /**
     * Counts the seconds elapsed in the current delayed-stop countdown; it is advanced on the
     * timer's thread.
     */
    private int mTimeNum;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelayEndTime delayEndTime) {

        // Any earlier countdown is cancelled first, so only the most recent delay applies.
        stopTimer();

        mTimeNum = 0;
        final int hour = delayEndTime.getHour();
        final int min = delayEndTime.getMin();
        final int second = delayEndTime.getSecond();
        // The delay in seconds: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723. A total of 0 or less
        // still waits for the first tick one second later.
        final int allTime = (hour * 3600 + min * 60 + second);
        ToastUtil.info("将在：" + hour + "小时" + min + "分" + second + "秒后停止");

        // The task first runs after one second and then every second, so the stop request is
        // posted about allTime seconds after this event; the post crosses from the timer thread to
        // the main-thread handler.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimeNum++;
                if (mTimeNum >= allTime) {
                    // The limit posts one stop request, for a run still going, and ends the
                    // countdown, so a later run is not stopped by it.
                    if (SDK.isRunning) {
                        EventBus.getDefault().post(new DoAutoBean(104, null));
                    }
                    cancel();
                }

            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickViewBean bean) {
        // When the click-view setting is on, a circle is drawn centred on the tapped point.
        if (DataUtil.getClickView(this)) {
            TaskFloatEnum.showCenter(TaskFloatEnum.circleView, bean.getX(), bean.getY());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PathViewBean bean) {

        if (DataUtil.getClickView(this)) {
            // The path from the bean is shifted in place and moved up by the status-bar height: a
            // point at y = 500 with a 72 px bar is drawn at y = 428.
            PathView view = (PathView) TaskFloatEnum.pathView.getView();
            Path path = bean.getPath();
            if (ActionNormalSDK.getInstance().isScreenPortrait(getContext())) {

                path.offset(0, StateBarUtil.getStatusBarHeight(getContext()) * -1);
            } else {
                path.offset(0, StateBarUtil.getStatusBarHeight(getContext()) * -1);
            }
            view.setPath(path);
            TaskFloatEnum.updateView(TaskFloatEnum.pathView, view);
        }

    }

    /**
     * 监听屏幕文本
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenTextBean bean) {
        // Screen text is handed to the static listener in EvenSDK when one is set, and dropped
        // otherwise.
        if (EvenSDK.mOnScreenTextListener != null) {
            EvenSDK.mOnScreenTextListener.onResult(bean);
        }
    }

    /**
     * 监听当前界面名称
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NowActivityNameBean bean) {
        // The current activity name is handed to the static listener in EvenSDK when one is set,
        // and dropped otherwise.
        if (EvenSDK.mOnActivityNameListener != null) {
            EvenSDK.mOnActivityNameListener.onResult(bean);
        }
    }


    //监听音乐事件执行对应的功能
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaTypeBean bean) {
        try {
            // Each media type becomes a key press or a volume step on the music stream;
            // FLAG_SHOW_UI shows the system volume bar, and any failure is only printed.
            switch (bean.getMediaType()) {
                case paly:
                    playMusic();
                    break;

                case pause:
                    pauseOrPlayMusic();
                    break;

                case next:
                    nextMusic();
                    break;

                case pre:
                    preMusic();
                    break;

                case volume_up:
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

                    break;

                case volume_down:
                    AudioManager audioManager1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     */
    public void playMusic() {
        // A down event followed by an up event makes one full key press, which the system hands to
        // the active media session.
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.dispatchMediaKeyEvent(downEvent);
        mAudioManager.dispatchMediaKeyEvent(upEvent);
    }


    /**
     * 开始或者暂停音乐
     */
    public void pauseOrPlayMusic() {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.dispatchMediaKeyEvent(downEvent);
        mAudioManager.dispatchMediaKeyEvent(upEvent);
    }

    /***
     * 下一首
     */
    public void nextMusic() {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.dispatchMediaKeyEvent(downEvent);
        mAudioManager.dispatchMediaKeyEvent(upEvent);
    }

    /**
     * 上一首
     */
    public void preMusic() {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.dispatchMediaKeyEvent(downEvent);
        mAudioManager.dispatchMediaKeyEvent(upEvent);
    }


    private Dialog mBottomDailog;

    /**
     * The dialog is dismissed only if it is showing, but the reference is cleared either way, so a
     * second call does nothing.
     */
    public void hideMenuDialog() {
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }
    }


    /**
     * 分享图片
     */
    public void shareImg(Context mContext, String imgPath) {
        try {
            if (TextUtils.isEmpty(imgPath)) {
                ToastUtil.err("分享失败！");
            } else {
                Uri imageUri;
                Uri uri = Uri.fromFile(new File(imgPath));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(imgPath));
                } else {
                    imageUri = uri;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("*/*");
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only when the application itself is passed, and it is added
                // to the chooser because the chooser is the intent that gets started.
                if (mContext instanceof TaskMyApp) {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Intent itemIntent = Intent.createChooser(shareIntent, "分享到");
                if (mContext instanceof TaskMyApp) {
                    itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(itemIntent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UpdateUiBean updateUiBean) {
        final DetailBean detailBean = updateUiBean.getDetailBean();
        // The music and single-image cases read detailBean, so those events must carry one; action
        // types without a case here do nothing.
        switch (updateUiBean.getActionEnum()) {
            case TOOL_ZXING_RESLOVE:
                ZxingSdk.getInstance(getContext()).startScan(true, new ZxingSdk.OnZxingResultListener() {
                    @Override
                    public void result(String result) {
                        // Only a non-empty scan result is shown, with an option to copy it; an
                        // empty result shows an error toast instead.
                        if (!TextUtils.isEmpty(result)) {
                            LayoutDialogUtil.showSureDialog(TaskMyApp.getContext(), true, "识别结果", result, true, true,
                                    "返回", "复制结果", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure) {
                                                ActionNormalSDK.getInstance().setCopyText(TaskMyApp.getContext(), result);
                                                ToastUtil.success("复制成功！");
                                            }
                                        }
                                    });
                        } else {
                            ToastUtil.err("二维码识别错误！");
                        }
                    }
                });
                break;

            case TIP_MUSIC:
                // Playback starts before the dialog appears; when the listener reports isSure the
                // music stops, and otherwise it keeps playing with the dialog hidden.
                ClickUtils.playMusic(getContext(), detailBean.getText());
                LayoutDialogUtil.showSureDialog(TaskMyApp.getInstance(), false, "音乐播放中", detailBean.getText(), true, false,
                        "隐藏", "退出播放", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    ClickUtils.stopPlayMusic();
                                }
                            }
                        });
                break;

            case TIP_DIALOG_IMG_NEW:
                // The second element of the pair is taken as the image path and shown through the
                // ShowImgBean handler; when no photo is found, nothing happens.
                Pair pair = ActionNormalSDK.getInstance().getLastPhoto(getContext());
                if (pair != null) {
                    EventBus.getDefault().post(new ShowImgBean(false, (String) pair.second));
                }

                break;
            case TIP_DIALOG_IMG_ONE:
                EventBus.getDefault().post(new ShowImgBean(false, detailBean.getText()));
                break;

            case TOOL_SHORTCUT_APP:
                // Each screenshot is saved as a PNG named by TimeUtils.createID, registered with
                // the gallery through noticSystem, and confirmed by a toast; a failed capture does
                // nothing.
                YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            String path = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(path);
                            ToastUtil.success("截图成功！");
                        }
                    }
                });

                break;
            case TOOL_SHORTCUT_APP_SHARE:
                YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            String path = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(path);
                            ToastUtil.success("截图成功！");
                            shareImg(TaskMyApp.getContext(), path);
                        }
                    }
                });
                break;

            case TOOL_SHORTCUT_RECT_SHARE:
                // Same as the full-screen share, but the user first picks a rectangle of the
                // screen.
                YYScreenCutSDK.getInstance().cutRect(getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            String path = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(path);
                            ToastUtil.success("截图成功！");
                            shareImg(TaskMyApp.getContext(), path);
                        }
                    }
                });
                break;

        }

    }

    /**
     * Static so the screenshot callbacks can call it; it uses the static context and so needs
     * onCreate to have run.
     */
    public static void noticSystem(String path) {
        try {


            File file = new File(path);
            // The gallery insert is caught on its own, so the scanner broadcast below is still
            // sent when the insert fails.
            try {

                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(new File(path));
            Uri imageUri;
            // The scan broadcast uses the same Uri rule as shareImg: a FileProvider Uri on Android
            // N and later, a file Uri before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(path));
            } else {
                imageUri = uri;
            }
            Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            getContext().sendBroadcast(intentBroadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ShowImgBean showImgBean) {
        // Shows the image in a bottom dialog; the menu result is ignored.
        LayoutDialogUtil.getInstance().buttomImgDialog(getContext(), showImgBean.isGif(), false, showImgBean.getImgPath(), new LayoutDialogUtil.OnImgMenuListener() {
            @Override
            public void result(boolean cancel) {

            }
        });
    }

    /**
     * Built as a field initializer with the Application as its context; init() uses it for both
     * OpenCV load paths. SUCCESS is only logged, and other statuses fall through to
     * BaseLoaderCallback's own handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    LogUtil.d(TAG, "OpenCV loaded successfully");
                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }
        }

    };

    /**
     * Cancels and clears both halves of the countdown; with no countdown running it does nothing.
     */
    private void stopTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same clean-up as stopTimer, for the second timer pair.
     */
    private void stopTimerPlus() {
        try {
            if (mTimerTaskPlus != null) {
                mTimerTaskPlus.cancel();
                mTimerTaskPlus = null;
            }
            if (mTimerPlus != null) {
                mTimerPlus.cancel();
                mTimerPlus = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetCopyText setCopyText) {
        try {
            String text = setCopyText.getText();
            // The text goes into the system clipboard with the fixed label "Label" and replaces
            // what was there before.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", text));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity main) {
        Log.d(TAG, "ShowMainActivity");

        // bring2Front throws when no task of this app can be moved forward, and that exception
        // leads to the fresh launch below.
        try {
            bring2Front();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when no task can be brought forward. NEW_TASK is required because the
            // activity is started from the application context.
            mIntent = new Intent(getContext(), TaskMainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        }


    }

    private void bring2Front() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the first three running tasks are checked; on newer Android versions this call
        // returns only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(3);

        for (ActivityManager.RunningTaskInfo info : list) {

            // The first task of this package is moved forward, together with the home screen,
            // unless its top activity is the screen-cut or colour-picker screen; those tasks are
            // skipped and the search goes on.
            if (getPackageName().equals(info.topActivity.getPackageName())) {
                String activityName = info.topActivity.getClassName();

                // 截图和取色界面所在的任务不前置，继续查找下一个
                if (activityName.contains("YYScreenCutActivity")) {
                    continue;
                }
                if (activityName.contains("YYColorPickerActivity")) {
                    continue;
                }

                activityManager.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }
        // Signals to the ShowMainActivity handler that it must launch the main activity itself.
        throw new IllegalStateException("no task of this app to bring forward");
    }
}
