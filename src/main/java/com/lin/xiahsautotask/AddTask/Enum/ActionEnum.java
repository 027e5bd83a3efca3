/*
 * Catalogues every action a task can perform as a fixed enum constant, each carrying the GroupEnum
 * it belongs to, a display name and remark, a drawable resource id, flags for needing the
 * accessibility service or VIP, an Android version value and whether it has a detail page.
 * Constants are declared block by block per group, so values() yields them grouped in the order
 * ACTION, APP, TEXTAndImg, TOOL, SYSTEM, TIP, which differs from GroupEnum's own declaration
 * order. Every field also has a public setter, and because each constant is a single instance, a
 * change made through one is seen by all code using that constant for the rest of the process.
 */
package com.lin.xiahsautotask.AddTask.Enum;

import com.lin.xiahsautotask.R;

/**
 *分组＋动作
 */
public enum ActionEnum {

    //行为，　模拟操作类//
    ACTION_CLICK_NORMAL( GroupEnum.ACTION, "点击此位置","点击瞄准点所在坐标",R.drawable.scon_click01,true,false, 26,true),
    /**
     * Arguments follow the constructor order: group, name, remark, icon, needs accessibility,
     * needs VIP, Android version, has detail page; here that reads as accessibility required, no
     * VIP, version 26, with a detail page.
     */
    ACTION_CLICK_PLUS(GroupEnum.ACTION, "点击某个坐标","可自由设置点击坐标",R.drawable.scon_click01,true,false, 26,true),
    ACTION_LONG_CLICK(GroupEnum.ACTION, "长按某个坐标","可自由设置长按坐标,最长59秒",R.drawable.scon_click02,true,false, 26,true),
    ACTION_SWIPE(GroupEnum.ACTION, "滑动","",R.drawable.scon_swipe_to,true,false, 26, true),
    /**
     * The key and notification-shade entries from here through ACTION_CLEAR share the same flags:
     * accessibility required, no VIP and no detail page.
     */
    ACTION_BACK( GroupEnum.ACTION, "返回键", "",R.drawable.key_back, true,false, 26, false),
    ACTION_HOME( GroupEnum.ACTION, "Home键", "",R.drawable.key_home, true,false, 26, false),
    ACTION_RECENT( GroupEnum.ACTION, "任务键", "",R.drawable.key_task, true,false, 26, false),
    ACTION_POWER( GroupEnum.ACTION, "长按电源", "",R.drawable.key_power, true,false, 26, false),
    ACTION_NOTIC_DOWN( GroupEnum.ACTION, "下拉通知栏", "",R.drawable.notic_down, true,false, 26, false),
    ACTION_NOTIC_UP( GroupEnum.ACTION, "关闭通知栏", "",R.drawable.notic_up, true,false, 26, false),
    ACTION_CLEAR( GroupEnum.ACTION, "清除任务", "模拟打开最近任务——然后点击清除",R.drawable.scon_clear, true,false, 26, false),
    /**
     * Screen on is the only ACTION entry that does not need the accessibility service; screen
     * lock is the service's lock action.
     */
    ACTION_SCREEN_ON(GroupEnum.ACTION, "点亮屏幕","",R.drawable.screen_ligth, false,false, 26, false),
    ACTION_SCREEN_LOCK(GroupEnum.ACTION, "模拟锁屏","",R.drawable.file_lock, true,false, 26, false),

    //APP管理//
    APP_OPEN(GroupEnum.APP, "打开某个APP","",R.drawable.scon_app_open, false,false, 26, true),
    /**
     * Uses the same icon as APP_OPEN, so code that must tell the two apart has to compare the
     * constants rather than getActionImg().
     */
    APP_OPEN_NEW(GroupEnum.APP, "打开APP(重启)","",R.drawable.scon_app_open, false,false, 26, true),
    APP_MANAGER(GroupEnum.APP, "进入APP管理界面","",R.drawable.scon_app_manager, false,false, 26, true),


    //文字＋图片识别
    TEXT_CLICK( GroupEnum.TEXTAndImg, "点击文字","仅支持安卓原生文字",R.drawable.scon_text_click,true,false, 26,true),
    TEXT_INPUT( GroupEnum.TEXTAndImg, "输入文字", "",R.drawable.scon_v_input, true,false, 26, true),
    /**
     * TEXT_WAIT, TEXT_WAIT_CLICK and IMG_WAIT are the only constants passing isVip true; every
     * other entry passes false.
     */
    TEXT_WAIT(GroupEnum.TEXTAndImg, "等待文字出现", "目标文字出现后才执行下一步，支持超时",R.drawable.scon_text_wait, true,true, 26, true),
    TEXT_WAIT_CLICK(GroupEnum.TEXTAndImg, "等待文字出现后马上点击", "目标文字出现后马上点击该文字，支持超时",R.drawable.scon_text_wait, true,true, 26, true),
    /**
     * Every TEXTAndImg entry passes isAs true, as do the ACTION entries; no constant in APP, TOOL,
     * SYSTEM or TIP does.
     */
    IMG_CLICK(GroupEnum.TEXTAndImg, "点击图片","",R.drawable.img_click, true,false, 26, true),
    IMG_WAIT(GroupEnum.TEXTAndImg, "等待图片出现","",R.drawable.img_wait, true,true, 26, true),


    //常用工具//
    TOOL_SHORTCUT_APP(GroupEnum.TOOL, "全屏截图", "",R.drawable.icon_shortcut_app, false,false, 26, false),
    /**
     * The three screenshot entries share one icon and none has a detail page, so only name and
     * remark tell them apart.
     */
    TOOL_SHORTCUT_APP_SHARE(GroupEnum.TOOL, "全屏截图(分享)", "截图完成弹出分享界面",R.drawable.icon_shortcut_app, false,false, 26, false),
    TOOL_SHORTCUT_RECT_SHARE(GroupEnum.TOOL, "区域截图(分享)", "截图完成弹出分享界面",R.drawable.icon_shortcut_app, false,false, 26, false),
    TOOL_WEB(GroupEnum.TOOL, "打开网页","",R.drawable.scon_web, false,false, 26, true),
    TOOL_QQ(GroupEnum.TOOL, "指定qq聊天","",R.drawable.scon_set_qq, false,false, 26, true),
    TOOL_CALL(GroupEnum.TOOL, "打电话","",R.drawable.kuai_call, false,false, 26, true),
    TOOL_MSG(GroupEnum.TOOL, "发信息","",R.drawable.scon_auto_type_msg, false,false, 26, true),
    TOOL_SYS_INTENT(GroupEnum.TOOL, "打开Intent","如打开系统设置界面",R.drawable.intent01, false,false, 26, true),
    TOOL_URL_SCHEME(GroupEnum.TOOL, "打开URL Scheme","",R.drawable.scon_url_scheme, false,false, 26, true),
    /**
     * From here to the end of the TOOL block no entry has a detail page, unlike the six entries
     * from TOOL_WEB to TOOL_URL_SCHEME above.
     */
    TOOL_ZXING_RESLOVE(GroupEnum.TOOL, "识别二维码","",R.drawable.scon_tool_zxing, false,false, 26, false),
    TOOL_WX_SAO(GroupEnum.TOOL, "微信扫一扫","",R.drawable.scon_wx01, false,false, 26, false),
    TOOL_WX_FU(GroupEnum.TOOL, "微信付款码","",R.drawable.scon_wx_fu, false,false, 26, false),
    TOOL_ZFB_SAO(GroupEnum.TOOL, "支付宝扫一扫","",R.drawable.scon_zfb_01, false,false, 26, false),
    TOOL_ZFB_SHOU(GroupEnum.TOOL, "支付宝收钱","",R.drawable.scon_zfb_03, false,false, 26, false),
    TOOL_ZFB_FU(GroupEnum.TOOL, "支付宝付钱","",R.drawable.scon_zfb_02, false,false, 26, false),
    TOOL_MUSIC_PLAY(GroupEnum.TOOL, "播放音乐","",R.drawable.music_play, false,false, 26, false),
    TOOL_MUSIC_PAUSE(GroupEnum.TOOL, "音乐暂停","",R.drawable.music_pause, false,false, 26, false),
    TOOL_MUSIC_PRE(GroupEnum.TOOL, "播放上一曲","",R.drawable.music_pre, false,false, 26, false),
    TOOL_MUSIC_NEXT(GroupEnum.TOOL, "播放下一曲","",R.drawable.music_next, false,false, 26, false),


    //系统设置//
    SYSTEM_WIFI(GroupEnum.SYSTEM, "wifi控制","",R.drawable.setting_wifi, false,false, 26, true),
    SYSTEM_BLUE(GroupEnum.SYSTEM, "蓝牙控制","",R.drawable.setting_blue, false,false, 26, true),
    SYSTEM_LIGHT(GroupEnum.SYSTEM, "手电控制","",R.drawable.setting_led, false,false, 26, true),
    SYSTEM_NOTC(GroupEnum.SYSTEM, "通知栏","",R.drawable.key_notic, false,false, 26, true),
    SYSTEM_VOLUME_NUM(GroupEnum.SYSTEM, "音量大小","",R.drawable.set_volume, false,false, 26, true),
    /**
     * Shares the screen_ligth icon with ACTION_SCREEN_ON although the two belong to different
     * groups.
     */
    SYSTEM_SCREEN_NUM(GroupEnum.SYSTEM, "屏幕亮度","",R.drawable.screen_ligth, false,false, 26, true),

    /**
     * The three mode entries and the SYSTEM_GOTO entries below pass hasDetail false, while the six
     * SYSTEM entries above pass true.
     */
    SYSTEM_MODEL_QUEIT(GroupEnum.SYSTEM, "静音模式","",R.drawable.setting_queit, false,false, 26, false),
    SYSTEM_MODEL_VIBRARY(GroupEnum.SYSTEM, "振动模式","",R.drawable.setting_vibrate, false,false, 26, false),
    SYSTEM_MODEL_STANDER(GroupEnum.SYSTEM, "标准模式","",R.drawable.setting_standard, false,false, 26, false),


    SYSTEM_GOTO_SETTING(GroupEnum.SYSTEM, "进入系统设置","",R.drawable.setting_setting, false,false, 26, false),
    SYSTEM_GOTO_WIFI(GroupEnum.SYSTEM, "进入wifi管理页面","",R.drawable.setting_set_wifi, false,false, 26, false),
    SYSTEM_GOTO_FLY(GroupEnum.SYSTEM, "进入飞行模式设置","",R.drawable.setting_fly, false,false, 26, false),
    SYSTEM_GOTO_DEV(GroupEnum.SYSTEM, "进入开发者模式","",R.drawable.setting_dev, false,false, 26, false),
    SYSTEM_GOTO_TF(GroupEnum.SYSTEM, "进入存储管理","",R.drawable.setting_save, false,false, 26, false),
    SYSTEM_GOTO_APP(GroupEnum.SYSTEM, "进入应用管理类","",R.drawable.setting_app, false,false, 26, false),
    SYSTEM_GOTO_AS(GroupEnum.SYSTEM, "进入无障碍设置","",R.drawable.setting_as, false,false, 26, false),


    //提示动作//
    TIP_DIALOG_IMG_NEW(GroupEnum.TIP, "显示最新图片","现在手机最新的一张图片",R.drawable.group_img,false,false, 26,false),
    /**
     * Has a detail page while TIP_DIALOG_IMG_NEW does not, though both use the group_img icon.
     */
    TIP_DIALOG_IMG_ONE(GroupEnum.TIP, "显示一张图片","显示指定的图片",R.drawable.group_img,false,false, 26,true),
    TIP_SPEAK(GroupEnum.TIP,"手机播报","",R.drawable.scon_speak,false,false, 26, true),
    TIP_VIBRARY(GroupEnum.TIP,"手机振动","",R.drawable.phone_vibrate,false,false, 26, true),
    TIP_LED(GroupEnum.TIP,"手电筒闪烁","",R.drawable.quicker,false,false, 26, true),
    TIP_MUSIC(GroupEnum.TIP,"播放指定音乐","",R.drawable.scon_dn_music,false,false, 26, true),


    /**
     * The semicolon ends the constant list; the trailing comma before it is legal Java, so a new
     * entry can be appended without editing the previous line.
     */
    ;



    private GroupEnum groupType;          //所属分组//
    private String actionName;            //行为名称//
    private String actionRemark;          //行为说明//
    private int actionImg;                //动作图标//
    private boolean isAs;                 //是否需要开启无障碍服务//
    private boolean isVip;                //是否需要VIP//
    /**
     * Every constant passes 26 here, so getAndroidOS() returns 26 for all of them unless
     * setAndroidOS changes one.
     */
    private int AndroidOS;                //Android系统版本,Build.VERSION_CODES.O//
    private boolean hasDetail;            //动作是否有详情页面//

    /**
     * Enum constructors are implicitly private and run once per constant when the class is
     * initialised; arguments are stored as given with no null or range checks, so an empty remark
     * stays an empty string rather than null.
     */
    ActionEnum(GroupEnum groupType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail) {
        this.groupType = groupType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        this.AndroidOS = androidOS;
        this.hasDetail = hasDetail;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    /**
     * Replaces the group on the shared constant, so any later getGroupType() call sees the new
     * group; values() order is unaffected, since it follows declaration order.
     */
    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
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

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getAndroidOS() {
        return AndroidOS;
    }

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
}
