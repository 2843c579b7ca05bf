// Stand-in for the app's own IM module (isWxxEnable() == 1): IM contacts come from the IM server,
// which cannot be had here, so there is nothing to fetch.
package com.quaralia.mobileim.action;

import android.content.Context;

public class IMContactAction {
    public static void sync(Context context) { }
}
