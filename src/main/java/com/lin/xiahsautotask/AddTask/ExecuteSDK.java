/*
 * Builds trigger conditions for saved instructions and makes them fire. addExecuteMethod opens a
 * chain of dialogs, setValue then chose, choseState or edit, which ends in exactly one
 * OnExecuteListener callback per finished or abandoned dialog. getShowDetail renders the condition
 * as an HTML fragment. At run time, checkListener reads every saved AutoBean and, for each
 * condition type in use, registers one broadcast receiver, an exact or inexact alarm, or the
 * activity-name listener on EvenSDK. A triggered condition posts a DoAutoBean event. The singleton
 * shares the receiver map, the alarm ID set and the last-seen page across calls, so checkListener
 * must run again whenever saved instructions change.
 */
package com.lin.xiahsautotask.AddTask;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lin.xiahsautotask.AddTask.Enum.ExecuteTypeEnum;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.Bean.NowActivityNameBean;
import com.lin.xiahsautotask.As.SDK.EvenSDK;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ExecuteBean;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.LogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 触发条件：选择和显示触发条件，并按已保存的指令注册需要的系统监听，条件满足时执行指令。
 */
public class ExecuteSDK {
    private static final String TAG = "ExecuteSDK";
    /**
     * The action of the alarm broadcasts and also the filter of the Time receiver. getAlarmIntent
     * pins the package so only this app receives it.
     */
    private static final String ACTION_TIME = "com.lin.xiahsautotask.EXECUTE_TIME";
    private static final ExecuteSDK ourInstance = new ExecuteSDK();

    public static ExecuteSDK getInstance() {
        return ourInstance;
    }

    /**
     * Holds at most one receiver per type. Only checkListener adds or removes entries, which keeps
     * registrations and map entries in step.
     */
    private Map<ExecuteTypeEnum, TypeReceiver> mReceiverMap = new HashMap<>();   //类型 -> 已注册的广播
    /**
     * These IDs are the ones whose alarm was set during the previous checkListener run. Comparing
     * them with the new run shows which alarms to cancel.
     */
    private Set<String> mAlarmIDs = new HashSet<>();                    //已设置闹钟的autoID
    /**
     * Holds the "package/page" key of the last activity event. It is shared by every Activity
     * trigger and lives for the life of the singleton.
     */
    private String mLastActivity;
    private Context mContext;                                           //广播注册在的 Application

    private ExecuteSDK() {
    }

    /**
     * Called with false and null when the user cancels or enters invalid input, and with true and
     * the filled bean otherwise.
     */
    public interface OnExecuteListener {
        void result(boolean isSuc, ExecuteBean mExecuteBean);
    }

    private interface OnChoseListener {
        void result(int index);
    }

    private interface OnEditListener {
        void result(String text);
    }

    /**
     * 各类型可选的状态，序号即ExecuteBean.state
     */
    private String[] getStates(ExecuteTypeEnum typeEnum) {
        // The position of each label is the state value saved in the bean and returned by
        // TypeReceiver.getState, so reordering them would change the meaning of saved conditions.
        // Types with no choice return null.
        switch (typeEnum) {
            case Battery:
                return new String[]{"低于", "高于"};
            case WifiState:
            case BlueState:
            case Fly:
                return new String[]{"打开", "关闭"};
            case Data:
                return new String[]{"连接", "断开"};
            case EarPhone:
                return new String[]{"插入", "拔出"};
            case PowerState:
                return new String[]{"接入电源", "断开电源"};
            case CallState:
                return new String[]{"来电", "去电", "挂断"};
            default:
                return null;
        }
    }

    /**
     * bean.getType() must be an enum constant name, or valueOf throws IllegalArgumentException.
     * For stateful types, bean.getState() must be a valid index into getStates. For example,
     * Battery with state 0 and value 20 gives "电量低于" followed by a highlighted "20%".
     */
    public String getShowDetail(ExecuteBean bean) {
        ExecuteTypeEnum typeEnum = ExecuteTypeEnum.valueOf(bean.getType());
        String[] states = getStates(typeEnum);
        switch (typeEnum) {
            case Time:
                if (bean.isRepeatDay()) {
                    // The time is epoch milliseconds. A daily condition shows only the hour and
                    // minute, because setAlarm ignores the stored date.
                    return "每天 " + font(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(bean.getTime())) + " 执行";
                }
                return font(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(bean.getTime())) + " 执行一次";
            case NoticText:
                return "通知栏出现 " + font(bean.getText()) + " 时执行";
            case CallName:
                return "号码 " + font(bean.getText()) + " 来电时执行";
            case Activity:
                return "打开 " + font(bean.getText()) + " 时执行";
            case Battery:
                return "电量" + states[bean.getState()] + font(bean.getValue() + "%") + "时执行";
            default:
                if (states != null) {
                    return typeEnum.getName() + "：" + font(states[bean.getState()]) + "时执行";
                }
                return typeEnum.getDetail();
        }
    }

    /**
     * htmlEncode escapes user text, so a '<' typed in a keyword appears as a character instead of
     * markup. Null becomes an empty highlighted span.
     */
    private String font(String text) {
        return "<font color='#FF5722'>" + TextUtils.htmlEncode(text == null ? "" : text) + "</font>";
    }

    public int getExecuteImgByType(String type) {
        return ExecuteTypeEnum.valueOf(type).getImg();
    }

    /**
     * 选择触发条件，再输入该条件需要的值。取消时回调 result(false, null)。
     */
    public void addExecuteMethod(final Context context, final ExecuteBean current, final OnExecuteListener listener) {
        // Only types whose isShow() is true are offered, in enum declaration order. The click
        // index therefore maps straight back into this list.
        final List<ExecuteTypeEnum> list = new ArrayList<>();
        for (ExecuteTypeEnum typeEnum : ExecuteTypeEnum.values()) {
            if (typeEnum.isShow()) {
                list.add(typeEnum);
            }
        }
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.task_item_execute, parent, false);
                }
                ExecuteTypeEnum typeEnum = list.get(position);
                ((ImageView) convertView.findViewById(R.id.id_item_execute_img)).setImageResource(typeEnum.getImg());
                ((TextView) convertView.findViewById(R.id.id_item_execute_name)).setText(typeEnum.getName());
                ((TextView) convertView.findViewById(R.id.id_item_execute_detail)).setText(typeEnum.getDetail());
                return convertView;
            }
        };
        new AlertDialog.Builder(context).setTitle("选择触发条件")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExecuteTypeEnum typeEnum = list.get(which);
                        ExecuteBean bean = new ExecuteBean();
                        bean.setType(typeEnum.name());
                        bean.setName(typeEnum.getName());
                        //修改同一类型时带出原来的值
                        ExecuteBean old = current != null && typeEnum.name().equals(current.getType()) ? current : null;
                        setValue(context, typeEnum, bean, old, listener);
                    }
                })
                .setOnCancelListener(cancel(listener))
                .show();
    }

    private void setValue(final Context context, ExecuteTypeEnum typeEnum, final ExecuteBean bean, final ExecuteBean old, final OnExecuteListener listener) {
        // This only warns. Setting up the condition continues even if the accessibility service is
        // off.
        if (typeEnum.isAs()) {
            ToastUtil.warning("该触发条件需要开启无障碍服务！");
        }
        switch (typeEnum) {
            case Hand:
                listener.result(true, bean);
                break;
            case Time:
                // The picker opens at the old time when editing, otherwise at the current time, in
                // 24-hour mode.
                Calendar calendar = Calendar.getInstance();
                if (old != null) {
                    calendar.setTimeInMillis(old.getTime());
                }
                TimePickerDialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // nextTime turns the picked clock time into the next future moment before
                        // asking whether it repeats daily.
                        bean.setTime(nextTime(hourOfDay, minute));
                        chose(context, "执行方式", new String[]{"每天重复", "只执行一次"}, old == null ? -1 : (old.isRepeatDay() ? 0 : 1), listener, new OnChoseListener() {
                            @Override
                            public void result(int index) {
                                bean.setRepeatDay(index == 0);
                                listener.result(true, bean);
                            }
                        });
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timeDialog.setOnCancelListener(cancel(listener));
                timeDialog.show();
                break;
            case NoticText:
                // If notification access is missing, the system settings screen opens, but the
                // keyword dialog is still shown straight away.
                if (!NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
                    ToastUtil.warning("请先开启通知使用权！");
                    context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                editText(context, "通知栏关键字", "请输入通知栏中出现的文字", InputType.TYPE_CLASS_TEXT, bean, old, listener);
                break;
            case CallName:
                // The permission request does not block. The number dialog opens whether or not
                // the user grants it.
                checkPer(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
                editText(context, "来电号码", "请输入号码", InputType.TYPE_CLASS_PHONE, bean, old, listener);
                break;
            case Activity:
                editText(context, "包名/页面名", "如 com.xxx/.MainActivity，只填包名则打开该APP时触发", InputType.TYPE_CLASS_TEXT, bean, old, listener);
                break;
            case Battery:
                edit(context, "电池电量(%)", "请输入0-100", old == null ? "" : old.getValue() + "", InputType.TYPE_CLASS_NUMBER, listener, new OnEditListener() {
                    @Override
                    public void result(String text) {
                        // The -1 start value makes unparsable text fail the range check below. For
                        // example, "abc" and "150" both end in a warning and a false result.
                        int value = -1;
                        try {
                            value = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (value < 0 || value > 100) {
                            ToastUtil.warning("请输入0-100之间的数字！");
                            listener.result(false, null);
                            return;
                        }
                        bean.setValue(value);
                        // The chosen percentage goes into the title, so the next dialog reads, for
                        // example, "电量30%", and there the user picks below or above.
                        choseState(context, "电量" + value + "%", bean, old, listener);
                    }
                });
                break;
            case CallState:
                checkPer(context, Manifest.permission.READ_PHONE_STATE);
                choseState(context, typeEnum.getName(), bean, old, listener);
                break;
            default:
                //开关类：wifi、蓝牙、移动数据、飞行模式、耳机、充电
                choseState(context, typeEnum.getName(), bean, old, listener);
                break;
        }
    }

    /**
     * Runs on back or an outside tap, so a dismissed dialog still reports a result to the caller.
     */
    private DialogInterface.OnCancelListener cancel(final OnExecuteListener listener) {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.result(false, null);
            }
        };
    }

    /**
     * A checked value of -1 means nothing is preselected. Tapping an item dismisses the dialog and
     * forwards the index at once, with no confirm button.
     */
    private void chose(Context context, String title, String[] items, int checked, OnExecuteListener listener, final OnChoseListener choseListener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        choseListener.result(which);
                    }
                })
                .setOnCancelListener(cancel(listener))
                .show();
    }

    /**
     * The options come from getStates for the bean's type. The old state is preselected only when
     * editing the same type.
     */
    private void choseState(Context context, String title, final ExecuteBean bean, ExecuteBean old, final OnExecuteListener listener) {
        chose(context, title, getStates(ExecuteTypeEnum.valueOf(bean.getType())), old == null ? -1 : old.getState(), listener, new OnChoseListener() {
            @Override
            public void result(int index) {
                bean.setState(index);
                listener.result(true, bean);
            }
        });
    }

    /**
     * Input is trimmed first, so text made only of spaces counts as empty. Confirming with empty
     * text, pressing cancel and dismissing all report false.
     */
    private void edit(Context context, String title, String hint, String old, int inputType, final OnExecuteListener listener, final OnEditListener editListener) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setText(old);
        new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.warning("内容不能为空！");
                            listener.result(false, null);
                            return;
                        }
                        editListener.result(text);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, null);
                    }
                })
                .setOnCancelListener(cancel(listener))
                .show();
    }

    /**
     * Stores the trimmed text in bean.text and reports success. The old text is prefilled when
     * editing the same type.
     */
    private void editText(Context context, String title, String hint, int inputType, final ExecuteBean bean, ExecuteBean old, final OnExecuteListener listener) {
        edit(context, title, hint, old == null ? "" : old.getText(), inputType, listener, new OnEditListener() {
            @Override
            public void result(String text) {
                bean.setText(text);
                listener.result(true, bean);
            }
        });
    }

    /**
     * Only permissions not yet granted are requested, with request code 1, and only when the
     * context is an Activity. The grant result is not awaited or handled here.
     */
    private void checkPer(Context context, String... pers) {
        List<String> list = new ArrayList<>();
        for (String per : pers) {
            if (ContextCompat.checkSelfPermission(context, per) != PackageManager.PERMISSION_GRANTED) {
                list.add(per);
            }
        }
        if (list.size() > 0 && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, list.toArray(new String[0]), 1);
        }
    }

    /**
     * 按已保存指令的触发条件注册监听：每种用到的类型一个广播，没有指令再用到的类型注销掉。
     */
    public synchronized void checkListener() {
        // Synchronized because it replaces mAlarmIDs and changes mReceiverMap, which several
        // callers may reach at the same time.
        Context context = TaskMyApp.getContext();
        // The contexts are compared by identity. A different application context means the old
        // receivers are no longer registered anywhere, so the map is emptied instead of being
        // unregistered against the new one.
        if (context != mContext) {
            //广播注册在 Application 上，换了 Application 后旧的注册已不存在
            mReceiverMap.clear();
            mContext = context;
        }
        Set<String> types = new HashSet<>();
        Set<String> alarmIDs = new HashSet<>();
        for (AutoBean autoBean : AutoBeanSqlUtil.getInstance().searchAll()) {
            ExecuteBean bean = autoBean.getExecuteBean();
            if (bean != null && bean.getType() != null) {
                types.add(bean.getType());
                // setAlarm returns false for a one-time time that has already passed. Such an ID
                // stays out of alarmIDs, so any earlier alarm for it is cancelled below.
                if (ExecuteTypeEnum.Time.name().equals(bean.getType()) && setAlarm(autoBean)) {
                    alarmIDs.add(autoBean.getAutoID());
                }
            }
        }
        //取消已删除或改了条件的指令的闹钟
        mAlarmIDs.removeAll(alarmIDs);
        for (String autoID : mAlarmIDs) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getAlarmIntent(autoID));
        }
        mAlarmIDs = alarmIDs;

        // A receiver is registered when its type is used and none exists, and removed when its
        // type is no longer used. Types with no actions, such as Hand, NoticText and Activity,
        // never get a receiver.
        for (ExecuteTypeEnum typeEnum : ExecuteTypeEnum.values()) {
            String[] actions = getActions(typeEnum);
            TypeReceiver receiver = mReceiverMap.get(typeEnum);
            if (actions != null && types.contains(typeEnum.name()) && receiver == null) {
                IntentFilter filter = new IntentFilter();
                for (String action : actions) {
                    filter.addAction(action);
                }
                receiver = new TypeReceiver(typeEnum);
                // From Android 13 on, a runtime receiver must declare whether it is exported. Here
                // it is registered as not exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                mReceiverMap.put(typeEnum, receiver);
            } else if (!types.contains(typeEnum.name()) && receiver != null) {
                context.unregisterReceiver(mReceiverMap.remove(typeEnum));
            }
        }
        // Activity triggers run through a static listener on EvenSDK. It is cleared to null when
        // no instruction uses them.
        EvenSDK.mOnActivityNameListener = types.contains(ExecuteTypeEnum.Activity.name()) ? mActivityListener : null;
        LogUtil.d(TAG, "触发条件监听：" + types);
    }

    /**
     * CallState and CallName share the phone-state action but still get separate receivers,
     * because the map is keyed by type.
     */
    private String[] getActions(ExecuteTypeEnum typeEnum) {
        switch (typeEnum) {
            case Time:
                return new String[]{ACTION_TIME};
            case Battery:
                return new String[]{Intent.ACTION_BATTERY_CHANGED};
            case WifiState:
                return new String[]{WifiManager.WIFI_STATE_CHANGED_ACTION};
            case BlueState:
                return new String[]{BluetoothAdapter.ACTION_STATE_CHANGED};
            case Data:
                return new String[]{ConnectivityManager.CONNECTIVITY_ACTION};
            case Fly:
                return new String[]{Intent.ACTION_AIRPLANE_MODE_CHANGED};
            case EarPhone:
                return new String[]{Intent.ACTION_HEADSET_PLUG};
            case PowerState:
                return new String[]{Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED};
            case CallState:
            case CallName:
                return new String[]{TelephonyManager.ACTION_PHONE_STATE_CHANGED};
            default:
                return null;
        }
    }

    /**
     * 设置下一次执行的闹钟，已过期的单次时间不再设置。
     */
    private boolean setAlarm(AutoBean autoBean) {
        // For a daily condition only the hour and minute of the stored time are used. For example,
        // a stored 08:30 from some earlier day, read at 09:00 today, gives 08:30 tomorrow.
        ExecuteBean bean = autoBean.getExecuteBean();
        long time = bean.getTime();
        if (bean.isRepeatDay()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            time = nextTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
        if (time <= System.currentTimeMillis()) {
            return false;
        }
        AlarmManager alarmManager = (AlarmManager) TaskMyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getAlarmIntent(autoBean.getAutoID());
        // On Android 12 and later without exact-alarm permission, this falls back to an inexact
        // alarm that may fire late. Otherwise the alarm is exact, and from Android 6 it also fires
        // in idle mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
        return true;
    }

    /**
     * 下一个 hour:minute 的时间点，今天已过则为明天
     */
    private long nextTime(int hour, int minute) {
        // Seconds and milliseconds are zeroed. A time equal to now counts as past, so, for
        // example, picking 07:15 at 23:00 gives 07:15 the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * The autoID hash is the request code, so different autoIDs normally get separate
     * PendingIntents. FLAG_UPDATE_CURRENT refreshes the autoID extra of a matching one.
     */
    private PendingIntent getAlarmIntent(String autoID) {
        Intent intent = new Intent(ACTION_TIME);
        intent.setPackage(TaskMyApp.getContext().getPackageName());
        intent.putExtra("autoID", autoID);
        //FLAG_IMMUTABLE 在 API 23 以下没有意义，会被忽略
        return PendingIntent.getBroadcast(TaskMyApp.getContext(), autoID.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 一种触发类型的广播：算出当前状态，状态变了就执行选了这个状态的指令。
     * 注册时收到的粘性广播只记录当前状态不执行。
     */
    private class TypeReceiver extends BroadcastReceiver {
        private final ExecuteTypeEnum mType;
        /**
         * Starts at -1 so that the first valid reading, usually the sticky one, is always treated
         * as a change and recorded.
         */
        private int mLast = -1;         //上一次的状态序号（电量类型为上一次的电量）
        private String mLastPhone;      //上一次的通话状态

        TypeReceiver(ExecuteTypeEnum type) {
            mType = type;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The instruction is loaded again and checked to still be a Time condition, because it
            // may have been edited since the alarm was set. A daily alarm is re-armed only after
            // it runs.
            if (mType == ExecuteTypeEnum.Time) {
                AutoBean timeBean = AutoBeanSqlUtil.getInstance().searchByID(intent.getStringExtra("autoID"));
                if (timeBean != null && timeBean.getExecuteBean() != null && ExecuteTypeEnum.Time.name().equals(timeBean.getExecuteBean().getType())) {
                    run(timeBean);
                    if (timeBean.getExecuteBean().isRepeatDay()) {
                        setAlarm(timeBean);
                    }
                }
                return;
            }
            // The old value is captured before mLast is overwritten. The Battery crossing test
            // needs both the previous reading and the new one.
            int last = mLast;
            int state = getState(intent);
            // A -1 reading, such as Wi-Fi "enabling", or a repeated state does nothing and leaves
            // mLast as it was.
            if (state < 0 || state == last) {
                return;
            }
            mLast = state;
            if (isInitialStickyBroadcast()) {
                return;
            }
            // Null unless the broadcast carries an incoming number. This only matters for
            // CallName.
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            for (AutoBean autoBean : findAutoBeans(mType)) {
                ExecuteBean bean = autoBean.getExecuteBean();
                //电量刚越过设定值时执行一次；指定号码只在带号码的响铃时比较
                if (mType == ExecuteTypeEnum.Battery ? isBattery(bean, state) && (last < 0 || !isBattery(bean, last))
                        : mType == ExecuteTypeEnum.CallName ? state == 0 && PhoneNumberUtils.compare(number, bean.getText())
                        : bean.getState() == state) {
                    run(autoBean);
                }
            }
        }

        /**
         * 当前状态：选项序号（见 getStates），电量类型为电量百分比；CallName 0 为带号码的响铃、1 为其它；-1 不处理
         */
        private int getState(Intent intent) {
            switch (mType) {
                case Battery:
                    // A scale of 0 or a missing scale falls back to 100. For example, level 45
                    // with scale 50 gives 45*100/50 = 90.
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
                case WifiState:
                    // Only fully on or fully off count. Intermediate states map to -1 in onOff and
                    // are ignored.
                    return onOff(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1), WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_DISABLED);
                case BlueState:
                    return onOff(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1), BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF);
                case Data:
                    // The intent's extras are ignored, and the mobile network is queried directly.
                    // Connectivity changes on other networks give the same value again and are
                    // dropped as unchanged.
                    NetworkInfo info = ((ConnectivityManager) TaskMyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    return info != null && info.isConnected() ? 0 : 1;
                case Fly:
                    // The boolean "state" extra is true when airplane mode is on, which maps to
                    // option 0, "打开".
                    return intent.getBooleanExtra("state", false) ? 0 : 1;
                case EarPhone:
                    // The headset "state" extra is 1 when plugged in, which maps to 0, "插入". Any
                    // other value maps to 1.
                    return intent.getIntExtra("state", 0) == 1 ? 0 : 1;
                case PowerState:
                    return Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) ? 0 : 1;
                default:
                    break;
            }
            // Falls through to here only for CallState and CallName.
            String phone = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            boolean ringing = TelephonyManager.EXTRA_STATE_RINGING.equals(phone);
            if (mType == ExecuteTypeEnum.CallName) {
                //来电广播有带号码和不带号码两次，只认带号码的
                return !ringing ? 1 : (TextUtils.isEmpty(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) ? -1 : 0);
            }
            // mLastPhone keeps the raw phone state separately from mLast. It is updated even when
            // this method returns -1, so answering is still seen relative to the ring.
            String lastPhone = mLastPhone;
            mLastPhone = phone;
            // The two broadcasts sent for one ring share the same state, so the second is dropped
            // here.
            if (phone == null || phone.equals(lastPhone)) {
                return -1;
            }
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phone)) {
                //响铃后摘机是接听，不算去电
                return TelephonyManager.EXTRA_STATE_RINGING.equals(lastPhone) ? -1 : 1;
            }
            // A full call runs idle, then ringing (0), then off-hook (-1, answered), then idle
            // (2). An outgoing call runs idle, then off-hook (1), then idle (2).
            return ringing ? 0 : 2;
        }
    }

    private int onOff(int value, int on, int off) {
        return value == on ? 0 : (value == off ? 1 : -1);
    }

    /**
     * Both tests are strict. With a value of 20, a level of exactly 20 is neither below nor above.
     */
    private boolean isBattery(ExecuteBean bean, int level) {
        return bean.getState() == 0 ? level < bean.getValue() : level > bean.getValue();
    }

    private final EvenSDK.OnActivityNameListener mActivityListener = new EvenSDK.OnActivityNameListener() {
        @Override
        public void onResult(NowActivityNameBean bean) {
            // Null names become empty, so the key and the matching below never see null.
            String pkg = bean.getPackageName() == null ? "" : bean.getPackageName();
            String name = bean.getActivityName() == null ? "" : bean.getActivityName();
            //同一页面的重复事件只执行一次
            if ((pkg + "/" + name).equals(mLastActivity)) {
                return;
            }
            // Only consecutive events for the same page are dropped. Leaving and returning to a
            // page runs its instructions again.
            mLastActivity = pkg + "/" + name;
            for (AutoBean autoBean : findAutoBeans(ExecuteTypeEnum.Activity)) {
                if (isActivity(autoBean.getExecuteBean().getText(), pkg, name)) {
                    run(autoBean);
                }
            }
        }
    };

    /**
     * text 为 "包名/页面名"、只有包名，或 "/页面名"；页面名可写全名、".页面" 或类名
     */
    private boolean isActivity(String text, String pkg, String name) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int index = text.indexOf('/');
        String needPkg = index < 0 ? text.trim() : text.substring(0, index).trim();
        String needName = index < 0 ? "" : text.substring(index + 1).trim();
        if (!needPkg.isEmpty() && !needPkg.equals(pkg)) {
            return false;
        }
        return needName.isEmpty() || name.equals(needName) || name.endsWith(needName.startsWith(".") ? needName : "." + needName);
    }

    /**
     * Reads every saved instruction on each event, so edits take effect without re-registering.
     * Entries without a condition are skipped.
     */
    private List<AutoBean> findAutoBeans(ExecuteTypeEnum typeEnum) {
        List<AutoBean> list = new ArrayList<>();
        for (AutoBean autoBean : AutoBeanSqlUtil.getInstance().searchAll()) {
            if (autoBean.getExecuteBean() != null && typeEnum.name().equals(autoBean.getExecuteBean().getType())) {
                list.add(autoBean);
            }
        }
        return list;
    }

    /**
     * Only posts a DoAutoBean event with the instruction. Whatever subscribes to that event does
     * the actual execution.
     */
    private void run(AutoBean autoBean) {
        LogUtil.d(TAG, "条件触发：" + autoBean.getAutoID());
        EventBus.getDefault().post(new DoAutoBean(101, autoBean));
    }
}
