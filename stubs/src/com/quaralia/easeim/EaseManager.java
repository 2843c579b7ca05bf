// Stand-in for the app's EaseMob IM module (isWxxEnable() == 2): the IM service cannot be had
// here, so the manager only keeps whether the IM session is open.
package com.quaralia.easeim;

public class EaseManager {
    public interface LogoutCallback { void onSuccess(); }

    private static final EaseManager INSTANCE = new EaseManager();
    private boolean loggedIn;

    public static EaseManager getInstance() { return INSTANCE; }

    /** Closes the IM session; the callback, when given, hears it is done. */
    public void logout(boolean unbindToken, LogoutCallback callback) {
        loggedIn = false;
        if (callback != null) callback.onSuccess();
    }
}
