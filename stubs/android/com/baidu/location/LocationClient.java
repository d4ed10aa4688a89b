// Stand-in for Baidu LocationClient: hands Android's last known fix (city and district from Geocoder
// where it answers) to the listeners on start() and requestLocation(), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Options are dropped here, so a scan span brings no repeated fixes, whereas Baidu's client
     * keeps reporting at that interval while it is started.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) return;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation fix = lastFix();
                if (fix == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
                    }
                });
            }
        }).start();
    }

    private BDLocation lastFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or provider gone
            }
        }
        if (best == null) return null;
        BDLocation fix = new BDLocation();
        // Coordinates are passed on as Android reports them, with no conversion to the coordinate
        // type set on the option; Baidu's client converts to that type, such as gcj02 or bd09ll.
        fix.latitude = best.getLatitude();
        fix.longitude = best.getLongitude();
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.latitude, fix.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    fix.city = found.get(0).getLocality();
                    fix.district = found.get(0).getSubLocality();
                }
            } catch (Exception e) {
                // geocoder unavailable: coordinates only
            }
        }
        return fix;
    }
}
