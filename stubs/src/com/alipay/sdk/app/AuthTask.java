// Stand-in for the Alipay auth (sign-in) SDK, which cannot be had here: answers 6001 (cancelled) unless a test sets an answer.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> next;

    public AuthTask(Activity activity) { }

    /** Test hook: the answer of the next authV2 call only. */
    public static synchronized void setNextResult(Map<String, String> result) { next = result; }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        synchronized (AuthTask.class) {
            Map<String, String> r = next;
            next = null;
            return PayTask.answer(r);
        }
    }
}
