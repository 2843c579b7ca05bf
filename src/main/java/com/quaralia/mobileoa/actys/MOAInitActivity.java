/*
 * Startup screen that hides the navigation bar, shows the init layout, starts a login-times task
 * and then routes the user onward. On systems older than Ice Cream Sandwich it only shows a dialog
 * whose button closes the screen. Otherwise, when the gesture lock is enabled and a user is logged
 * in, it starts the pattern-compare screen with request code 1002. onActivityResult then decides:
 * a confirmed pattern opens the main page, a forgotten pattern offers re-login or closing, and a
 * cancel closes. Without the lock, a delayed post on the shared handler opens the main page, and
 * onDestroy clears that handler's queue.
 */
package com.quaralia.mobileoa.actys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.quaralia.bq.acty.BQ_MainActivity;
import com.quaralia.bq.task.YB_LoginTimesTask;
import com.quaralia.frame.R;
import com.quaralia.frame.action.GestureAction;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.frame.core.utils.DialogHelper;
import com.quaralia.tb.action.TBCommonAction;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import haibison.android.lockpattern.LockPatternActivity;

public class MOAInitActivity extends MOABaseActivity implements RefreshHost.RefreshListener {
    private final Handler handler = new Handler();

    /**
     * Finishing after starting BQ_MainActivity removes this screen from the back stack, so Back
     * from the main page does not return here.
     */
    void intentPage() {
        startActivity(new Intent(this.getActivity(), BQ_MainActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // On success only request code 1002, the pattern check started in onCreate, is acted on;
        // RESULT_OK for any other code does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // lock pattern confirmed
                case 1002:
                    intentPage();
                    break;
            }
        }
        // pattern forgotten on the lock screen
        else if (resultCode == LockPatternActivity.RESULT_FORGOT_PATTERN) {
            // The confirm button calls quitUserPage so the user can log in again; the other button
            // just closes the startup screen.
            DialogHelper.showConfirmDialog(this.getActivity(), "是否忘记密码?", "重新登录", false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TBCommonAction.quitUserPage(MOAInitActivity.this.getActivity());
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNbBar().hide();
        setLayout(R.layout.moa_init);
        upTimeTask();
        // ICE_CREAM_SANDWICH is API level 14; below it nothing navigates onward, and the dialog's
        // button is the only exit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setMessage("当前系统不支持移动办公要求最低版本");
            builder.setTitle("兼容性提示");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        }
        else {

            // The stored pattern is compared only when both conditions hold, and it is passed to
            // the lock screen as a char array.
            if (GestureAction.isGestureEnabled() && TBCommonAction.isLogin()) {
                startActivityForResult(
                        LockPatternActivity.newIntentToComparePattern(getContext(), GestureAction.getGesturePattern()
                                .toCharArray()),
                        1002);
            }
            else {
                // The delay is 0 ms when the config icon is shown and 2000 ms otherwise, so a
                // normal build keeps the splash visible for two seconds before intentPage runs.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        intentPage();
                    }
                }, MOABaseInfo.isDisplaySetConfigIcon() ? 0 : 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the delay closes the screen without opening the main page.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refresh(int action, Object args) {
    }

    /**
     * Passes 1 and this activity as the listener, and sets the task's context before start so the
     * task has it when it runs.
     */
    public void upTimeTask() {
        YB_LoginTimesTask task = new YB_LoginTimesTask(1, this);
        task.context = getActivity();
        task.start();
    }
}
