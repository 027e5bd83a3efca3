/*
 * Static helpers around the actions of an automation entry, holding no state of their own. One
 * group turns an ActionBean into display text from its type name and JSON detail, and sorts a list
 * of actions by sort number. Another group looks up an action's owning AutoBean through
 * AutoBeanSqlUtil, either to find the action's position or to compare the owner with the ID held
 * in SDK.nowAutoID. The rest join automation names for display and start AddTaskActivity with an
 * automation's ID and name as extras.
 */
package com.lin.xiahsautotask.AddTask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Activity.AddTaskActivity;
import com.lin.xiahsautotask.AddTask.Bean.DetailBean;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.As.SDK.SDK;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AutoUtils {

    /**
     * Builds the text shown for an action. A non-empty user remark is returned first. Otherwise, a
     * type without detail gets a fixed prompt and every other type gets text assembled from its
     * detail fields. Any exception lands in the catch, which returns the stored remark instead;
     * one example is a type string that is not an ActionEnum constant name.
     */
    public static String getRemark(ActionBean actionBean) {
        try {
            ActionEnum actionEnum = Enum.valueOf(ActionEnum.class, actionBean.getActionType());
            // The detail is parsed before the remark check, so a detail that fails to parse still
            // ends in the catch, which returns the remark.
            DetailBean detailBean = new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
            String remark = actionBean.getActionRemark();
            if (!TextUtils.isEmpty(remark)) {
                return remark;
            }
            if (!actionEnum.isHasDetail()) {
                return "点击此处可备注";
            }
            // view limit type: 0 = full screen, 1 = region, 2 = n-th match
            switch (actionEnum) {
                case APP_OPEN:
                    return "打开应用【" + detailBean.getAppName() + "】";
                case APP_OPEN_NEW:
                    return "重启应用【" + detailBean.getAppName() + "】";
                case APP_MANAGER:
                    return "打开应用【" + detailBean.getAppName() + "】管理界面";
                case ACTION_CLICK_NORMAL:
                case ACTION_CLICK_PLUS:
                case ACTION_LONG_CLICK:
                    // Example: point (100,200), repeat 3 and duration 50 give "位置100,200,3次,50ms".
                    return "位置" + detailBean.getPointX0() + "," + detailBean.getPointY0() + ","
                            + detailBean.getRepeat() + "次," + detailBean.getDruation() + "ms";
                case ACTION_SWIPE:
                    return "从(" + detailBean.getPointX0() + ","
                            + detailBean.getPointY0() + ")"
                            + "滑动到(" + detailBean.getPointX1() + ","
                            + detailBean.getPointY1() + ")," + detailBean.getDruation() + "ms,"
                            + detailBean.getRepeat() + "次";
                case TEXT_CLICK:
                    String textClickRemark;
                    // Limit type 1 appends the region from getRectString and type 2 appends which
                    // match is used; 0 and any other value give the plain text.
                    switch (detailBean.getViewLimitType()) {
                        case 1:
                            textClickRemark = getRectString(detailBean.getRect());
                            return "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次,限制区域:" + textClickRemark;
                        case 0:
                            return "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次";
                        case 2:
                            return "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次,限制第:" + detailBean.getViewLimitValue() + "个";
                        default:
                            return "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次";
                    }
                case TEXT_WAIT:
                    // Only type 1 is labelled as a region; 0 and every other value, including 2,
                    // fall through to the full-screen text.
                    switch (detailBean.getViewLimitType()) {
                        case 1:
                            return "区域等待文字：" + detailBean.getText() + ",超时时间:" + detailBean.getTimeout() + "ms";
                        case 0:
                        default:
                            return "全屏等待文字：" + detailBean.getText() + ",超时时间:" + detailBean.getTimeout() + "ms";
                    }
                case TEXT_WAIT_CLICK:
                    switch (detailBean.getViewLimitType()) {
                        case 1:
                            return "区域等待文字：" + detailBean.getText() + "出现后马上点击,超时时间:" + detailBean.getTimeout() + "ms";
                        case 0:
                        default:
                            return "全屏等待文字：" + detailBean.getText() + "出现后马上点击,超时时间:" + detailBean.getTimeout() + "ms";
                    }
                case TEXT_INPUT:
                    // The ternary covers only the suffix. With cover set the text ends in "(覆盖)",
                    // and the input-box number from getValue appears only when cover is false.
                    return "输入文字：" + detailBean.getText() + (detailBean.isCover() ? "(覆盖)" : "(不覆盖)," + "第" + detailBean.getValue() + "个输入框");
                case IMG_CLICK:
                    // Any non-zero limit type is labelled as a region here, not only 1.
                    if (detailBean.getViewLimitType() != 0) {
                        return "区域点击图片：" + detailBean.getRepeat() + "次，相似度>=" + detailBean.getPicLike() + "%";
                    }
                    return "全屏点击图片：" + detailBean.getRepeat() + "次，相似度>=" + detailBean.getPicLike() + "%";
                case IMG_WAIT:
                    if (detailBean.getViewLimitType() != 0) {
                        return "等待图片：超时时间:" + detailBean.getTimeout() + "ms,相似度>=" + detailBean.getPicLike() + "%(区域)";
                    }
                    return "等待图片：超时时间:" + detailBean.getTimeout() + "ms,相似度>=" + detailBean.getPicLike() + "%(全屏)";
                case TOOL_QQ:
                    return "QQ号码：" + detailBean.getText();
                case TOOL_CALL:
                    return "电话号码：" + detailBean.getText();
                case TOOL_MSG:
                    return "发送号码：" + detailBean.getText() + "，信息：" + detailBean.getMsg();
                case TOOL_URL_SCHEME:
                    return "URL Scheme：" + detailBean.getText();
                case TOOL_SYS_INTENT:
                    return "系统intent：" + detailBean.getText();
                case TOOL_WEB:
                    return "打开网页：" + detailBean.getText();
                case SYSTEM_WIFI:
                    return detailBean.isOpen() ? "打开wiif" : "关闭wifi";
                case SYSTEM_BLUE:
                    return detailBean.isOpen() ? "打开蓝牙" : "关闭蓝牙";
                case SYSTEM_LIGHT:
                    return detailBean.isOpen() ? "打开手电筒" : "关闭手电筒";
                case SYSTEM_NOTC:
                    return detailBean.isOpen() ? "下拉通知栏" : "收取通知栏";
                case SYSTEM_VOLUME_NUM:
                    return "音量大小：" + detailBean.getProgress();
                case SYSTEM_SCREEN_NUM:
                    return "屏幕亮度：" + detailBean.getProgress();
                case TIP_DIALOG_IMG_NEW:
                    // This case returns the enum's own action name rather than any detail field.
                    return ActionEnum.TIP_DIALOG_IMG_NEW.getActionName();
                case TIP_DIALOG_IMG_ONE:
                    return "显示图片：" + detailBean.getText();
                case TIP_SPEAK:
                    return "播报内容：" + detailBean.getText();
                case TIP_VIBRARY:
                    return "振动时间：" + detailBean.getProgress() + "秒";
                case TIP_LED:
                    return "手电筒闪烁：" + detailBean.getProgress() + "次";
                case TIP_MUSIC:
                    return "播放音乐：" + detailBean.getText();
            }
            // Reached by ActionEnum constants that have detail but no case above.
            return "点击此处可备注";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // String concatenation turns a null remark into the text "null" rather than throwing.
        return "" + actionBean.getActionRemark();
    }

    /**
     * Formats the rectangle in left, top, right, bottom order, so Rect(0,100,720,400) gives
     * "(0,100,720,400)". A null rect gives a fixed text instead of throwing.
     */
    private static String getRectString(Rect rect) {
        if (rect != null) {
            return "(" + rect.left + "," + rect.top + "," + rect.right
                    + "," + rect.bottom + ")";
        } else {
            return "区域为null";
        }
    }

    //打开增加任务详情
    public static void gotAddActionActivity(Context context, String autoID, String autoName) {
        Intent intent = new Intent(context, AddTaskActivity.class);
        intent.putExtra("autoID", autoID);
        intent.putExtra("autoName", autoName);
        // Only a TaskMyApp context gets FLAG_ACTIVITY_NEW_TASK. Any other context starts the screen
        // without it.
        if (context instanceof TaskMyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 列表排序
     */
    public static void sortList(List<ActionBean> list) {
        // Sorts in place in ascending order of sort number, so numbers 3,1,2 end up as 1,2,3.
        // Collections.sort is stable, so actions with equal numbers keep their current relative
        // order. Any exception during sorting is printed and swallowed, so callers get no signal
        // that the list may be unsorted.
        try {
            Collections.sort(list, new Comparator<ActionBean>() {
                @Override
                public int compare(ActionBean bean1, ActionBean bean2) {

                    if (bean1.getSortNum() > bean2.getSortNum()) {
                        return 1;
                    }
                    if (bean1.getSortNum() == bean2.getSortNum()) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when no current automation ID is set (null or empty), which counts every action
     * as belonging. Otherwise it loads the action's owner by its autoID and returns true only when
     * that owner's ID equals SDK.nowAutoID. An owner that is not found gives false.
     */
    public static boolean isInsignAction(ActionBean actionBean) {
        if (TextUtils.isEmpty(SDK.nowAutoID)) {
            return true;
        }
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        if (autoBean == null) {
            return false;
        }
        if (autoBean.getAutoID().equals(SDK.nowAutoID)) {
            return true;
        }
        return false;
    }

    /**
     * Gives the zero-based index of the action within its owner's list, matched by actionID. A
     * missing owner, an empty list and no match all give 0, the same as the first position.
     */
    public static int getActionNum(ActionBean actionBean) {
        AutoBean owner = AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        List<ActionBean> list = owner == null ? null : owner.getActionList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The IDs are compared with equals, not object identity, so the caller's bean need
                // not be the same instance as the one stored in the list.
                if (list.get(i).getActionID().equals(actionBean.getActionID())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Joins the names with commas and no trailing separator: names A, B, C give "A,B,C", and an
     * empty list gives an empty string.
     */
    public static String findName(List<AutoBean> list) {
        StringBuffer info = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            info.append(list.get(i).getAutoName());
            if (i != list.size() - 1) {
                info.append(",");
            }
        }
        return info.toString();
    }
}
