// Stand-in for the ShareSDK Wechat platform, which cannot be had here: no account unless a test sets one.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
    public Wechat() { super(NAME); }
}
