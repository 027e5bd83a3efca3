/*
 * Leads the user from a list of visible action groups, to the actions of one group, to an optional
 * form of detail fields, and turns the choice into a new ActionBean passed to the listener;
 * cancelling at any step passes null instead. The single shared instance keeps at most one dialog
 * in mDialog, and each step replaces the previous one through show, which also lets the flow run
 * from a non-activity context as an overlay window. Forms are built from the spec returned by
 * fieldsOf, read back through a map of views by key, and for image actions finished by a
 * background screenshot before the bean is created.
 */
package com.lin.xiahsautotask.AddTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.google.gson.Gson;
import com.lin.xiahsautotask.AddTask.Bean.DetailBean;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.AddTask.Enum.GroupEnum;
import com.lin.xiahsautotask.AppBase.OnActionBeanListener;
import com.lin.xiahsautotask.AppBase.TaskFloatEnum;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.AsCore.MathUtils;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DpUtil;
import com.lin.xiahsautotask.Util.LoopUtils;
import com.lin.xiahsautotask.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择动作的对话框（可从 Application 以悬浮窗显示）：分组 → 动作 → 详情表单（有详情的动作），
 * 最后生成 ActionBean 回调；任一步取消回调 null。
 */
public class ActionDialog {
    /**
     * Shared by every caller, so mDialog always refers to whichever step this class showed last.
     */
    private static final ActionDialog ourInstance = new ActionDialog();
    private Dialog mDialog;

    public static ActionDialog getInstance() {
        return ourInstance;
    }

    private ActionDialog() {
    }

    //type：调用方传 1（添加到正在编辑的自动化）
    public void choseAction(Context context, int type, OnActionBeanListener listener) {
        // Groups whose isShow is false are left out, so their actions cannot be reached from this
        // dialog.
        List<GroupEnum> groups = new ArrayList<>();
        for (GroupEnum group : GroupEnum.values()) {
            if (group.isShow()) {
                groups.add(group);
            }
        }
        showList(context, "选择动作分组", groups, listener);
    }

    /**
     * Dismissing, unlike cancelling, does not fire the OnCancelListener, so replacing one step
     * with the next never reports null to the listener.
     */
    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    //列表项为 GroupEnum（点开该组的动作）或 ActionEnum（选中该动作）
    private void showList(final Context context, String title, final List<?> items, final OnActionBeanListener listener) {
        // One adapter renders both list levels with the action row layout and the delete icon
        // hidden; a remark line appears only for actions with a non-empty remark, since groups
        // never set one.
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when given one; every field, including remark visibility,
                // is reset below so no old text carries over.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_action, parent, false);
                ImageView img = view.findViewById(R.id.id_item_action_img);
                TextView name = view.findViewById(R.id.id_item_action_name);
                TextView remark = view.findViewById(R.id.id_item_action_remark);
                view.findViewById(R.id.id_item_action_del).setVisibility(View.GONE);
                Object item = items.get(position);
                String remarkText = "";
                if (item instanceof GroupEnum) {
                    img.setImageResource(((GroupEnum) item).getGroupImg());
                    name.setText(((GroupEnum) item).getGroupName());
                } else {
                    ActionEnum action = (ActionEnum) item;
                    img.setImageResource(action.getActionImg());
                    name.setText(action.getActionName());
                    remarkText = action.getActionRemark();
                }
                remark.setText(remarkText);
                remark.setVisibility(TextUtils.isEmpty(remarkText) ? View.GONE : View.VISIBLE);
                return view;
            }
        };
        show(context, builder(context, title, listener).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A group opens its actions, an action with details opens the form, and any other
                // action finishes at once with an empty DetailBean and no delay after it.
                Object item = items.get(which);
                if (item instanceof GroupEnum) {
                    List<ActionEnum> actions = new ArrayList<>();
                    for (ActionEnum action : ActionEnum.values()) {
                        // Enum constants are unique, so == picks exactly the actions of the chosen
                        // group, kept in declaration order.
                        if (action.getGroupType() == item) {
                            actions.add(action);
                        }
                    }
                    showList(context, ((GroupEnum) item).getGroupName(), actions, listener);
                } else if (((ActionEnum) item).isHasDetail()) {
                    showDetail(context, (ActionEnum) item, listener);
                } else {
                    listener.result(createBean((ActionEnum) item, new DetailBean(), 0));
                }
            }
        }));
    }

    /**
     * 每个动作的详情字段（只列 AutoUtils.getRemark / DoActionUtils 读取的），用 ";" 分隔，
     * 每项为 key[:标题[:默认值]]，不写的用 showDetail 里的通用标题和默认值。
     */
    private static String fieldsOf(ActionEnum action) {
        // Example: the long click spec gives druation its own title and a default of 1000, while
        // x0 has no title or default, so showDetail uses the generic X label and the aim point. An
        // action not listed returns an empty string, which splits into one empty key that matches
        // no case, leaving only the after-delay field.
        switch (action) {
            case ACTION_CLICK_NORMAL:
            case ACTION_CLICK_PLUS:
                return "x0;y0;repeat;druation;delay;offX;offY";
            case ACTION_LONG_CLICK:
                return "x0;y0;repeat;druation:按住时长(毫秒):1000;delay;offX;offY";
            case ACTION_SWIPE:
                return "x0;y0;x1;y1;druation:滑动时长(毫秒):500;repeat;offX;offY";
            case APP_OPEN:
            case APP_OPEN_NEW:
            case APP_MANAGER:
                return "pack";
            case TEXT_CLICK:
                return "text;limit:范围(0全屏 1区域 2第N个);rect;limitValue;repeat;druation;delay;offX;offY";
            case TEXT_WAIT:
            case TEXT_WAIT_CLICK:
                return "text;limit;rect;timeout";
            case TEXT_INPUT:
                return "text:输入的文字;value;cover";
            case IMG_CLICK:
                return "img;limit;rect;picLike;repeat;druation;delay;offX;offY";
            case IMG_WAIT:
                return "img;limit;rect;picLike;timeout";
            case TOOL_QQ:
                return "text:QQ号码";
            case TOOL_CALL:
                return "text:电话号码";
            case TOOL_MSG:
                return "text:电话号码;msg";
            case TOOL_URL_SCHEME:
                return "text:URL Scheme";
            case TOOL_SYS_INTENT:
                return "text:Intent Action";
            case TOOL_WEB:
                return "text:网址";
            case SYSTEM_WIFI:
            case SYSTEM_BLUE:
            case SYSTEM_LIGHT:
            case SYSTEM_NOTC:
                return "open";
            case SYSTEM_VOLUME_NUM:
            case SYSTEM_SCREEN_NUM:
                return "progress:百分比(0-100):50";
            case TIP_DIALOG_IMG_ONE:
                return "text:图片文件路径";
            case TIP_SPEAK:
                return "text:播报内容";
            case TIP_VIBRARY:
                return "progress:振动时长(秒):1";
            case TIP_LED:
                return "progress:闪烁次数:3";
            case TIP_MUSIC:
                return "text:音乐文件路径";
            default:
                return "";
        }
    }

    private void showDetail(final Context context, final ActionEnum action, final OnActionBeanListener listener) {
        // 瞄准浮窗当前窗口的左上角（没显示时用保存的位置），取图标中心作为默认坐标
        View target = YYFloatViewSDK.getInstance().getView(TaskFloatEnum.actionView.toString());
        WindowManager.LayoutParams lp = target == null ? null : (WindowManager.LayoutParams) ((View) target.getParent()).getLayoutParams();
        int x = (lp == null ? TaskFloatEnum.getFloatStartX("actionView") : lp.x) + TaskFloatEnum.actionView.getWidth() / 2;
        int y = (lp == null ? TaskFloatEnum.getFloatStartY("actionView") : lp.y) + TaskFloatEnum.actionView.getHeight() / 2;
        // Maps each field key to its control; rectangle fields add four keys suffixed 0 to 3,
        // which is how readDetail and the confirm handler tell which fields exist.
        final Map<String, View> views = new HashMap<>();
        AlertDialog.Builder builder = builder(context, action.getActionName(), listener);
        // 表单控件用对话框主题的 Context（context 可能是 Application）
        LinearLayout form = new LinearLayout(builder.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        // 16 dp side padding; fields are stacked vertically and wrapped in a ScrollView further
        // down so long forms such as image click still fit.
        int pad = DpUtil.dip2px(context, 16);
        form.setPadding(pad, 0, pad, 0);
        for (String spec : fieldsOf(action).split(";")) {
            // f[0] is the key, f[1] an optional label and f[2] an optional default, read by label
            // and value; a key with no case below adds no control.
            String[] f = spec.split(":");
            String key = f[0];
            switch (key) {
                case "text":
                    addEdit(form, views, key, label(f, "文字内容"), value(f, ""), false);
                    break;
                case "msg":
                    addEdit(form, views, key, label(f, "信息内容"), value(f, ""), false);
                    break;
                case "pack":
                    addEdit(form, views, key, label(f, "应用包名"), value(f, ""), false);
                    break;
                case "limitValue":
                    addEdit(form, views, key, label(f, "第N个(范围为2时)"), value(f, "1"), false);
                    break;
                case "open":
                    addSwitch(form, views, key, label(f, "打开"));
                    break;
                case "cover":
                    addSwitch(form, views, key, label(f, "覆盖原有文字"));
                    break;
                case "rect":
                    // Region search defaults to the full screen size held in TaskMyApp.
                    addRect(form, views, key, label(f, "区域(左,上,右,下)"), new Rect(0, 0, TaskMyApp.mWidth, TaskMyApp.mHeight));
                    break;
                case "img":
                    // A 100 by 100 box centred on the aim point, for example 80, 180, 180, 280
                    // when x is 130 and y is 230; this is the area cut from the screenshot.
                    addRect(form, views, key, label(f, "目标图片在屏幕上的区域(左,上,右,下)"), new Rect(x - 50, y - 50, x + 50, y + 50));
                    break;
                case "x0":
                    addEdit(form, views, key, label(f, "X坐标"), value(f, "" + x), true);
                    break;
                case "y0":
                    addEdit(form, views, key, label(f, "Y坐标"), value(f, "" + y), true);
                    break;
                case "x1":
                    addEdit(form, views, key, label(f, "终点X坐标"), value(f, "" + x), true);
                    break;
                case "y1":
                    // Swipe end defaults to the same X at half the start Y, so a start at Y 800
                    // ends at Y 400, an upward swipe.
                    addEdit(form, views, key, label(f, "终点Y坐标"), value(f, "" + y / 2), true);
                    break;
                case "repeat":
                    addEdit(form, views, key, label(f, "次数(-1为无限)"), value(f, "1"), true);
                    break;
                case "druation":
                    addEdit(form, views, key, label(f, "点击时长(毫秒)"), value(f, "50"), true);
                    break;
                case "delay":
                    addEdit(form, views, key, label(f, "每次间隔(毫秒)"), value(f, "0"), true);
                    break;
                case "offX":
                    addEdit(form, views, key, label(f, "X偏移"), value(f, "0"), true);
                    break;
                case "offY":
                    addEdit(form, views, key, label(f, "Y偏移"), value(f, "0"), true);
                    break;
                case "timeout":
                    addEdit(form, views, key, label(f, "超时时间(毫秒)"), value(f, "5000"), true);
                    break;
                case "value":
                    addEdit(form, views, key, label(f, "第几个输入框"), value(f, "1"), true);
                    break;
                case "picLike":
                    addEdit(form, views, key, label(f, "相似度(%)"), value(f, "80"), true);
                    break;
                case "progress":
                    addEdit(form, views, key, label(f, "数值"), value(f, "0"), true);
                    break;
                case "limit":
                    addEdit(form, views, key, label(f, "范围(0全屏 1区域)"), value(f, "0"), true);
                    break;
            }
        }
        // Added to every form whatever the action; createBean stores it as the bean's delay in
        // seconds.
        addEdit(form, views, "after", "动作完成后延迟(秒)", "0", true);
        ScrollView scrollView = new ScrollView(builder.getContext());
        scrollView.addView(form);
        show(context, builder.setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only image forms have img0, so the crop rectangle is passed for them and
                        // null otherwise, which makes finishDetail create the bean at once.
                        finishDetail(action, readDetail(context, views), views.containsKey("img0") ? readRect(views, "img") : null, num(views, "after"), listener);
                    }
                }));
    }

    /**
     * Each setter reads its key from the map; text fields absent from the form give null, and
     * numeric ones pass that null on to MathUtils.getIntValue.
     */
    private DetailBean readDetail(Context context, Map<String, View> views) {
        DetailBean detail = new DetailBean();
        detail.setText(text(views, "text"));
        detail.setMsg(text(views, "msg"));
        String pack = text(views, "pack");
        // A package name is resolved to the installed app's label; if the package is not installed
        // the user is warned and the package name is used as the app name.
        if (pack != null) {
            detail.setPackName(pack);
            PackageManager pm = context.getPackageManager();
            try {
                detail.setAppName(pm.getApplicationLabel(pm.getApplicationInfo(pack, 0)).toString());
            } catch (PackageManager.NameNotFoundException e) {
                ToastUtil.warning("没有找到应用：" + pack);
                detail.setAppName(pack);
            }
        }
        detail.setViewLimitValue(text(views, "limitValue"));
        // Absent switches count as off and an absent region as null, so actions without those
        // fields store false and null.
        detail.setOpen(views.containsKey("open") && ((Switch) views.get("open")).isChecked());
        detail.setCover(views.containsKey("cover") && ((Switch) views.get("cover")).isChecked());
        detail.setRect(views.containsKey("rect0") ? readRect(views, "rect") : null);
        detail.setPointX0(num(views, "x0"));
        detail.setPointY0(num(views, "y0"));
        detail.setPointX1(num(views, "x1"));
        detail.setPointY1(num(views, "y1"));
        detail.setRepeat(num(views, "repeat"));
        detail.setDruation(num(views, "druation"));
        detail.setDelayTime(num(views, "delay"));
        detail.setOffsetX(num(views, "offX"));
        detail.setOffsetY(num(views, "offY"));
        detail.setTimeout(num(views, "timeout"));
        detail.setValue(num(views, "value"));
        detail.setPicLike(num(views, "picLike"));
        detail.setProgress(num(views, "progress"));
        detail.setViewLimitType(num(views, "limit"));
        return detail;
    }

    /**
     * 图片类动作：隐藏瞄准浮窗，等对话框消失后在子线程截全屏（LoopUtils.cutFull 不能在主线程等待），
     * 按区域裁剪成 Base64 存入 imgString，再回到主线程回调。
     */
    private void finishDetail(final ActionEnum action, final DetailBean detail, final Rect imgRect, final int delay, final OnActionBeanListener listener) {
        if (imgRect == null) {
            listener.result(createBean(action, detail, delay));
            return;
        }
        // Hidden before capture so the icon is not in the screenshot; it is shown again on the
        // main thread whether or not the capture works.
        TaskFloatEnum.hide(TaskFloatEnum.actionView);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 500 ms gives the dialog and overlay time to leave the screen before cutFull
                // captures it.
                SystemClock.sleep(500);
                final String imgString = cropToString(LoopUtils.cutFull(), imgRect);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TaskFloatEnum.show(TaskFloatEnum.actionView);
                        // A failed capture reports null, the same result as cancelling.
                        if (imgString == null) {
                            ToastUtil.err("截图失败，请检查截屏权限和图片区域！");
                            listener.result(null);
                            return;
                        }
                        detail.setImgString(imgString);
                        listener.result(createBean(action, detail, delay));
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the rect because intersect clips it in place, leaving the caller's rectangle
     * untouched. Example: (-20, 10, 50, 60) on a 1080-pixel-wide capture becomes (0, 10, 50, 60);
     * a region wholly off the bitmap, or a null bitmap, gives null.
     */
    private static String cropToString(Bitmap full, Rect rect) {
        Rect crop = new Rect(rect);
        if (full == null || !crop.intersect(0, 0, full.getWidth(), full.getHeight())) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT output
        // contains line breaks.
        Bitmap.createBitmap(full, crop.left, crop.top, crop.width(), crop.height()).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * getRemark is given the bean only after its type and JSON detail are set. autoID comes from
     * ActionData.mNowAddAutoID, which must hold the automation being edited before this runs.
     */
    private ActionBean createBean(ActionEnum action, DetailBean detail, int delay) {
        ActionBean bean = new ActionBean();
        bean.setActionID(TimeUtils.createID());
        bean.setAutoID(ActionData.mNowAddAutoID);
        bean.setActionType(action.name());
        bean.setActionName(action.getActionName());
        bean.setJsonDetail(new Gson().toJson(detail));
        bean.setActionRemark("");
        // 没有详情的动作不存备注，运行提示显示动作名；delayTime 单位为秒（msUnit 为 false），sortNum 为 0
        if (action.isHasDetail()) {
            bean.setActionRemark(AutoUtils.getRemark(bean));
        }
        bean.setAs(action.isAs());
        bean.setEnable(true);
        bean.setDelayTime(delay);
        return bean;
    }

    /**
     * Label and default fall back when the spec omits them; value needs a third part, so
     * progress:百分比(0-100):50 gives 50 while text:QQ号码 gives the fallback.
     */
    private static String label(String[] f, String def) {
        return f.length > 1 ? f[1] : def;
    }

    private static String value(String[] f, String def) {
        return f.length > 2 ? f[2] : def;
    }

    /**
     * Trims whitespace and returns null when the form has no field for the key.
     */
    private static String text(Map<String, View> views, String key) {
        return views.containsKey(key) ? ((EditText) views.get(key)).getText().toString().trim() : null;
    }

    private static int num(Map<String, View> views, String key) {
        return MathUtils.getIntValue(text(views, key));
    }

    /**
     * key + 0 builds names like rect0 and img0, matching the keys set in addRect.
     */
    private static Rect readRect(Map<String, View> views, String key) {
        return new Rect(num(views, key + 0), num(views, key + 1), num(views, key + 2), num(views, key + 3));
    }

    private static void addLabel(LinearLayout form, String label) {
        TextView textView = new TextView(form.getContext());
        textView.setText(label);
        textView.setPadding(0, DpUtil.dip2px(form.getContext(), 10), 0, 0);
        form.addView(textView);
    }

    private static EditText newEdit(Context context, String value, boolean number) {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        if (number) {
            // Signed input lets the user type -1 for repeat and negative offsets.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        editText.setText(value);
        return editText;
    }

    private static void addEdit(LinearLayout form, Map<String, View> views, String key, String label, String value, boolean number) {
        addLabel(form, label);
        EditText editText = newEdit(form.getContext(), value, number);
        form.addView(editText);
        views.put(key, editText);
    }

    private static void addSwitch(LinearLayout form, Map<String, View> views, String key, String label) {
        Switch sw = new Switch(form.getContext());
        sw.setText(label);
        // Switches start on, so leaving one untouched stores true.
        sw.setChecked(true);
        sw.setPadding(0, DpUtil.dip2px(form.getContext(), 10), 0, 0);
        form.addView(sw);
        views.put(key, sw);
    }

    //四个数字框：key0..key3 = 左、上、右、下
    private static void addRect(LinearLayout form, Map<String, View> views, String key, String label, Rect rect) {
        addLabel(form, label);
        LinearLayout row = new LinearLayout(form.getContext());
        int[] values = {rect.left, rect.top, rect.right, rect.bottom};
        for (int i = 0; i < 4; i++) {
            EditText editText = newEdit(form.getContext(), "" + values[i], true);
            // Zero width with weight 1 splits the row into four equal boxes.
            row.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            views.put(key + i, editText);
        }
        form.addView(row);
    }

    //取消按钮、返回键、点外部都回调 null
    private AlertDialog.Builder builder(Context context, String title, final OnActionBeanListener listener) {
        // The explicit light dialog theme is what builder.getContext hands to the form controls.
        return new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(title)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.result(null);
                    }
                });
    }

    //从非 Activity（TaskMyApp）显示时用悬浮窗类型
    private void show(Context context, AlertDialog.Builder builder) {
        // Closes any earlier step first, so only one dialog from this class is open. Overlay
        // windows need the draw-over-apps permission; TYPE_APPLICATION_OVERLAY is required from
        // Android O, and TYPE_PHONE is used before it.
        hide();
        mDialog = builder.create();
        if (!(context instanceof Activity)) {
            mDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        mDialog.show();
    }
}
