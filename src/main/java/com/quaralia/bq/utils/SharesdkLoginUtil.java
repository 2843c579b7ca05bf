/*
 * Runs a QQ or WeChat login through ShareSDK for a web fragment and reports the result to the
 * page's "wechatlogin" bridge callback. authorize stores the platform, clears any valid
 * authorization, registers this object as listener and requests the user profile. The listener
 * methods react only to the user-info action and post message codes to UIHandler with this object
 * as the handler, so handleMessage does all toasts and page callbacks. A completed profile request
 * is posted again as MSG_LOGIN, which sends the exported platform data to the page. Cancel and
 * error send codes "3" and "4"; handleMessage reads platfrom, so authorize must run first.
 */
package com.quaralia.bq.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.view.EJSFragment;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *  三方登录Util，非第三方登录，请勿使用
 *
 **/
public class SharesdkLoginUtil implements Handler.Callback, PlatformActionListener {
    /**
     * Message codes posted through UIHandler and switched on in handleMessage.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    private EJSFragment fragment;
    /**
     * Stays empty unless platName equals the QQ or WeChat platform name, so other platforms get
     * toasts such as "使用帐号登录中...".
     */
    private String toastName="";
    private String platName;

    /**
     * Set only by authorize; handleMessage reads its database on every message.
     */
    private Platform platfrom = null;

    public SharesdkLoginUtil(EJSFragment fragment, String platName) {

        super();
        this.fragment = fragment;
        this.platName = platName;
    }

    /**
     * Always removes the WeChat account, whatever platName holds.
     */
    private void cancleAuth() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.removeAccount(true);
        Toast.makeText(fragment.getActivity(), "取消授权成功!",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Only plat is put on the message; userId and userInfo are not forwarded, and the MSG_LOGIN
     * branch does not read msg.obj.
     */
    private void login(String plat, String userId,
                       HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 给页面回值
     **/
    private void setCallBack(String wechatcode) {
        // With no "wechatlogin" callback registered the result is dropped; a JSONException is only
        // logged, and the callback still gets the object.
        Callback wechat = fragment.getEjsCallback().get("wechatlogin");
        if (wechat != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("code", wechatcode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wechat.apply(JSBridge.getSuccessJSONObject(obj));
        }
    }

    /**
     * 设置平台标识
     */
    private void setPlatName() {
        Log.i("platName", "PlatName = " + platName);
        if (QQ.NAME.equals(platName))
            toastName = "QQ";
        else if (Wechat.NAME.equals(platName))
            toastName = "微信";

    }

    /**
     * 授权操作
     */
    public void authorize(Platform plat, Boolean disableSSO) {
        platfrom = plat;
        setPlatName();
        // 判断指定平台是否已经完成授权
        if (plat.isAuthValid()) {
            // Clears the saved account so the profile request below authorizes again.
            platfrom.removeAccount(true);
        }
        // The listener and SSO setting must be in place before showUser, or its result would not
        // reach this object.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(disableSSO);
        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Fetched before the switch because both MSG_LOGIN and MSG_AUTH_COMPLETE read from it.
        PlatformDb db = platfrom.getDb();// 获取数据库
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(fragment.getActivity(), "用户信息已存在，正在跳转登录操作......",
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                Toast.makeText(fragment.getActivity(),
                        "使用" + toastName + "帐号登录中...", Toast.LENGTH_SHORT)
                        .show();
                // 获取App授权信息
                String allData = db.exportData();
                // Success reply uses code "0" with allData; cancel and error use "3" and "4"
                // without data.
                Callback wechatlogin = fragment.getEjsCallback()
                        .get("wechatlogin");
                if (wechatlogin != null) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("code", "0");
                        obj.put("allData", allData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    wechatlogin.apply(JSBridge.getSuccessJSONObject(obj));
                }
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(fragment.getActivity(), "授权操作已取消",
                        Toast.LENGTH_SHORT).show();
                setCallBack("3");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(fragment.getActivity(), "未安装" + toastName + "客户端",
                        Toast.LENGTH_SHORT).show();
                setCallBack("4");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(fragment.getActivity(), "授权成功，正在跳转登录操作…",
                        Toast.LENGTH_SHORT).show();
                // Chains into a second message, so success shows two toasts before the page hears
                // back.
                login(db.getPlatformNname(), db.getUserId(), null);
            }
            break;
        }
        return false;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Cancels of actions other than the user-info request are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        // The res map is not used; handleMessage reads the profile from the platform database
        // instead.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Every user-info error becomes code "4" with the "not installed" toast, whatever its
            // cause.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        // 处理qq未安装情况
        if ("cn.sharesdk.tencent.qq.TencentSSOClientNotInstalledException".equals(t.toString())) {
            Toaster.show(fragment.getActivity(), "请安装QQ客户端");
        }
        t.printStackTrace();
    }
}
