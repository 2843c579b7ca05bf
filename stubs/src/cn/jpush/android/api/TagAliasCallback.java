// Stand-in for the JPush push SDK, which cannot be had here: answer to an alias/tag setting.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
