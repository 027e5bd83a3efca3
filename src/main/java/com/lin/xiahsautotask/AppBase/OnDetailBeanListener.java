/*
 * Callback returning a DetailBean together with the boolean outTime flag.
 */
package com.lin.xiahsautotask.AppBase;

import com.lin.xiahsautotask.AddTask.Bean.DetailBean;

public interface OnDetailBeanListener {
    void result(boolean outTime, DetailBean detailBean);
}
