/*
 * Defines the six groups that ActionEnum entries are filed under, each with a display name, a
 * drawable id and a visibility flag that every constant sets to true.
 */
package com.lin.xiahsautotask.AddTask.Enum;

import com.lin.xiahsautotask.R;

/**
 * 动作分组类型
 *
 */
public enum GroupEnum {


    APP("应用程序", R.drawable.group_app, true),
    ACTION("动作模拟", R.drawable.group_click, true),
    TEXTAndImg("文字图片", R.drawable.group_text, true),
    TOOL("实用工具", R.drawable.group_tool, true),
    SYSTEM("系统设置", R.drawable.group_setting, true),
    TIP("提示动作", R.drawable.group_tip, true),
    /**
     * The lone semicolon closes the constant list so the constructor can follow.
     */
    ;
    GroupEnum(String groupName, int groupImg, boolean isShow) {
        this.groupName = groupName;
        this.groupImg = groupImg;
        this.isShow = isShow;
    }

    private String groupName;
    private int  groupImg;
    private boolean isShow;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(int groupImg) {
        this.groupImg = groupImg;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Changes the flag on the shared constant, so every later isShow() call for that group returns
     * the new value.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
