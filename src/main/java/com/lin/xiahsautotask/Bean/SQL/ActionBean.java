/*
 * Plain mutable holder for one action's settings, with a getter and setter per field. Type, detail
 * and case value are kept as strings, so their meaning depends on whatever code reads actionType
 * and parses jsonDetail. The full constructor assigns all twelve fields in declaration order.
 */
package com.lin.xiahsautotask.Bean.SQL;

/**
 * 自动化里的一个动作。不是 greenDAO 实体：作为 AutoBean.actionList 的元素整体存成 JSON，
 * 也作为 EventBus 事件在选择动作后传给 AddTaskActivity。
 */
public class ActionBean {

    private String actionID;        //动作唯一标识
    private String autoID;          //所属自动化的 autoID
    private String actionType;      //ActionEnum 的名称
    private String actionName;      //动作名称
    private String actionRemark;    //备注，运行提示优先显示
    private String jsonDetail;      //DetailBean 的 JSON
    private String caseValue;       //条件分支的匹配值
    /**
     * A raw count whose unit is chosen by msUnit: 500 means half a second when msUnit is true, and
     * 500 seconds when it is false.
     */
    private int delayTime;          //执行后延时
    private int sortNum;            //排序
    private boolean as;             //是否需要无障碍
    private boolean enable;         //是否启用
    private boolean msUnit;         //true：延时单位毫秒；false：秒

    /**
     * Lets an empty instance be created, for example by Gson, and then filled field by field.
     */
    public ActionBean() {
    }

    /**
     * Parameters follow field declaration order. Adjacent parameters share types (seven Strings,
     * then two ints, then three booleans), so arguments swapped within a group still compile.
     */
    public ActionBean(String actionID, String autoID, String actionType, String actionName,
                      String actionRemark, String jsonDetail, String caseValue, int delayTime,
                      int sortNum, boolean as, boolean enable, boolean msUnit) {
        this.actionID = actionID;
        this.autoID = autoID;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.jsonDetail = jsonDetail;
        this.caseValue = caseValue;
        this.delayTime = delayTime;
        this.sortNum = sortNum;
        this.as = as;
        this.enable = enable;
        this.msUnit = msUnit;
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public String getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(String jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    public String getCaseValue() {
        return caseValue;
    }

    public void setCaseValue(String caseValue) {
        this.caseValue = caseValue;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isAs() {
        return as;
    }

    public void setAs(boolean as) {
        this.as = as;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isMsUnit() {
        return msUnit;
    }

    public void setMsUnit(boolean msUnit) {
        this.msUnit = msUnit;
    }
}
