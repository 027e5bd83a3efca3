/*
 * Immutable event wrapping one ActionBean reference, so later edits to that bean show through
 * getActionBean.
 */
package com.lin.xiahsautotask.Bean;

import com.lin.xiahsautotask.Bean.SQL.ActionBean;

/**
 * 单独执行一个动作
 */
public class DoActionBean {

    private ActionBean actionBean;

    public DoActionBean(ActionBean actionBean) {
        this.actionBean = actionBean;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }
}
