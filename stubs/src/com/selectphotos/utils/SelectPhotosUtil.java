// Stand-in for the SelectPhotos picker library, which cannot be had here: no picker, so a pending selection is only cleared.
package com.selectphotos.utils;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotosUtil {
    private static final List<String> pending = new ArrayList<String>();

    /** Called from the web screens' onResume: hands over (here: drops) any pending selection. */
    public static synchronized void onResume() { pending.clear(); }
}
