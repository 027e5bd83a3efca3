/*
 * Listens for new status-bar notifications and turns matching ones into task runs. For each posted
 * notification it joins the title and text into one string and checks it against every key in the
 * map from NoticUtil.getNoticSet(). For each key found in that string, the key's value is looked
 * up as an ID through AutoBeanSqlUtil. Every AutoBean that comes back is posted on the default
 * EventBus inside a DoAutoBean with code 101. Removals are only logged.
 */
package com.lin.xiahsautotask.AppBase;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.lin.xiahsautotask.AddTask.NoticUtil;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Util.LogUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotificationListener extends NotificationListenerService {
    private static final String TAG = "NotificationListener";

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        //当通知栏的通知移除的时候会回调这个方法。
        Log.i(TAG, "Notification removed");


    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        //当有新通知的时候会回调这个方法
        Log.i(TAG, "Notification posted");
        Notification notification = sbn.getNotification();
        // Notification.extras is read only on SDK levels above JELLY_BEAN_MR2; on older levels no
        // notification is matched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Bundle data = notification.extras;
            //获取接收消息的抬头
            String title = String.valueOf(data.getCharSequence(Notification.EXTRA_TITLE));
            //获取接收消息的内容
            CharSequence text = data.getCharSequence(Notification.EXTRA_TEXT);
            data.getCharSequence(Notification.EXTRA_SUB_TEXT);
            final String pkg = sbn.getPackageName();
            String content = "";
            if(text != null) {
                content = text.toString();
            }
            LogUtil.d(TAG, "通知栏，包名：" + pkg
                    + "，\n标题：" + title
                    + ",\n内容：" + content
                    + "，\n副内容：");

            // Title and text are joined with no separator, so title "Bank" and text "paid 5" give
            // "Bankpaid 5", and a key can match across the join.
            String tag = title + content;
            Map<String, String> map = NoticUtil.getNoticSet();
            if(map.size() > 0){
                // Every matching key fires, so one notification can start several tasks; a value
                // with no stored AutoBean is skipped.
                for(Map.Entry<String, String> item : map.entrySet()){
                    String key = item.getKey();
                    if(tag.contains(key) || tag.equals(key)){
                        String value = item.getValue();
                        AutoBean bean = AutoBeanSqlUtil.getInstance().searchByID(value);

                        if(bean != null){
                            //开始执行
                            EventBus.getDefault().post(new DoAutoBean(101, bean));
                        }
                    }
                }
            }
        }
    }
}
