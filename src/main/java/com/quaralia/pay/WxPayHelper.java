/*
 * Signs a WeChat payment request and sends it, all from inside the constructor. The constructor
 * collects the six PayReq fields as name/value pairs in alphabetical key order. buildSign joins
 * them into a query-style string ending with the API key and hashes it with ByteHasher into
 * payReq.sign. sendPayRequest then registers the request's app id and dispatches the request.
 * signLog gathers every string that was hashed.
 */
package com.quaralia.pay;

import android.content.Context;
import android.util.Log;

import com.quaralia.pay.support.SignHolder;
import com.quaralia.pay.util.ByteHasher;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WxPayHelper {
	private IWXAPI wxApi;
	private PayReq payReq;
	private StringBuffer signLog;
	private String apiKey;
	Context context;
	SignHolder payConfig = new SignHolder();
	
    /**
     * 微信支付类构造方法
     *  <br>注意：本类不允许空构造，必须传入一个PayReq实例.
     *  @param context 上下文，微信注册，支付必须传入
     * */
    public WxPayHelper(Context context, PayReq payReq, String apiKey) {
        this.context = context;
        this.wxApi = WXAPIFactory.createWXAPI(context, null); 
        this.payReq = payReq;
        signLog = new StringBuffer();
        this.apiKey = apiKey;
        
		// The pairs go into the signed string in this order. A null field is written as the text
		// null by StringBuilder.
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", payReq.appId));
		params.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		params.add(new BasicNameValuePair("package", payReq.packageValue));
		params.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		params.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		params.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		
		// The sign must be set before sendPayRequest, because the same PayReq object is what gets
		// sent.
		payReq.sign = buildSign(params);
		sendPayRequest();
    }
    


    
    /**
     * 本地拼接sign
     * */
    private String buildSign(List<NameValuePair> params) {
    	// Each pair ends with '&', so the key needs no separator of its own: appid=a and
    	// noncestr=n give appid=a&noncestr=n&key=K.
    	StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(this.apiKey);
		
		signLog.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = ByteHasher.hash(sb.toString().getBytes());
		Log.e("Alex", "----"+appSign);
		return appSign;
	}
    
    /**
     * 发送支付请求.
     * */
    private void sendPayRequest() {
    	// Registers the app id taken from the request itself, just before sending.
    	wxApi.registerApp(payReq.appId);
        wxApi.sendReq(payReq);  
        Log.i(">>>>>", payReq.partnerId); 
    }
        
}
