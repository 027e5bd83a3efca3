/*
 * Plain mutable holder with a no-argument constructor and one getter and setter per field, so it
 * round-trips through JSON field by field. Fields that a given type does not use keep their
 * defaults: null for strings, 0 for numbers and false for repeatDay.
 */
package com.lin.xiahsautotask.Bean.SQL;

/**
 * 触发条件，以JSON保存在AutoBean里（见ExecuteBean_Converter）。
 * 只保存触发需要的值，哪些字段有意义由type决定。
 */
public class ExecuteBean {

    private String type;        //ExecuteTypeEnum的名称//
    private String name;        //显示的名称//
    private long time;          //Time：选择的时间点(毫秒)，每天重复时只取其中的时:分//
    private boolean repeatDay;  //Time：是否每天重复//
    private String text;        //NoticText关键字 / CallName号码 / Activity的"包名/页面名"//
    private int value;          //Battery：电量百分比//
    /**
     * 选中的选项序号：开关类 0打开(插入/接入) 1关闭(拔出/断开)；CallState 0来电 1去电 2挂断；
     * Battery 0低于 1高于。
     */
    private int state;

    public ExecuteBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    /**
     * Stored as given; nothing here reduces a full timestamp to the daily hour and minute.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(boolean repeatDay) {
        this.repeatDay = repeatDay;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
