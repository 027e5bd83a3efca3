/*
 * Mutable entity for one automation row. It is filled either by the 21-argument constructor, or by
 * the no-argument constructor followed by direct field writes in AutoBeanDao.readEntity. Only six
 * fields have getters. executeBean and actionList are objects in memory but single JSON text
 * columns in the table.
 */
package com.lin.xiahsautotask.Bean.SQL;

import java.util.List;

/**
 * 一个自动化指令：触发条件 executeBean + 动作列表 actionList。
 * greenDAO 实体（表 AUTO_BEAN，见 AutoBeanDao），备份恢复时整体用 Gson 转成 JSON。
 * 字段不设 private，AutoBeanDao 在同一个包里直接读写。
 */
public class AutoBean {

    /**
     * Boxed so it can be null before the first insert; AutoBeanDao treats null as having no key
     * and sets it to the new rowid after inserting.
     */
    Long id;
    String autoID;          //唯一标识，表内 UNIQUE
    String autoGroup;       //分组
    String autoName;        //名称
    String autoIcon;        //图标
    String autoDetail;      //描述
    String autoRemark;      //备注
    String autoTag;         //标签
    int sortNum;            //排序
    boolean isAs;           //是否含有需要无障碍的动作
    boolean isQuickerAuto;  //是否显示在快捷列表
    boolean isShare;        //是否已分享
    String createTime;      //创建时间
    String userID;          //设备/用户标识
    String shareID;         //分享ID
    int repeatNum;          //重复次数：0或1执行一次，-1无限循环
    ExecuteBean executeBean;        //触发条件，ExecuteBean_Converter 存为 JSON
    String extraJson;               //附加数据（JSON 文本）
    List<ActionBean> actionList;    //动作列表，ActionBeanList_Converter 存为 JSON
    boolean enable;         //是否启用
    String autoVersion;     //版本

    /**
     * Parameter order matches the column ordinals in AutoBeanDao.Properties, from id at 0 to
     * autoVersion at 20.
     */
    public AutoBean(Long id, String autoID, String autoGroup, String autoName, String autoIcon,
                    String autoDetail, String autoRemark, String autoTag, int sortNum, boolean isAs,
                    boolean isQuickerAuto, boolean isShare, String createTime, String userID,
                    String shareID, int repeatNum, ExecuteBean executeBean, String extraJson,
                    List<ActionBean> actionList, boolean enable, String autoVersion) {
        this.id = id;
        this.autoID = autoID;
        this.autoGroup = autoGroup;
        this.autoName = autoName;
        this.autoIcon = autoIcon;
        this.autoDetail = autoDetail;
        this.autoRemark = autoRemark;
        this.autoTag = autoTag;
        this.sortNum = sortNum;
        this.isAs = isAs;
        this.isQuickerAuto = isQuickerAuto;
        this.isShare = isShare;
        this.createTime = createTime;
        this.userID = userID;
        this.shareID = shareID;
        this.repeatNum = repeatNum;
        this.executeBean = executeBean;
        this.extraJson = extraJson;
        this.actionList = actionList;
        this.enable = enable;
        this.autoVersion = autoVersion;
    }

    /**
     * Used by AutoBeanDao.readEntity, which then writes every field from the cursor.
     */
    public AutoBean() {
    }

    public String getAutoID() {
        return autoID;
    }

    public String getAutoName() {
        return autoName;
    }

    public String getAutoIcon() {
        return autoIcon;
    }

    public int getRepeatNum() {
        return repeatNum;
    }

    public ExecuteBean getExecuteBean() {
        return executeBean;
    }

    /**
     * Returns the stored list itself, which is null when the ACTION_LIST column held NULL.
     */
    public List<ActionBean> getActionList() {
        return actionList;
    }
}
