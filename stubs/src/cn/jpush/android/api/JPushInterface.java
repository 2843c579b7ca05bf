// Stand-in for the JPush push SDK, which cannot be had here: keeps the alias locally; no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) callback.gotResult(0, newAlias, null);
    }

    /** Test hook: the alias last set. */
    public static String getAlias() { return alias; }
}
