// Stand-in for the Baidu location SDK, which cannot be had here: one location fix.
package com.baidu.location;

/**
 * Plain holder of one location fix: its coordinates, address text and type code, set and read
 * through accessors.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61, TypeCriteriaException = 62,
            TypeNetWorkLocation = 161, TypeServerError = 167;
    private double latitude, longitude;
    private String addrStr;
    private int locType;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return addrStr; }
    public int getLocType() { return locType; }
    public void setLatitude(double v) { latitude = v; }
    public void setLongitude(double v) { longitude = v; }
    public void setAddrStr(String v) { addrStr = v; }
    public void setLocType(int v) { locType = v; }
}
