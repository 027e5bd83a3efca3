/*
 * A plain data holder for the settings of one action, with a public no-argument constructor and a
 * getter and setter for every field. Nothing here validates, converts or copies values: each
 * setter stores what it is given and each getter returns that same value. Object fields start as
 * null and primitives as 0 or false until a setter runs. So a reader must cope with unset values,
 * and must treat lists and the Rect as shared references.
 */
package com.lin.xiahsautotask.AddTask.Bean;

import android.graphics.Rect;

import com.lin.xiahsautotask.Bean.SQL.ActionBean;

import java.util.List;

/**
 * 一个动作的参数，以 JSON 存在 ActionBean.jsonDetail 里。
 */
public class DetailBean {

    private String text;                            //要找的文字/输入的内容
    private String msg;
    private String appName;
    private String packName;
    private String imgString;                       //图片（Base64）
    /**
     * This is stored as a String even though it names a 1-based position, so any reader has to
     * parse it and handle text that is not a number.
     */
    private String viewLimitValue;                  //第几个（从1开始的文字）
    /**
     * Null until set. The setter keeps the caller's Rect object itself, so changing that Rect
     * afterwards also changes this bean.
     */
    private Rect rect;                              //限定区域
    /**
     * A new bean starts at 0, not -1, so unlimited repetition applies only after setRepeat(-1) is
     * called.
     */
    private int repeat;                             //重复次数，-1无限
    private int timeout;
    private int delayTime;
    private int druation;                           //点击/滑动时长
    /**
     * Two coordinate pairs, (pointX0, pointY0) and (pointX1, pointY1). Nothing here orders them or
     * checks them against the screen size.
     */
    private int pointX0;
    private int pointY0;
    private int pointX1;
    private int pointY1;
    /**
     * These offsets are stored as given, can be negative, and are not applied to any point in this
     * class.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Defaults to 0, so a freshly built bean means "first match" until another type is set.
     */
    private int viewLimitType;                      //0第一个 1区域内 2第几个
    private int value;                              //输入框序号
    private int picLike;                            //图片相似度
    private int progress;
    /**
     * Both nested action lists are null until set. The getters return the stored list, so adding
     * or removing through them edits this bean's contents.
     */
    private List<ActionBean> actionBeanList;
    private List<ActionBean> elseActionBeanList;
    /**
     * Both flags default to false on a new bean.
     */
    private boolean cover;                          //是否覆盖原文字
    private boolean open;

    /**
     * Needed so a bean can be created empty and filled field by field through the setters.
     */
    public DetailBean() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public String getViewLimitValue() {
        return viewLimitValue;
    }

    public void setViewLimitValue(String viewLimitValue) {
        this.viewLimitValue = viewLimitValue;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getDruation() {
        return druation;
    }

    public void setDruation(int druation) {
        this.druation = druation;
    }

    public int getPointX0() {
        return pointX0;
    }

    public void setPointX0(int pointX0) {
        this.pointX0 = pointX0;
    }

    public int getPointY0() {
        return pointY0;
    }

    public void setPointY0(int pointY0) {
        this.pointY0 = pointY0;
    }

    public int getPointX1() {
        return pointX1;
    }

    public void setPointX1(int pointX1) {
        this.pointX1 = pointX1;
    }

    public int getPointY1() {
        return pointY1;
    }

    public void setPointY1(int pointY1) {
        this.pointY1 = pointY1;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getViewLimitType() {
        return viewLimitType;
    }

    public void setViewLimitType(int viewLimitType) {
        this.viewLimitType = viewLimitType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getPicLike() {
        return picLike;
    }

    public void setPicLike(int picLike) {
        this.picLike = picLike;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<ActionBean> getActionBeanList() {
        return actionBeanList;
    }

    public void setActionBeanList(List<ActionBean> actionBeanList) {
        this.actionBeanList = actionBeanList;
    }

    public List<ActionBean> getElseActionBeanList() {
        return elseActionBeanList;
    }

    public void setElseActionBeanList(List<ActionBean> elseActionBeanList) {
        this.elseActionBeanList = elseActionBeanList;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
