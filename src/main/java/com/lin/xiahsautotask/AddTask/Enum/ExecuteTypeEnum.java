/*
 * Lists the conditions that can trigger a task, each constant holding a display name and
 * description, a drawable resource id and three flags: whether the accessibility service is
 * needed, whether VIP is needed and whether the option is shown. The flags are read through
 * isAs(), isVIP() and isShow(), and every field can be overwritten by a setter that changes the
 * single shared constant for the whole process.
 */
package com.lin.xiahsautotask.AddTask.Enum;

import com.lin.xiahsautotask.R;

/**
 * 执行条件//
 */
public enum ExecuteTypeEnum {

    Hand("手动触发","手动点击才执行", R.drawable.scon_click01, false, false, true),
    Time("时间触发","时间到达后自动执行", R.drawable.e_time, false, false, true),
    NoticText( "通知栏文字", "通知栏出现关键文字后自动执行",R.drawable.e_notic, false,false, true),
    Battery("电池电量","电池电量低于或高于多少时触发",R.drawable.e_battery, false,false, true),

    WifiState("wifi状态","wifi打开或关闭时触发",R.drawable.e_wifi, false,false, true),
    /**
     * WifiNameCon, WifiNameDis, BlueNameCon, BlueNameDis and GPS are the only constants passing
     * show false; every other condition passes true.
     */
    WifiNameCon("某个wifi连接时","指定名称的wifi连接时触发",R.drawable.e_wifi_name, false,false, false),
    WifiNameDis("某个wifi断开时","指定名称的wifi断开时触发",R.drawable.e_wifi_name, false,false, false),
    BlueState("蓝牙状态", "蓝牙打开或关闭时触发",R.drawable.scon_e_blue, false,false, true),
    BlueNameCon("xx蓝牙连接时","xx蓝牙连接成功时触发",R.drawable.e_blue_name,false,false, false),
    BlueNameDis("xx蓝牙断开时","xx蓝牙断开时触发",R.drawable.e_blue_name,false,false, false),
    GPS( "GPS状态", "GPS打开或关闭时触发",R.drawable.e_location,false,false, false),
    Data("移动数据", "移动数据断开或连接时触发",R.drawable.e_data,false,false, true),
    Fly("飞行模式", "飞行模式打开或关闭时触发",R.drawable.e_fly, false,false, true),
    EarPhone( "耳机状态","耳机插入或拔出时触发",R.drawable.e_earphone,false,false, true),
    PowerState("充电状态","接入电源或断开电源时触发",R.drawable.e_power, false,false, true),
    CallState("来电去电","来电、去电、挂断时触发",R.drawable.e_call01, false,false, true),
    CallName("指定号码来电","指定号码来电时触发",R.drawable.e_call,false,false, true),
    /**
     * Activity is the only condition passing isAs true, and no constant passes isVIP true; the
     * semicolon closes the constant list.
     */
    Activity("打开APP页面","打开某个APP页面时触发",R.drawable.scon_e_activity, true,false, true);



    /**
     * Parameters run name, detail, img, isAs, isVIP, show, so Activity above stores isAs true,
     * isVIP false and show true; the fields it assigns are declared just below, which Java
     * permits.
     */
    ExecuteTypeEnum(String name, String detail, int img, boolean isAs, boolean isVIP, boolean show){
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.isAs = isAs;
        this.isVIP = isVIP;
        this.show = show;
    }

    private String name;                       //条件名称//
    private String detail;                     //条件详情//
    private int img;                           //条件图标//
    private boolean isAs;                      //是否需要无障碍服务//
    private boolean isVIP;                     //是否需要VIP//
    private boolean show;                      //是否显示这条选项//


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
