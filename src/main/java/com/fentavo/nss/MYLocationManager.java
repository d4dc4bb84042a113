/*
 * Tracks the newest device location for a Cocos2d-x activity. startUpdateLocation registers this
 * listener with the enabled providers and seeds lastLocation from their cached fixes,
 * onLocationChanged then overwrites it with each new fix, and stopUpdateLocation unregisters it.
 */
package com.fentavo.nss;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.List;

// 定位：注册/注销位置更新，保存最新的位置
public class MYLocationManager implements LocationListener {
    private LocationManager locationManager;
    private Location lastLocation = null;

    public MYLocationManager(Cocos2dxActivity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startUpdateLocation() {
        // getProviders(true) returns enabled providers only; when there are none, nothing is
        // registered and lastLocation keeps its old value.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            // Asks for updates at most every 1000 ms with no minimum distance.
            locationManager.requestLocationUpdates(provider, 1000, 0, this);
            Location last = locationManager.getLastKnownLocation(provider);
            // The last non-null cached fix in provider order wins, whatever its age.
            if (last != null) {
                lastLocation = last;
            }
        }
    }

    public void stopUpdateLocation() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
