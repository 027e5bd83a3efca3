/*
 * Immutable control event that pairs an integer command code with its automation; this class
 * checks neither the code nor a null autoBean.
 */
package com.lin.xiahsautotask.Bean;

import com.lin.xiahsautotask.Bean.SQL.AutoBean;

/**
 * 自动化运行控制：101 开始 autoBean，102 暂停，103 继续，104 停止（autoBean 为 null）
 */
public class DoAutoBean {

    private int type;
    private AutoBean autoBean;

    public DoAutoBean(int type, AutoBean autoBean) {
        this.type = type;
        this.autoBean = autoBean;
    }

    public int getType() {
        return type;
    }

    public AutoBean getAutoBean() {
        return autoBean;
    }
}
