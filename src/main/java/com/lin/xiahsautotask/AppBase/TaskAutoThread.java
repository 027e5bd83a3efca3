/*
 * Runs an automation on a background thread: either every action of an AutoBean, sorted and
 * repeated, or a single ActionBean on its own. Each action is handed to DoActionUtils.doAction
 * together with this thread. Progress is published through static SDK fields, which run() resets
 * before starting. Other threads steer the run through the volatile pause and exit flags. A pause
 * takes effect only at the checks before each pass and each action, where onPause waits on a
 * shared lock until resumeThread or stopThread notifies it. When the run ends without exit set, a
 * DoAutoBean with code 104 and no bean is posted on EventBus.
 */
package com.lin.xiahsautotask.AppBase;

import com.lin.xiahsautotask.AddTask.AutoUtils;
import com.lin.xiahsautotask.AddTask.DoActionUtils;
import com.lin.xiahsautotask.As.SDK.SDK;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskAutoThread extends Thread {

    private AutoBean mAutoBean;
    private ActionBean mActionBean;

    /**
     * Monitor shared by onPause and by the resume and stop methods; wait and notify must both run
     * while holding it.
     */
    private final Object lock = new Object();
    /**
     * The flags are volatile, so a value set from another thread is seen at the next check without
     * locking.
     */
    public volatile boolean pause = false;
    public volatile boolean exit = false;

    /**
     * Sets the flag and wakes a paused thread. The thread stops at its next check, and no
     * completion event is posted.
     */
    public void stopThread() {
        LogUtil.d("BaseThread", this.getName() + ":暂停");
        exit = true;
        synchronized (lock) {
            lock.notify();
        }
    }

    public void pauseThread() {
        LogUtil.d("BaseThread", this.getName() + ":暂停");
        // Only sets the flag: the current action finishes, and the thread blocks at its next pause
        // check.
        pause = true;
    }

    public void resumeThread() {
        LogUtil.d("BaseThread", this.getName() + ":恢复");
        pause = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Blocks this thread until resumeThread or stopThread is called; returns at once when either
     * came first. An interrupt also wakes it, and the loop then carries on.
     */
    public void onPause(){
        synchronized (lock) {
            try {
                if (pause && !exit) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public TaskAutoThread(AutoBean autoBean, ActionBean actionBean){
        this.mAutoBean = autoBean;
        this.mActionBean = actionBean;
    }

    @Override
    public void run() {
        super.run();
        if(mAutoBean != null) {
            // A repeat count of 0 is treated as one pass; -1 selects the endless mode, which runs
            // while SDK.isRunning stays true.
            int num = mAutoBean.getRepeatNum();
            if(num == 0) {
                num = 1;
            }
            List<ActionBean> list = mAutoBean.getActionList();
            // The list is sorted in place before its size is published to SDK.allActionNum.
            AutoUtils.sortList(list);

            SDK.allActionNum = list.size();
            SDK.nowActionNum = 0;
            SDK.nowAutoID = mAutoBean.getAutoID();
            SDK.repeatTime = 1;
            SDK.gotoFlag = false;
            doAutoBean(num, list);

            if(!exit) {
                EventBus.getDefault().post(new DoAutoBean(104, null));
            }
        } else {

            // A single action resets the same counters but leaves allActionNum and nowAutoID as
            // they were.
            SDK.nowActionNum = 0;
            SDK.repeatTime = 1;
            SDK.gotoFlag = false;
            DoActionUtils.doAction(this, mActionBean);
            if(!exit) {
                EventBus.getDefault().post(new DoAutoBean(104, null));
            }
        }
    }

    private void doAutoBean(int repeat, List<ActionBean> list) {
        // Endless mode: each outer pass replays the whole list and increments SDK.repeatTime. It
        // ends on exit, when SDK.isRunning turns false, or on an exception that escapes the inner
        // loop.
        if(repeat == -1){
            while (SDK.isRunning){


                if(exit){
                    return;
                }
                if(pause){
                    //挂起线程
                    onPause();
                }

                try {
                    // j advances only after doAction returns, and exit and pause are checked again
                    // before every action.
                    for (int j = 0; j < list.size(); ) {
                        SDK.nowActionNum = j;
                        if(exit){
                            return;
                        }
                        if(pause){
                            //挂起线程
                            onPause();
                        }

                        try {
                            ActionBean actionBean = list.get(j);
                            if(SDK.isRunning){
                                DoActionUtils.doAction(this, actionBean);
                                j++;
                            } else {
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // An action that throws ends only the current pass; the outer loop
                            // then starts the list again from the first action.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // Runs on return as well, so repeatTime also counts a pass that was cut short.
                    SDK.repeatTime++;
                }
            }
        } else {
            // Counted mode: with repeat 3 the list plays three times, SDK.repeatTime reads 1, 2
            // and 3 during the passes and ends at 4.
            repeat:
            for (int i = 0; i < repeat; i++) {
                if (exit) {
                    break repeat;
                }
                if (pause) {
                    //挂起线程
                    onPause();
                }

                try {
                    for (int j = 0; j < list.size(); ) {
                        SDK.nowActionNum = j;
                        if (exit) {
                            break repeat;
                        }
                        if (pause) {
                            //挂起线程
                            onPause();
                        }

                        try {
                            ActionBean actionBean = list.get(j);
                            if (SDK.isRunning) {
                                DoActionUtils.doAction(this, actionBean);
                                j++;
                            } else {
                                // When SDK.isRunning is false this leaves only the inner loop, so
                                // each remaining pass stops at its first action while repeatTime
                                // still grows.
                                break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } finally {
                    SDK.repeatTime++;
                }
            }
        }
    }
}
