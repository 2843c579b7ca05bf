/*
 * Runs the main screen, a drawer layout whose left drawer holds a menu fragment while the right
 * drawer stays locked closed. onCreate publishes the instance through the static activity field,
 * builds the layout and menu, starts the login check, then runs the app and activity initializers.
 * A successful login result is saved; a failed one is shown in a dialog whose confirm button
 * leaves the user page. The back key goes through ExitApp, which finishes only on a second press
 * within two seconds of the first.
 */
package com.quaralia.tb.actys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.action.ActivityInitializer;
import com.quaralia.frame.action.AppInitializer;
import com.quaralia.frame.action.JsonResponseHandler;
import com.quaralia.frame.core.controls.MessageDialog;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.action.LoginInfoStore;
import com.quaralia.tb.action.TBCommonAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.frgs.MOALeftMenuFragment;
import com.quaralia.mobileoa.task.MOALoginTask;
import com.google.gson.JsonObject;

/**
 * 该界面为主界面
 */
public class TBRMainActivity extends MOABaseActivity {
    
    /**
     * Set in onCreate to the most recently created instance; cleared in onDestroy while it still is this one.
     */
    public static Activity activity;
    
    @InjectView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    
    /**
     * 上一次点击的时间
     */
    private long exitTime = 0;
    
    /**
     * The result is handled only inside refreshHandler, so it has to be set before start() is
     * called.
     */
    private void checkLogin() {
        MOALoginTask moaLoginTask = new MOALoginTask();
        moaLoginTask.refreshHandler = new BaseTask.RefreshCallback() {
            
            @Override
            public void refresh(final Object result) {
                // The task result must be a JsonObject. JsonResponseHandler then
                // calls exactly one of the four listeners.
                new JsonResponseHandler(getBaseActivity(), (JsonObject)result, new JsonResponseHandler.SuccessListener() {
                    
                    @Override
                    public void deal() {
                        // Success stores the raw task result through LoginInfoStore, not a field
                        // parsed from it.
                        LoginInfoStore.saveLoginInfo(result, null, null);
                    }
                }, new JsonResponseHandler.FailureListener() {
                    
                    @Override
                    public void deal(final String msg) {
                        // Failure shows the message in a dialog with only a positive button, and
                        // pressing it calls quitUserPage.
                        MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setTitle("提示");
                        dialog.setPositiveButton("确定", new MessageDialog.ButtonClickListener() {
                            
                            @Override
                            public void onClick(Button btn) {
                                TBCommonAction.quitUserPage(getActivity());
                            }
                        });
                        dialog.setMessage(msg);
                        dialog.show();
                    }
                }, new JsonResponseHandler.TimeoutListener() {
                    
                    // Timeout and server-error results are ignored: no message is shown and the
                    // screen stays as it is.
                    @Override
                    public void deal() {
                    }
                }, new JsonResponseHandler.ServerErrorListener() {
                    
                    @Override
                    public void deal() {
                    }
                }).handle();
            }
        };
        moaLoginTask.start();
    }
    
    /**
     * 确认退出程序
     */
    public void ExitApp() {
        // With exitTime starting at 0, the first press always shows the toast and stores the time.
        // A press 1500 ms later finishes; one 2500 ms later shows the toast again and restarts the
        // window. A gap of exactly 2000 ms finishes, because the test is strictly greater.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toaster.show(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        }
        else {
            finish();
        }
    }
    
    /**
     * 展示左侧菜单
     */
    public void displayLeftMenu() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }
    
    /**
     * 隐藏左侧菜单
     */
    public void hideLeftMenu() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first in onCreate, so the static field points at this instance for the rest of its
        // setup.
        activity = this;
        setLayout(R.layout.frm_maincontentlayout);
        getNbBar().hide();
        // mDrawerLayout is read right after setLayout, so it must already be bound to
        // R.id.drawerLayout by then. Locking the right drawer closed stops it from being swiped
        // open, while the left menu drawer stays usable.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);// 禁止不需要展示的
        // Puts a new menu fragment into the left-menu container on every run of onCreate,
        // replacing whatever was there.
        getFragmentManager().beginTransaction().replace(R.id.id_left_menu, new MOALeftMenuFragment()).commit();
        checkLogin();
        AppInitializer.initialize();
        ActivityInitializer.initialize(getActivity(), null);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points here, so a newer instance that
        // has already replaced it stays published.
        if (activity == this)
            activity = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            
            ExitApp();
        }
        // super.onKeyDown is never called, so the base class's key handling is skipped for every
        // key. For the back key, the only action taken is ExitApp's toast-or-finish decision.
        return false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
