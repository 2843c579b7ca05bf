// Stand-in for the ShareSDK sign-in SDK, which cannot be had here: a platform's stored account (empty unless set).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class PlatformDb {
    private final String platform;
    /**
     * Kept only in memory in this stub; ShareSDK's PlatformDb stores the account on the device.
     */
    private final Map<String, String> data = new LinkedHashMap<String, String>();

    PlatformDb(String platform) { this.platform = platform; }

    public String getUserId() { return data.get("userID"); }
    public String getUserName() { return data.get("nickname"); }
    public String getToken() { return data.get("token"); }
    public String getPlatformNname() { return platform; }
    public void putUserId(String v) { data.put("userID", v); }
    public void putUserName(String v) { data.put("nickname", v); }
    public void putToken(String v) { data.put("token", v); }

    public String exportData() { return new JSONObject(data).toString(); }

    void clear() { data.clear(); }

    HashMap<String, Object> values() { return new HashMap<String, Object>(data); }
}
