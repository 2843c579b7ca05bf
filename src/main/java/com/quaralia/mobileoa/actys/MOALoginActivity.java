/*
 * Login screen. onCreate may show the intro, shows or hides the platform-settings icon, loads user
 * info when the password field gains focus and treats the keyboard's go action as a login tap.
 * login checks that both fields are non-empty, runs the pre-login hooks, shows loading and calls
 * checkLogin, which starts a LoginRequest. Its LoginRefresh callback hides loading and passes the
 * JSON reply to JsonResponseHandler. On success that path saves the credentials, opens
 * YB_BaseWebLoader and finishes this screen; on a timeout or server error it shows a toast.
 */
package com.quaralia.mobileoa.actys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.common.LoginHelper;
import com.quaralia.frame.R;
import com.quaralia.frame.action.GestureAction;
import com.quaralia.frame.action.JsonResponseHandler;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.mobileim.common.ImHelper;
import com.quaralia.mobileoa.action.IntroAction;
import com.quaralia.mobileoa.action.LoginInfoStore;
import com.quaralia.mobileoa.action.UserInfoAction;
import com.quaralia.mobileoa.task.LoginRequest;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yb.webloader.YB_BaseWebLoader;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MOALoginActivity extends MOABaseActivity {

    @InjectView(R.id.etLoginId)
    EditText etLoginId;

    @InjectView(R.id.etPsw)
    EditText etPassword;

    ImageLoader imageLoader;

    @InjectView(R.id.ivSetPlatform)
    ImageView ivSetPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.moa_login);
        loadIntroPage();
        imageLoader = ImageLoader.getInstance();
        getNbBar().hide();
        displaySetIcon();
        // Each time focus enters the password field, user info is looked up for the id typed so
        // far. That id is trimmed but not lower-cased, unlike the one sent by checkLogin.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    new UserInfoAction(MOALoginActivity.this)
                            .loadByLoginId(etLoginId.getText().toString().trim());
                }

            }
        });
        // Returning false leaves the event unconsumed, so the editor's default handling still runs
        // after login().
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // IME "go" action
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                }
                return false;
            }
        });
    }

    public void displayPhoto(String url) {
        if (!TextUtils.isEmpty(url)) {

        }
    }

    /**
     * GONE rather than INVISIBLE means the hidden icon takes no layout space; the same flag sets
     * the startup screen's 0 ms delay.
     */
    public void displaySetIcon() {
        if (MOABaseInfo.isDisplaySetConfigIcon()) {
            ivSetPlatform.setVisibility(View.VISIBLE);
        }
        else {
            ivSetPlatform.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.ivSetPlatform)
    public void go2platformSet() {
        Intent intentSet = new Intent(this, MOASetPlatform.class);
        startActivity(intentSet);
    }

    /**
     * The intro is marked shown right after showIntro is called, not when the user leaves the
     * intro.
     */
    public void loadIntroPage() {
        if (IntroAction.shouldShowIntro()) {
            IntroAction.showIntro(getActivity());
            IntroAction.markIntroShown();
        }
    }

    @OnClick(R.id.btLogin)
    public void login() {
        // An empty id or password shows a toast and sends no request; the pre-login hooks and
        // loading run only when both fields have text.
        if (!TextUtils.isEmpty(etLoginId.getText()) && !TextUtils.isEmpty(etPassword.getText())) {
            LoginHelper.beforeLogin();
            // isWxxEnable returns an int, and only the value 1 runs the IM pre-login step.
            if (MOABaseInfo.isWxxEnable() == 1) {
                ImHelper.beforeLogin();
            }
            showLoading();
            checkLogin();
        }
        else {
            Toaster.show(this.getContext(), "请输入用户名和密码");
        }
    }

    /**
     * Set as the LoginRequest's refresh handler; the object it receives is cast to JsonObject, so
     * a reply of any other type throws ClassCastException.
     */
    class LoginRefresh implements BaseTask.RefreshCallback {

        @Override
        public void refresh(final Object object) {
            hideLoading();
            new JsonResponseHandler(getBaseActivity(), (JsonObject) object, new JsonResponseHandler.SuccessListener() {

                @Override
                public void deal() {
                    // The saved id is trimmed and lower-cased the same way checkLogin sent it,
                    // while the password is saved exactly as typed.
                    LoginInfoStore.saveLoginInfo(object, etLoginId.getText().toString().trim().toLowerCase(), etPassword.getText()
                            .toString());
                    Intent intent = new Intent(getContext(), YB_BaseWebLoader.class);
                    startActivity(intent);
                    // finish() does not end this method, so the gesture and after-login hooks
                    // still run after the web loader is started.
                    finish();
                    GestureAction.onLoginSuccess();
                    AppUtil.afterLogin(getContext());
                }
            }, null, new JsonResponseHandler.TimeoutListener() {

                @Override
                public void deal() {
                    Toaster.show(getContext(), "网络请求超时");
                }
            }, new JsonResponseHandler.ServerErrorListener() {

                @Override
                public void deal() {
                    Toaster.show(getContext(), "服务器请求失败");
                }
            }).handle();

        }

    }

    /**
     * The id is trimmed and lower-cased, so " Alice " is sent as "alice"; the password is sent
     * untouched, including any spaces.
     */
    void checkLogin() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.loginId = etLoginId.getText().toString().trim().toLowerCase();
        loginRequest.password = etPassword.getText().toString();
        loginRequest.refreshHandler = new LoginRefresh();
        loginRequest.start();
    }
}
