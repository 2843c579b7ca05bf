// Stand-in for the ShareSDK QQ platform, which cannot be had here: no account unless a test sets one.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";
    public QQ() { super(NAME); }
}
