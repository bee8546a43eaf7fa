/*
 * Turns the device's last known position into stored text. It takes a cached fix from GPS, or else
 * from the network provider, and puts the coordinates into static fields of ZimMyDateService. It
 * then reverse-geocodes them with a Chinese locale and writes the city, district and address to
 * preferences. It never requests fresh updates, so when no fix is cached nothing changes.
 * CityLevelHelper reads the same city and district keys.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.briralix.date.common.log.DebugLog;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.service.ZimMyDateService;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    public LocationUtils() {
    }

    /**
     * Takes the last known location (GPS, then network) and stores its city, district and
     * address.
     */
    public void startLocation() {
        Context context = ZimChatApplication_keyuan.getInstance();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Both lookups throw SecurityException without location permission, and the catch
            // below turns that into a log line.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                return;
            }
            // The coordinates are set before geocoding, so they keep their new values even if the
            // address lookup then fails.
            ZimMyDateService.latitude = location.getLatitude();
            ZimMyDateService.longitude = location.getLongitude();
            // This Geocoder call is synchronous, and it throws IOException when no geocoding
            // service can be reached.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            // Each part is written only when it is present, so a missing part keeps whatever value
            // was stored before.
            if (address.getLocality() != null) {
                SpUtils.putString(context, "city", address.getLocality());
            }
            if (address.getSubLocality() != null) {
                SpUtils.putString(context, "district", address.getSubLocality());
            }
            if (address.getAddressLine(0) != null) {
                SpUtils.putString(context, "address", address.getAddressLine(0));
            }
        } catch (SecurityException | IOException | IllegalArgumentException e) {
            DebugLog.log("location failed: " + e);
        }
    }
}
