/*
 * Shows an EJSFragment web page and routes payment results back to the page's JavaScript
 * callbacks. onCreate builds the fragment from the launching Intent and registers a receiver that
 * onDestroy unregisters. Alipay runs on a worker thread and reports through mHandler, which
 * answers the callback stored as "refushzfbpay"; a pay-result broadcast answers the one stored as
 * "refushpay".
 */
package com.quaralia.webloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quaralia.frame.R;
import com.quaralia.pay.alipay.PayResult;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.view.EJSFragment;
import com.selectphotos.utils.SelectPhotosUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webloader类
 */
public class BaseWebLoader extends EJSBaseActivity {

  /**
   * Created in onCreate; the lifecycle, back-key and payment code below all dereference it, so it
   * must not be replaced or cleared.
   */
  EJSFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getNbBar().hide();
    setLayout(R.layout.frm_ejs_webloader);
    // 注意 在此进行fragment的操作
    fragment = new EJSFragment();
    fragment.model = WebloaderAction.getEJSModel(getActivity().getIntent());
    getFragmentManager().beginTransaction().replace(R.id.frgContent, fragment).commit();
    // Must stay paired with the unregister in onDestroy, which throws if no registration took
    // place.
    registerBoradcastReceiver();
  }

  @Override
  public void onResume() {
    super.onResume();
    SelectPhotosUtil.onResume();
    if (fragment.wv != null) {
      fragment.wv.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (fragment.wv != null) {
      fragment.wv.onPause();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // 横竖屏切换时不做额外处理
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
    }
  }

  @Override
  public void onBackPressed() {
    // Order matters: a shown custom view is closed first. Otherwise, a page that listens for the
    // system back key gets onClickBackEJS('1') and the activity stays open. Only when neither
    // applies does back finish normally.
    if (fragment.customView != null) {
      fragment.hideCustomView();
    } else if (fragment.model.isListenerSysBack) {
      fragment.wv.loadUrl("javascript:onClickBackEJS('1')");
    } else {
      super.onBackPressed();
    }
  }

  /***** 处理支付 start *****/

  private static final int SDK_PAY_FLAG = 1;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mBroadcastReceiver);
  }

  /**
   * payV2 runs on a new thread and its result map is posted to mHandler, so the outcome is handled
   * on the main thread without blocking it.
   */
  public void StartZFBPay(String orderInfo) {
    final String payInfo = orderInfo; // 完整订单信息
    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        PayTask alipay = new PayTask(BaseWebLoader.this);
        Map<String, String> result = alipay.payV2(payInfo, true);
        Log.i("msp", result.toString());

        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };
    new Thread(payRunnable).start();
  }

  /**
   * Created while the activity is constructed, so it is bound to the main looper and handleMessage
   * runs there; every message it gets is read as an Alipay result map.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      PayResult result = new PayResult((Map<String, String>) msg.obj);
      result.getResult();
      String resultStatus = result.getResultStatus();

      // Only status "9000" counts as success; the callback that startZfbPay stored under
      // "refushzfbpay" then gets {resultStatus: "9000"}, wrapped by JSBridge.getSuccessJSONObject.
      if (TextUtils.equals(resultStatus, "9000")) {
        Toast.makeText(BaseWebLoader.this, "支付成功", Toast.LENGTH_SHORT).show();
        com.quaralia.webloader.jsbridge.Callback callback = fragment.getEjsCallback().get("refushzfbpay");
        if (callback != null) {
          JSONObject j = new JSONObject();
          try {
            j.put("resultStatus", resultStatus);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          callback.apply(JSBridge.getSuccessJSONObject(j));
        }
      } else {

        // On any other status only a toast is shown, and the stored JavaScript callback is not
        // invoked.
        Toast.makeText(BaseWebLoader.this, "支付失败", Toast.LENGTH_SHORT).show();
      }
    }
  };

  /***** 处理支付 end *****/

  /***** 处理支付监听 start *****/

  public static final String ACTION_NAME = "支付刷新";
  /** 只收本应用（同签名）发出的支付结果 */
  public static final String PAY_PERMISSION = "com.quaralia.frame.permission.PAY_REFRESH";

  /**
   * Answers the "refushpay" callback that startWxPay stores, passing on the broadcast's errCode;
   * for example, an Integer extra 0 reaches JavaScript as {errCode: "0"}.
   */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(ACTION_NAME)) {
        // The sender must include an errCode extra; if the extras or that value are missing,
        // toString throws a NullPointerException.
        String errCode = intent.getExtras().get("errCode").toString();
        Callback callback = fragment.getEjsCallback().get("refushpay");
        if (callback != null) {
          JSONObject j = new JSONObject();
          try {
            j.put("errCode", errCode);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          callback.apply(JSBridge.getSuccessJSONObject(j));
        }
      }
    }

  };

  public void registerBoradcastReceiver() {
    IntentFilter myIntentFilter = new IntentFilter();
    myIntentFilter.addAction(ACTION_NAME);
    // The permission argument limits delivery to senders holding PAY_PERMISSION; with a null
    // scheduler, onReceive runs on the main thread.
    registerReceiver(mBroadcastReceiver, myIntentFilter, PAY_PERMISSION, null);
  }

  /***** 处理支付监听end *****/
}
