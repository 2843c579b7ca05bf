// Stand-in for the Alipay payment SDK, which cannot be had here: answers unpaid (6001, cancelled) unless a test sets an answer.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> next;

    public PayTask(Activity activity) { }

    /** Test hook: the answer of the next payV2 call only. */
    public static synchronized void setNextResult(Map<String, String> result) { next = result; }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            Map<String, String> r = next;
            next = null;
            return answer(r);
        }
    }

    static Map<String, String> answer(Map<String, String> set) {
        if (set != null) return new HashMap<String, String>(set);
        Map<String, String> r = new HashMap<String, String>();
        r.put("resultStatus", "6001");
        r.put("result", "");
        r.put("memo", "操作已经取消。");
        return r;
    }
}
