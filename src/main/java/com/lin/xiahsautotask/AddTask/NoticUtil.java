/*
 * Maps notification text to the automation ID that reacts to it, and rebuilds the map from the
 * database on every call.
 */
package com.lin.xiahsautotask.AddTask;

import android.text.TextUtils;

import com.lin.xiahsautotask.AddTask.Enum.ExecuteTypeEnum;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ExecuteBean;

import java.util.HashMap;
import java.util.Map;

public class NoticUtil {

    /**
     * 通知栏关键字 -> autoID，每次都从数据库重新读取。同一关键字有多个指令时只保留排序靠后的一个。
     */
    public static Map<String, String> getNoticSet() {
        Map<String, String> map = new HashMap<>();
        for (AutoBean autoBean : AutoBeanSqlUtil.getInstance().searchAll()) {
            ExecuteBean bean = autoBean.getExecuteBean();
            // Automations with no execute bean, with another type, or with null or empty text are
            // skipped.
            if (bean != null && ExecuteTypeEnum.NoticText.name().equals(bean.getType()) && !TextUtils.isEmpty(bean.getText())) {
                // put overwrites any earlier entry with the same key.
                map.put(bean.getText(), autoBean.getAutoID());
            }
        }
        return map;
    }
}
