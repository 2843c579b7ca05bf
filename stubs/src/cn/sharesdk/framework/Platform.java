// Stand-in for the ShareSDK sign-in SDK, which cannot be had here: no account unless a test sets one.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) { this.name = name; this.db = new PlatformDb(name); }

    public String getName() { return name; }
    public PlatformDb getDb() { return db; }
    public boolean isAuthValid() { return db.getToken() != null && db.getToken().length() > 0; }
    public void removeAccount(boolean removeCookie) { db.clear(); }
    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }
    public void SSOSetting(boolean disabled) { } // neither SSO nor web sign-in exists here

    /** Reports later on the main thread: the stored account's values, or an error when none is set. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (db.getUserId() != null && db.getUserId().length() > 0) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, db.values());
                } else {
                    l.onError(Platform.this, ACTION_USER_INFOR,
                            new Throwable(name + " client is not installed"));
                }
            }
        });
    }
}
