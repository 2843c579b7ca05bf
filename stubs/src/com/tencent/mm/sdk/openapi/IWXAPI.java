// Stand-in for the WeChat open SDK, which cannot be had here: the API handle (WeChat is not installed).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);
    boolean sendReq(BaseReq req);
}
