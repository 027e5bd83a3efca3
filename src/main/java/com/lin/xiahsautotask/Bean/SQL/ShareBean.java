/*
 * Plain, mutable holder for one shared-script record with 22 fields. The all-argument constructor
 * sets every field in declared order, while the no-argument one leaves them at Java defaults, and
 * each field has its own getter and setter pair. DaoMaster registers ShareBeanDao for this class,
 * so ShareBean rows are read into and written from these fields. No value is checked or converted
 * here.
 */
package com.lin.xiahsautotask.Bean.SQL;

public class ShareBean {

    /**
     * The id is a Long, so it can be null, unlike the primitive boolean and int fields below.
     */
    private Long id;

    private String script_id;//脚本id

    private String script_type_code;//脚本类型编号

    private String account_id;//账号id

    private String script_name;//名称

    private String script_type_id;//类型id

    private String script_img;//封面图片

    private String script_note;//描述

    private String script_context;//脚本属性结构内容

    /**
     * Size and action count are kept as text rather than numbers, so callers must parse them
     * before doing any arithmetic.
     */
    private String script_size;//脚本文件大小

    private String script_pwd;//脚本提取码

    private String script_action_sum;//脚本动作点数量

    private String user_scene;//用户场景

    private String phone_size;//机型

    private String soft_code;//软件源编号

    private String soft_version_code;//版本编号

    /**
     * The primitive flags and counters default to false and 0 when the no-argument constructor is
     * used.
     */
    private boolean enabled_down;//是否允许下载

    private int need_acc_point;//需要收费点

    private int down_sum;//下载量

    private boolean checked_flag; //验证标志

    /**
     * The date is kept as a String, and no format is enforced anywhere in this class.
     */
    private String date;

    private int grade_num;// 分数

//    这是一个有参的构造函数
    public ShareBean(Long id, String script_id, String script_type_code,
            String account_id, String script_name, String script_type_id,
            String script_img, String script_note, String script_context,
            String script_size, String script_pwd, String script_action_sum,
            String user_scene, String phone_size, String soft_code,
            String soft_version_code, boolean enabled_down, int need_acc_point,
            int down_sum, boolean checked_flag, String date, int grade_num) {
        // Arguments are copied straight into fields in parameter order; 16 of the parameters are
        // Strings, so swapping two of them still compiles and silently stores values in the wrong
        // fields.
        this.id = id;
        this.script_id = script_id;
        this.script_type_code = script_type_code;
        this.account_id = account_id;
        this.script_name = script_name;
        this.script_type_id = script_type_id;
        this.script_img = script_img;
        this.script_note = script_note;
        this.script_context = script_context;
        this.script_size = script_size;
        this.script_pwd = script_pwd;
        this.script_action_sum = script_action_sum;
        this.user_scene = user_scene;
        this.phone_size = phone_size;
        this.soft_code = soft_code;
        this.soft_version_code = soft_version_code;
        this.enabled_down = enabled_down;
        this.need_acc_point = need_acc_point;
        this.down_sum = down_sum;
        this.checked_flag = checked_flag;
        this.date = date;
        this.grade_num = grade_num;
    }
    /**
     * Leaves every reference field null, ints at 0 and booleans at false until the setters are
     * called.
     */
    public ShareBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getScript_id() {
        return this.script_id;
    }
    public void setScript_id(String script_id) {
        this.script_id = script_id;
    }
    public String getScript_type_code() {
        return this.script_type_code;
    }
    public void setScript_type_code(String script_type_code) {
        this.script_type_code = script_type_code;
    }
    public String getAccount_id() {
        return this.account_id;
    }
    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
    public String getScript_name() {
        return this.script_name;
    }
    public void setScript_name(String script_name) {
        this.script_name = script_name;
    }
    public String getScript_type_id() {
        return this.script_type_id;
    }
    public void setScript_type_id(String script_type_id) {
        this.script_type_id = script_type_id;
    }
    public String getScript_img() {
        return this.script_img;
    }
    public void setScript_img(String script_img) {
        this.script_img = script_img;
    }
    public String getScript_note() {
        return this.script_note;
    }
    public void setScript_note(String script_note) {
        this.script_note = script_note;
    }
    public String getScript_context() {
        return this.script_context;
    }
    public void setScript_context(String script_context) {
        this.script_context = script_context;
    }
    public String getScript_size() {
        return this.script_size;
    }
    public void setScript_size(String script_size) {
        this.script_size = script_size;
    }
    public String getScript_pwd() {
        return this.script_pwd;
    }
    public void setScript_pwd(String script_pwd) {
        this.script_pwd = script_pwd;
    }
    public String getScript_action_sum() {
        return this.script_action_sum;
    }
    public void setScript_action_sum(String script_action_sum) {
        this.script_action_sum = script_action_sum;
    }
    public String getUser_scene() {
        return this.user_scene;
    }
    public void setUser_scene(String user_scene) {
        this.user_scene = user_scene;
    }
    public String getPhone_size() {
        return this.phone_size;
    }
    public void setPhone_size(String phone_size) {
        this.phone_size = phone_size;
    }
    public String getSoft_code() {
        return this.soft_code;
    }
    public void setSoft_code(String soft_code) {
        this.soft_code = soft_code;
    }
    public String getSoft_version_code() {
        return this.soft_version_code;
    }
    public void setSoft_version_code(String soft_version_code) {
        this.soft_version_code = soft_version_code;
    }
    /**
     * The boolean getters use the get prefix, not is, so any code that looks properties up by name
     * must use getEnabled_down and getChecked_flag.
     */
    public boolean getEnabled_down() {
        return this.enabled_down;
    }
    public void setEnabled_down(boolean enabled_down) {
        this.enabled_down = enabled_down;
    }
    public int getNeed_acc_point() {
        return this.need_acc_point;
    }
    public void setNeed_acc_point(int need_acc_point) {
        this.need_acc_point = need_acc_point;
    }
    public int getDown_sum() {
        return this.down_sum;
    }
    public void setDown_sum(int down_sum) {
        this.down_sum = down_sum;
    }
    public boolean getChecked_flag() {
        return this.checked_flag;
    }
    public void setChecked_flag(boolean checked_flag) {
        this.checked_flag = checked_flag;
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    /**
     * The score is a plain int with no range check, so any value, including a negative one, is
     * stored as given.
     */
    public int getGrade_num() {
        return this.grade_num;
    }
    public void setGrade_num(int grade_num) {
        this.grade_num = grade_num;
    }




}
