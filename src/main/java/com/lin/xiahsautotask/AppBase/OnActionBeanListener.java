/*
 * Single-method callback that hands an ActionBean result back to the caller.
 */
package com.lin.xiahsautotask.AppBase;

import com.lin.xiahsautotask.Bean.SQL.ActionBean;

public interface OnActionBeanListener {
    void result(ActionBean bean);
}
