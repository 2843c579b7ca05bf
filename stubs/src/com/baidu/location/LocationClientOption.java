// Stand-in for the Baidu location SDK, which cannot be had here: request options (only the address flag matters here).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean needAddress;

    public void setIsNeedAddress(boolean b) { needAddress = b; }
    // Accepted for the callers; a single fix from a set position is the same whatever these say.
    public void setLocationMode(LocationMode m) { }
    public void setCoorType(String t) { }
    public void setScanSpan(int ms) { }
    public void setOpenGps(boolean b) { }
    public void setLocationNotify(boolean b) { }
    public void setIgnoreKillProcess(boolean b) { }
    public void SetIgnoreCacheException(boolean b) { }
}
