// Stand-in for the Baidu location SDK, which cannot be had here: no device position (type 62) unless a test or run sets one.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static BDLocation position; // null: the device has no position
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) { }

    /** Test/run hooks: the position the device reports from now on, or none again. */
    public static synchronized void setDevicePosition(double latitude, double longitude, String address) {
        position = new BDLocation();
        position.setLocType(BDLocation.TypeNetWorkLocation);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        position.setAddrStr(address);
    }

    public static synchronized void clearDevicePosition() { position = null; }

    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }
    public void setLocOption(LocationClientOption o) { option = o; }
    public void stop() { started = false; }

    /** One fix to the listeners, posted to the main thread as the SDK delivers it. */
    public void start() {
        started = true;
        final BDLocation loc = new BDLocation();
        loc.setLocType(BDLocation.TypeCriteriaException);
        synchronized (LocationClient.class) {
            if (position != null) {
                loc.setLocType(position.getLocType());
                loc.setLatitude(position.getLatitude());
                loc.setLongitude(position.getLongitude());
                if (option.needAddress) loc.setAddrStr(position.getAddrStr());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (BDLocationListener l : listeners) if (started) l.onReceiveLocation(loc);
            }
        });
    }
}
