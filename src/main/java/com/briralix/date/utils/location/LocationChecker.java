/*
 * Answers two location questions: whether the GPS provider is switched on, and whether both
 * location permissions are granted. The second method in each pair is an alias of the first.
 */
package com.briralix.date.utils.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class LocationChecker {

    public LocationChecker() {
    }

    /**
     * True when the GPS provider is switched on.
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A device without a location service reports false instead of throwing.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isGpsEnabled(Context context) {
        return isGpsOpen(context);
    }

    /**
     * True when both the coarse and the fine location permissions are granted.
     */
    public boolean hasLocationPermission(Activity activity) {
        // Both permissions are required: holding only the coarse one, for example, gives false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationAllowed(Activity activity) {
        return hasLocationPermission(activity);
    }
}
