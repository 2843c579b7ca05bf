// Stand-in for the app's EaseMob IM module (isWxxEnable() == 2): the IM service cannot be had
// here, so there is no IM session to close.
package com.quaralia.easeim;

public class EaseManager {
    public interface LogoutCallback { void onSuccess(); }

    private static final EaseManager INSTANCE = new EaseManager();

    public static EaseManager getInstance() { return INSTANCE; }

    /** The IM session ends; the callback, when given, hears it is done. */
    public void logout(boolean unbindToken, LogoutCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
