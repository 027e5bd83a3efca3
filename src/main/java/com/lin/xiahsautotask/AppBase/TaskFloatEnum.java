/*
 * Describes each floating overlay the app can show, one enum constant per overlay. Each constant
 * holds the position, size, float type, view, display duration and listeners that YYFloatViewSDK
 * needs. The constants are built once, when the enum class loads, so every view is created then
 * from TaskMyApp.getContext(). The start positions are read at that same moment from
 * TaskMyApp.mWidth, TaskMyApp.mHeight and the stored preferences. The static show, showCenter and
 * updateView methods look up the overlay by the constant's name: if none is registered they build
 * one from the constant's fields, otherwise they act on the existing overlay. Two movable overlays
 * save their position on every move, so they start where the user left them.
 */
package com.lin.xiahsautotask.AppBase;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.AddTask.ActionDialog;
import com.lin.xiahsautotask.AddTask.AutoUtils;
import com.lin.xiahsautotask.As.AsCore.PathView;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public enum TaskFloatEnum {

    /**
     * Starts at x 50 and half of TaskMyApp.mHeight, for example y 1200 on a height of 2400; its
     * click and move listeners do nothing.
     */
    recordView(50, TaskMyApp.mHeight / 2, 0, 0, 0, 0, YYFloatView.FloatType.Move, getRecordView(), -1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {

        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {

        }
    }),

    /**
     * The start point is read from preferences under the name "actionView" and defaults to the
     * screen centre; the overlay is 100 dp square through dp2px. A tap opens the action chooser,
     * and each move writes the new x and y back.
     */
    actionView(getFloatStartX("actionView")
            , getFloatStartY("actionView"),
            0, 0, dp2px(100), dp2px(100), YYFloatView.FloatType.Move, getImaView(R.drawable.location),-1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {
            choseAction();
        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {
            setFloatStartX("actionView",x);
            setFloatStartY("actionView",y);
        }
    }),
    /**
     * The Stop-type constants through swipPlus start at 0, 0, pass -1 for width and height, and
     * have empty listeners; showCenter can set their centre before the first build.
     */
    pointPlusView(0, 0, 0, 0, -1, -1, YYFloatView.FloatType.Stop, getPointPlus(),-1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {

        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {

        }
    }),
    pointListView(0, 0, 0, 0, -1, -1, YYFloatView.FloatType.Stop, getPointList(),-1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {

        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {

        }
    }),
    pathPlus(0, 0, 0, 0, -1, -1, YYFloatView.FloatType.Stop, getPathPlus(),-1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {

        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {

        }
    }),
    threadDialog(0, 0, 0, 0, -1, -1, YYFloatView.FloatType.Stop, getThreadDialog(),-1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {

        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {

        }
    }),
    swipPlus(0, 0, 0, 0, -1, -1, YYFloatView.FloatType.Stop, getSwipPlus(),-1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {

        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {

        }
    }),
    /**
     * The pause overlay's position is stored through DataUtil rather than the getFloatStartX and
     * getFloatStartY preferences, and each move saves it there.
     */
    pause(DataUtil.getPauseLayoutX(TaskMyApp.getContext()), DataUtil.getPauseLayoutY(TaskMyApp.getContext()), 0, 0, 0, 0, YYFloatView.FloatType.Move, getPauseView(), -1, new YYFloatView.OnViewClickListener() {
        @Override
        public void onClick(String tag, View view) {

        }
    }, new YYFloatView.OnMoveListener() {
        @Override
        public void onMove(int x, int y) {
            DataUtil.setPauseLayoutX(TaskMyApp.getContext(), x);
            DataUtil.setPauseLayoutY(TaskMyApp.getContext(), y);
        }
    }),
    /**
     * The NoTouch constants pass 50 as the show duration and null listeners; pathView and rectView
     * use plain views created here with a size of 0.
     */
    circleView(0, 0, 0, 0, dp2px(100), dp2px(100), YYFloatView.FloatType.NoTouch, getImaView(R.drawable.scon_wave), 50, null, null),

    pathView(0, 0, 0, 0, 0, 0, YYFloatView.FloatType.NoTouch, new PathView(TaskMyApp.getContext()), 50, null, null),
    rectView(0, 0, 0, 0, 0, 0, YYFloatView.FloatType.NoTouch, new View(TaskMyApp.getContext()), 50, null, null);


    /**
     * These are per-constant settings read by create. Each enum constant is a single shared
     * instance, so the setters change the values for the whole process.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    private int mCenterX = 0;
    private int mCenterY = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private YYFloatView.FloatType mFloatType = YYFloatView.FloatType.NoTouch;
    private View mView;
    private int mShowDuration = -1;
    private YYFloatView.OnViewClickListener mOnViewClickListener;
    private YYFloatView.OnMoveListener mOnMoveListener;

    /**
     * Opens ActionDialog's chooser, passing 1. A chosen bean is posted on EventBus. Afterwards,
     * whether or not a bean came back, the getAutoBackEdit setting decides between opening the
     * edit screen and hiding the dialog, or showing a success toast.
     */
    public static void choseAction(){
        ActionDialog.getInstance().choseAction(TaskMyApp.getContext(), 1, new OnActionBeanListener() {
            @Override
            public void result(ActionBean bean) {
                if(bean != null) {
                    EventBus.getDefault().post(bean);
                }

                if(DataUtil.getAutoBackEdit(TaskMyApp.getContext())){
                    //自动返回编辑

                    AutoUtils.gotAddActionActivity(TaskMyApp.getContext(), null, null);
                    ActionDialog.getInstance().hide();
                } else {
                    ToastUtil.success("添加成功！");
                }
            }
        });
    }

    /**
     * Returns a bare ImageView showing the given drawable; actionView and circleView use it.
     */
    private static View getImaView(int res){
        ImageView imageView = new ImageView(TaskMyApp.getContext());

        imageView.setImageResource(res);

        return imageView;
    }

    /**
     * Each of these inflaters passes no parent, so the layout's root is returned detached and the
     * overlay builder can attach it.
     */
    private static View getPauseView(){
        return View.inflate(TaskMyApp.getContext(), R.layout.task_layout_float_pause, null);
    }

    private static View getRecordView(){
        return View.inflate(TaskMyApp.getContext(), R.layout.task_float_record, null);
    }

    private static View getPointPlus(){
        return View.inflate(TaskMyApp.getContext(), R.layout.task_view_point, null);
    }

    private static View getPathPlus(){
        return View.inflate(TaskMyApp.getContext(), R.layout.task_view_path, null);
    }

    private static View getSwipPlus(){
        return View.inflate(TaskMyApp.getContext(), R.layout.task_view_swipe, null);
    }

    private static View getPointList(){
        return View.inflate(TaskMyApp.getContext(), R.layout.task_view_pointlist, null);
    }

    private static View getThreadDialog(){
        return View.inflate(TaskMyApp.getContext(), R.layout.task_view_xy_sure, null);
    }

    /**
     * Inflates the click layout and sets the given drawable on its id_float image.
     */
    private static View getClickView(int res){
        View view = View.inflate(TaskMyApp.getContext(), R.layout.task_float_click_view50, null);
        ImageView idFloat = view.findViewById(R.id.id_float);
        idFloat.setImageResource(res);
        return view;
    }
    /**
     * Concatenating with an empty string turns num into text, so 3 is shown as "3".
     */
    private static View getClickHandPlus(int num){
        View view = View.inflate(TaskMyApp.getContext(), R.layout.task_float_click_plus, null);
        TextView idFloatNum = view.findViewById(R.id.id_float_num);

        idFloatNum.setText(""+num);

        return view;
    }

    /**
     * Stores every argument as given, without checks, so null listeners or a size of 0 reach the
     * builder unchanged.
     */
    TaskFloatEnum(int x, int y,
              int center_x, int center_y,
              int width, int height,
              YYFloatView.FloatType type,
              View view,
              int show_duration,
              YYFloatView.OnViewClickListener viewClickListener,
              YYFloatView.OnMoveListener moveListener){
        mStartX = x;
        mStartY = y;
        mCenterX = center_x;
        mCenterY = center_y;
        mWidth = width;
        mHeight = height;
        mFloatType = type;
        mView = view;
        mShowDuration = show_duration;
        mOnViewClickListener= viewClickListener;
        mOnMoveListener = moveListener;
    }

    public int getStartX() {
        return mStartX;
    }

    /**
     * A setter's new value takes effect only at the next create; show does not rebuild an overlay
     * that already exists.
     */
    public void setStartX(int mStartX) {
        this.mStartX = mStartX;
    }

    public int getStartY() {
        return mStartY;
    }

    public void setStartY(int mStartY) {
        this.mStartY = mStartY;
    }

    public int getCenterX() {
        return mCenterX;
    }

    public void setCenterX(int mCenterX) {
        this.mCenterX = mCenterX;
    }

    public int getCenterY() {
        return mCenterY;
    }

    public void setCenterY(int mCenterY) {
        this.mCenterY = mCenterY;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public YYFloatView.FloatType getFloatType() {
        return mFloatType;
    }

    public void setFloatType(YYFloatView.FloatType mFloatType) {
        this.mFloatType = mFloatType;
    }

    public View getView() {
        return mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

    public int getShowDuration() {
        return mShowDuration;
    }

    public void setShowDuration(int mShowDuration) {
        this.mShowDuration = mShowDuration;
    }

    public YYFloatView.OnViewClickListener getOnViewClickListener() {
        return mOnViewClickListener;
    }

    public void setOnViewClickListener(YYFloatView.OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public YYFloatView.OnMoveListener getOnMoveListener() {
        return mOnMoveListener;
    }

    public void setOnMoveListener(YYFloatView.OnMoveListener mOnMoveListener) {
        this.mOnMoveListener = mOnMoveListener;
    }

    /**
     * Builds and registers a new overlay tagged with the constant's name, copying every field,
     * including listeners that may be null as in the NoTouch constants.
     */
    private static void create(TaskFloatEnum e) {
        YYFloatViewSDK.getInstance().getBulider(TaskMyApp.getContext())
                .setTag(e.toString())
                .setStartX(e.getStartX())
                .setStartY(e.getStartY())
                .setCenterX(e.getCenterX())
                .setCenterY(e.getCenterY())
                .setWidth(e.getWidth())
                .setHeight(e.getHeight())
                .setFloatType(e.getFloatType())
                .setView(e.getView())
                .setShowDuration(e.getShowDuration())
                .setOnMoveListener(e.getOnMoveListener())
                .setOnViewClickListener(e.getOnViewClickListener())
                .build();
    }

    public static void destroy(TaskFloatEnum e){
        YYFloatViewSDK.getInstance().destroy(e.toString());
    }

    public static void show(TaskFloatEnum e) {
        // A null from getView means no overlay is registered under this name, so the first call
        // builds it and later calls only show it again.
        if(YYFloatViewSDK.getInstance().getView(e.toString()) == null){
            create(e);
        } else {
            YYFloatViewSDK.getInstance().show(e.toString());
        }
    }

    /**
     * On first use the centre is stored in the constant before the build, so it also applies to
     * later builds; after that only the live overlay is recentred.
     */
    public static void showCenter(TaskFloatEnum e, int x, int y) {
        if(YYFloatViewSDK.getInstance().getView(e.toString()) == null){
            e.setCenterX(x);
            e.setCenterY(y);
            create(e);
        } else {
            YYFloatViewSDK.getInstance().showCenter(e.toString(), x, y);
        }
    }

    /**
     * The replacement view is stored in the constant only when no overlay exists yet; an existing
     * overlay is updated in place and the constant keeps its old view.
     */
    public static void updateView(TaskFloatEnum e, View view){
        if(YYFloatViewSDK.getInstance().getView(e.toString()) == null){
            e.setView(view);
            create(e);
        } else {
            YYFloatViewSDK.getInstance().updateView(e.toString(), view);
        }
    }

    public static void hide(TaskFloatEnum e) {
        YYFloatViewSDK.getInstance().hide(e.toString());
    }

    /**
     * Saves synchronously with commit into the DataUtil_1 preferences under "setFloatStartX" plus
     * the name, for example the key setFloatStartXactionView.
     */
    public static void setFloatStartX(String name, int x) {
        TaskMyApp.getContext().getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setFloatStartX" + name, x).commit();
    }

    public static int getFloatStartX(String name) {
        // Defaults to half of TaskMyApp.mWidth, so a width of 1080 gives 540.
        return TaskMyApp.getContext().getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setFloatStartX" + name, TaskMyApp.mWidth / 2);
    }

    /**
     * Stores the value in the same preferences under "setFloatStartY" plus the name.
     */
    public static void setFloatStartY(String name, int x) {
        TaskMyApp.getContext().getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setFloatStartY" + name, x).commit();
    }

    /**
     * Defaults to half of TaskMyApp.mHeight, so a height of 2400 gives 1200.
     */
    public static int getFloatStartY(String name) {
        return TaskMyApp.getContext().getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setFloatStartY" + name, TaskMyApp.mHeight / 2);
    }

    /**
     * Scales by the screen density and truncates, so 100 becomes 300 on a 3x screen.
     */
    public static int dp2px(float value)
    {
        return (int) (value * TaskMyApp.getContext().getResources().getDisplayMetrics().density);
    }
}
