// Stand-in for the WeChat open SDK, which cannot be had here: WeChat is not installed, so the API only records what is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import com.tencent.mm.sdk.modelbase.BaseReq;
import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    private static final List<String> APP_IDS = new ArrayList<String>();
    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                synchronized (SENT) { APP_IDS.add(id); }
                return false; // no WeChat to register with
            }
            public boolean sendReq(BaseReq req) {
                synchronized (SENT) { SENT.add(req); }
                return false; // no WeChat to send to
            }
        };
    }

    /** Test hooks: what was registered / sent so far, and clearing them. */
    public static List<String> getRegisteredAppIds() { synchronized (SENT) { return new ArrayList<String>(APP_IDS); } }
    public static List<BaseReq> getSentRequests() { synchronized (SENT) { return new ArrayList<BaseReq>(SENT); } }
    public static void clearRecords() { synchronized (SENT) { APP_IDS.clear(); SENT.clear(); } }
}
