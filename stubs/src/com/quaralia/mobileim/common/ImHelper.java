// Stand-in for the app's own IM module (isWxxEnable() == 1), whose IM server cannot be had here.
package com.quaralia.mobileim.common;

import com.quaralia.frame.core.config.store.ConfigStore;

public class ImHelper {
    /** The IM signs in again after this login: its login mark goes. */
    public static void beforeLogin() { ConfigStore.removeValue("IS_LOGIN_IM"); }
}
