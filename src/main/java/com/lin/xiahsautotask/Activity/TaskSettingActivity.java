/*
 * Settings screen that shows stored automation preferences on five switches, a three-way radio
 * group and a seek bar, and writes each change through DataUtil as it happens, with no save step.
 * initView must run after setContentView, because it looks up the views and loads the stored
 * values before attaching listeners. The show-float switch also acts on the floating button right
 * away. Moving the seek bar posts ChangViewBean over EventBus so subscribers elsewhere can react
 * to the new value.
 */
package com.lin.xiahsautotask.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Bean.ChangViewBean;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DataUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * Automation settings. Every control shows its DataUtil value and writes it back on change.
 */
public class TaskSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Filled in by initView; these fields stay null until onCreate has called it.
     */
    TitleBarView mIdTitleBar;
    Switch mIdSetShowFloat;
    Switch mIdSetHideFloat;
    Switch mIdSetLockStop;
    RadioGroup mIdSetRunTip;
    Switch mIdSetClickView;
    Switch mIdSetBackEdit;
    SeekBar mIdSetFloatPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskat_setting);
        initView();
        // Back in the title bar only finishes; title and menu taps do nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSetShowFloat = findViewById(R.id.id_set_show_float);
        mIdSetHideFloat = findViewById(R.id.id_set_hide_float);
        mIdSetLockStop = findViewById(R.id.id_set_lock_stop);
        mIdSetRunTip = findViewById(R.id.id_set_run_tip);
        mIdSetClickView = findViewById(R.id.id_set_click_view);
        mIdSetBackEdit = findViewById(R.id.id_set_back_edit);
        mIdSetFloatPoint = findViewById(R.id.id_set_float_point);

        // Stored values are shown before the listeners are attached, so showing them writes nothing.
        mIdSetShowFloat.setChecked(DataUtil.getShowFloatButton(this));
        mIdSetHideFloat.setChecked(DataUtil.getHideFloat(this));
        mIdSetLockStop.setChecked(DataUtil.getLockStop(this));
        mIdSetClickView.setChecked(DataUtil.getClickView(this));
        mIdSetBackEdit.setChecked(DataUtil.getAutoBackEdit(this));
        // Stored run-tip codes map 1 to the float option and 2 to toast; anything else, including
        // 0 or an unknown value, selects none.
        switch (DataUtil.getRunTip(this)) {
            case 1:
                mIdSetRunTip.check(R.id.id_set_run_tip_float);
                break;
            case 2:
                mIdSetRunTip.check(R.id.id_set_run_tip_toast);
                break;
            default:
                mIdSetRunTip.check(R.id.id_set_run_tip_none);
                break;
        }
        mIdSetFloatPoint.setProgress(DataUtil.getFloatPoint(this));

        mIdSetShowFloat.setOnCheckedChangeListener(this);
        mIdSetHideFloat.setOnCheckedChangeListener(this);
        mIdSetLockStop.setOnCheckedChangeListener(this);
        mIdSetClickView.setOnCheckedChangeListener(this);
        mIdSetBackEdit.setOnCheckedChangeListener(this);
        mIdSetRunTip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Inverse of the mapping in initView, so the choice round-trips: float writes 1,
                // toast writes 2, and the none option falls to default and writes 0.
                switch (checkedId) {
                    case R.id.id_set_run_tip_float:
                        DataUtil.setRunTip(TaskSettingActivity.this, 1);
                        break;
                    case R.id.id_set_run_tip_toast:
                        DataUtil.setRunTip(TaskSettingActivity.this, 2);
                        break;
                    default:
                        DataUtil.setRunTip(TaskSettingActivity.this, 0);
                        break;
                }
            }
        });
        mIdSetFloatPoint.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // TaskMyApp redraws the target overlay at the new size.
                DataUtil.setFloatPoint(TaskSettingActivity.this, progress);
                // Fires on every progress step while dragging, not only when tracking stops, so
                // dragging from 10 to 15 can write and post up to five times.
                EventBus.getDefault().post(new ChangViewBean());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * One handler serves all five switches by view ID; the radio group and the seek bar have their
     * own listeners.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.id_set_show_float:
                // Without overlay permission the choice is still kept; TaskMainActivity shows the
                // button on its next start once the permission is granted.
                DataUtil.setShowFloatButton(this, isChecked);
                // Turning off hides the button at once; turning on shows it with the application
                // context rather than this activity.
                if (!isChecked) {
                    YYFloatButton.hide();
                } else if (YYPerUtils.hasOp()) {
                    YYFloatButton.show(TaskMyApp.getContext());
                } else {
                    // The switch stays checked and the value is already saved when the permission
                    // page opens.
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                }
                break;
            // The remaining switches only store the flag; whatever they control reads it from
            // DataUtil.
            case R.id.id_set_hide_float:
                DataUtil.setHideFloat(this, isChecked);
                break;
            case R.id.id_set_lock_stop:
                DataUtil.setLockStop(this, isChecked);
                break;
            case R.id.id_set_click_view:
                DataUtil.setClickView(this, isChecked);
                break;
            case R.id.id_set_back_edit:
                DataUtil.setAutoBackEdit(this, isChecked);
                break;
        }
    }
}
