/*
 * Downloads the app config beside the kept file and replaces it only when the bytes differ. It
 * returns true only after a successful replace.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.net.HttpRequester;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.action.AppConfigProvider;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Fetches androidphone.xml and keeps it; answers true when it differs from the kept one. */
public class AppConfigTask extends RefreshHost {
  public AppConfigTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    File kept = AppConfigProvider.getConfigFile();
    File fetched = new File(kept.getPath() + ".new");
    if (!HttpRequester.download(MOABaseInfo.getAppConfigUrl(), fetched))
      return false;
    try {
      // With no kept file yet, any successful download skips this branch and is renamed in, giving
      // true.
      if (kept.exists() && Arrays.equals(Files.readAllBytes(kept.toPath()), Files.readAllBytes(fetched.toPath()))) {
        fetched.delete();
        return false;
      }
      // Returns renameTo's own result, so a failed rename reports false.
      return fetched.renameTo(kept);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
