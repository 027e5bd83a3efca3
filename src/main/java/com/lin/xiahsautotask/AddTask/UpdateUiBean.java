/*
 * Pairs an ActionEnum with its DetailBean so that one object carries both. The constructor and
 * setters store the references as given, with no checks, so either field may be null.
 */
package com.lin.xiahsautotask.AddTask;

import com.lin.xiahsautotask.AddTask.Bean.DetailBean;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;

public class UpdateUiBean {

    private ActionEnum mActionEnum;
    private DetailBean mDetailBean;

    public UpdateUiBean(ActionEnum actionEnum, DetailBean detailBean) {
        mActionEnum = actionEnum;
        mDetailBean = detailBean;
    }

    public ActionEnum getActionEnum() {
        return mActionEnum;
    }

    public void setActionEnum(ActionEnum actionEnum) {
        mActionEnum = actionEnum;
    }

    public DetailBean getDetailBean() {
        return mDetailBean;
    }

    public void setDetailBean(DetailBean detailBean) {
        mDetailBean = detailBean;
    }
}
