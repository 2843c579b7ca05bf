/*
 * Static bridge handlers that receive the hosting EJSFragment, its WebView, the page's JSON
 * parameters and an optional callback. Every handler posts its UI-side work through wv.post so it
 * runs on the UI thread. A handler either answers the callback at once with
 * JSBridge.getSuccessJSONObject(), or stores it on the fragment under a key ("AlipayLogin",
 * "wechatlogin", "refushlocation", "refushpay", "refushzfbpay") for a later result; BaseWebLoader
 * answers "refushpay" and "refushzfbpay". Parameters are read with optString, so a missing key
 * becomes an empty string.
 */
package com.quaralia.webloader.jsbridge;

import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quaralia.bq.task.YB_LocationListener;
import com.quaralia.bq.utils.AlipayLoginUtil;
import com.quaralia.bq.utils.SharesdkLoginUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.file.FileUtil;
import com.quaralia.mobileoa.actys.MOAAboutActivity;
import com.quaralia.pay.WxPayHelper;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yb.webloader.Areas_BaseWebLoader;
import com.quaralia.yb.webloader.YB_BaseWebLoader;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.File;
import java.util.Set;

import org.json.JSONObject;

public class CustomBridgeImpl implements IBridge {

  /**
   * 支付宝登录
   * 
   * @param fragment
   *          EJSFragment对象
   * @param wv
   *          WebView对象
   * @param param
   *          H5传的参数
   * @param callback
   *          EJSCallback的回调js函数
   */
  public static void AlipayLogin(final EJSFragment fragment, final WebView wv, final JSONObject param,
      final Callback callback) {

    Log.i("param", param.toString());
    String authInfo = param.optString("authinfo");
    // The authorization starts on the calling thread, before the posted runnable stores the
    // callback.
    new AlipayLoginUtil(fragment).authV2(authInfo);

    wv.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          try {
            // Stored under "AlipayLogin"; an error while storing is only printed, and the page
            // gets no immediate reply.
            fragment.setEjsCallback(callback, "AlipayLogin");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * weChatLogin微信登录
   * 
   * @param fragment
   *          EJSFragment对象
   * @param wv
   *          WebView对象
   * @param param
   *          H5传的参数
   * @param callback
   *          EJSCallback的回调js函数
   */
  public static void WechatLogin(final EJSFragment fragment, final WebView wv, final JSONObject param,
      final Callback callback) {
    Platform plat = ShareSDK.getPlatform(Wechat.NAME);
    // Same pattern as AlipayLogin: start the third-party authorization first, then store the
    // callback from the UI thread.
    new SharesdkLoginUtil(fragment, Wechat.NAME).authorize(plat, false);

    wv.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          try {
            fragment.setEjsCallback(callback, "wechatlogin");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * QQ登录
   * 
   * @param fragment
   *          EJSFragment对象
   * @param wv
   *          WebView对象
   * @param param
   *          H5传的参数
   * @param callback
   *          EJSCallback的回调js函数
   */
  public static void TencentLogin(final EJSFragment fragment, final WebView wv, final JSONObject param,
      final Callback callback) {
    Platform plat = ShareSDK.getPlatform(QQ.NAME);
    new SharesdkLoginUtil(fragment, QQ.NAME).authorize(plat, false);

    wv.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          try {
            // QQ login stores its callback under "wechatlogin", the same key that WechatLogin
            // uses.
            fragment.setEjsCallback(callback, "wechatlogin");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * 调用选择标段套餐页面
   * 
   * @param fragment
   * @param wv
   * @param param
   * @param callback
   */
  public static void startAreaPage(final EJSFragment fragment, final WebView wv, JSONObject param, Callback callback) {

    final String AppPageList = param.optString("AppPageList");

    wv.post(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(fragment.getActivity(), Areas_BaseWebLoader.class);
        intent.putExtra("AppPageList", AppPageList);
        fragment.getActivity().startActivity(intent);

        // Success is reported as soon as the page is launched, not when it is closed.
        if (callback != null) {
          try {
            callback.apply(JSBridge.getSuccessJSONObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * 调用测试的接口
   * 
   * @param fragment
   *          EJSFragment对象
   * @param wv
   *          WebView对象
   * @param param
   *          H5传的参数
   * @param callback
   *          EJSCallback的回调js函数
   */
  public static void testMyAPI(final EJSFragment fragment, final WebView wv, final JSONObject param,
      final Callback callback) {

    wv.post(new Runnable() {
      @Override
      public void run() {
        // The toast shows the whole parameter object as JSON text, so param must not be null here.
        String msg = param.toString();
        Toaster.show(fragment.getActivity(), msg);
        if (callback != null) {
          try {
            callback.apply(JSBridge.getSuccessJSONObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * 百度获取用户定位接口
   * 
   * @param fragment
   * @param wv
   * @param param
   * @param callback
   */
  public static void getBDLocation(final EJSFragment fragment, final WebView wv, JSONObject param,
      final Callback callback) {

    // Two listeners share one client: YB_LocationListener receives the fix, and the second one
    // stops the client on the first result, so together with scan span 0 only one fix is taken.
    YB_LocationListener myListener = new YB_LocationListener(fragment);
    final LocationClient mLocationClient = new LocationClient(fragment.getActivity().getApplicationContext());
    mLocationClient.registerLocationListener(myListener);
    mLocationClient.registerLocationListener(new BDLocationListener() {
      @Override
      public void onReceiveLocation(BDLocation location) {
        mLocationClient.stop();// 只定位一次，收到结果后停止
      }
    });
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
    option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
    option.setScanSpan(0);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
    option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
    option.setOpenGps(true);// 可选，默认false,设置是否使用gps
    option.setLocationNotify(false);// 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
    option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
    option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
    mLocationClient.setLocOption(option);
    // start() is called before the posted runnable stores the callback under "refushlocation".
    mLocationClient.start();

    wv.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {

          fragment.setEjsCallback(callback, "refushlocation");
        }
      }
    });
  }

  /**
   * 关于页面
   * 
   * @param fragment
   *          EJSFragment对象
   * @param wv
   *          WebView对象
   * @param param
   *          H5传的参数
   * @param callback
   *          EJSCallback的回调js函数
   */
  public static void showAboutPage(final EJSFragment fragment, final WebView wv, JSONObject param,
      final Callback callback) {

    wv.post(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(fragment.getActivity(), MOAAboutActivity.class);
        fragment.getActivity().startActivity(intent);

        // As in startAreaPage, success only means the activity was started.
        if (callback != null) {
          try {
            callback.apply(JSBridge.getSuccessJSONObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * 显示隐藏左侧菜单
   * 
   * @param fragment
   *          EJSFragment对象
   * @param wv
   *          WebView对象
   * @param param
   *          H5传的参数
   * @param callback
   *          EJSCallback的回调js函数
   */
  public static void showDisplayLeftMenu(final EJSFragment fragment, final WebView wv, JSONObject param,
      final Callback callback) {

    // The runnable casts the host to YB_BaseWebLoader, so this handler only works inside that
    // activity; any other host throws ClassCastException.
    wv.post(new Runnable() {
      @Override
      public void run() {
        ((YB_BaseWebLoader) fragment.getActivity()).displayLeftMenu();

        if (callback != null) {
          try {
            callback.apply(JSBridge.getSuccessJSONObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * Builds a WeChat PayReq from the page's appid, partnerid, prepayid, package, noncestr and
   * timestamp, and hands it to WxPayHelper on the UI thread. The callback is stored under
   * "refushpay", which BaseWebLoader's pay-result receiver answers with the broadcast's errCode.
   */
  public static void startWxPay(final EJSFragment fragment, final WebView wv, JSONObject param,
      final Callback callback) {

    String appId = param.optString("appid");
    String partnerId = param.optString("partnerid");
    String prepayId = param.optString("prepayid");
    String packageValue = param.optString("package");
    String nonceStr = param.optString("noncestr");
    String timeStamp = param.optString("timestamp");
    // key is not set on the PayReq; it goes to WxPayHelper as its own argument.
    final String key = param.optString("key");

    final PayReq req = new PayReq();
    req.appId = appId;
    req.partnerId = partnerId;
    req.prepayId = prepayId;
    req.packageValue = packageValue;
    req.nonceStr = nonceStr;
    req.timeStamp = timeStamp;

    wv.post(new Runnable() {
      @Override
      public void run() {
        new WxPayHelper(fragment.getActivity(), req, key);

        if (callback != null) {
          fragment.setEjsCallback(callback, "refushpay");
        }
      }
    });
  }

  /**
   * Starts an Alipay payment through the host activity, which must be a BaseWebLoader or the cast
   * throws ClassCastException.
   */
  public static void startZfbPay(final EJSFragment fragment, final WebView wv, JSONObject param,
      final Callback callback) {

    // The full order string is passed unchanged to PayTask.payV2 by way of StartZFBPay.
    final String orderInfo = param.optString("orderInfo");

    wv.post(new Runnable() {
      @Override
      public void run() {
        // 开启新线程 调用支付宝sdk
        ((BaseWebLoader) fragment.getActivity()).StartZFBPay(orderInfo);

        if (callback != null) {
          // Storing the callback after the pay thread starts is enough: mHandler handles the
          // result on this same main thread, so it cannot run before this runnable returns.
          fragment.setEjsCallback(callback, "refushzfbpay");
        }
      }
    });
  }

  /**
   * 给用户推送绑定极光id
   * 
   * @param fragment
   * @param wv
   * @param param
   * @param callback
   */
  public static void bindJGID(final EJSFragment fragment, final WebView wv, JSONObject param, final Callback callback) {
    wv.post(new Runnable() {
      @Override
      public void run() {

        String alias = "";
        // The alias is the stored BQ_UserGuid with hyphens removed, for example "ab-12-cd" becomes
        // "ab12cd"; if the value is missing or empty, the alias stays "".
        if (ConfigStore.getValue("BQ_UserGuid") != null
            && !ConfigStore.getValue("BQ_UserGuid").equals("")) {
          alias = ConfigStore.getValue("BQ_UserGuid").replaceAll("-", "");
        }
        JPushInterface.setAlias(fragment.getActivity(), alias, new TagAliasCallback() {

          @Override
          public void gotResult(int resultCode, String resultAlias, Set<String> tags) {
            Log.i("TagAliasCallback", resultCode + "");
            Log.i("TagAliasCallback", resultAlias + "");
          }
        });

        // The page gets success right away, regardless of the alias result, which gotResult only
        // logs.
        if (callback != null) {
          try {
            callback.apply(JSBridge.getSuccessJSONObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
    });
  }

  /**
   * 清除缓存
   * 
   * @param fragment
   * @param wv
   * @param param
   * @param callback
   */
  public static void clearCaches(final EJSFragment fragment, final WebView wv, JSONObject param,
      final Callback callback) {
    wv.post(new Runnable() {
      @Override
      public void run() {
        // Both database deletions share one try, so an exception in the first skips the second but
        // not the cache cleanup below.
        try {
          fragment.getActivity().deleteDatabase("webview.db");
          fragment.getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
          e.printStackTrace();
        }

        // WebView 缓存文件
        File appCacheDir = new File(fragment.getActivity().getApplicationContext().getCacheDir().getAbsolutePath());

        // webviewCache sits under the activity's cache directory and is deleted before
        // appCacheDir; each is checked for existence first.
        File webviewCacheDir = new File(fragment.getActivity().getCacheDir().getAbsolutePath() + "/webviewCache");

        // 删除webview 缓存目录
        if (webviewCacheDir.exists()) {
          FileUtil.deleteFolder(webviewCacheDir);
        }
        // 删除应用缓存目录
        if (appCacheDir.exists()) {
          FileUtil.deleteFolder(appCacheDir);
        }

        CookieSyncManager.createInstance(fragment.getActivity());
        CookieManager.getInstance().removeAllCookie();

        // Success is sent once the steps above return; the results of deleteFolder are not
        // checked.
        if (callback != null) {
          try {
            callback.apply(JSBridge.getSuccessJSONObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
    });
  }
}
