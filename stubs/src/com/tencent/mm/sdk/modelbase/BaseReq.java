// Stand-in for the WeChat open SDK, which cannot be had here: base of the requests sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
