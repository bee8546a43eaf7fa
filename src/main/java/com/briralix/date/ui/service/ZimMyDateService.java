/*
 * Foreground service that asks for location updates from both the GPS and the network providers,
 * and copies each fix into the static latitude and longitude fields, which other code reads
 * directly. On API 26 and later it first creates a low-importance notification channel and
 * promotes itself with a notification. It returns START_STICKY and removes its listener when
 * destroyed.
 */
package com.briralix.date.ui.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.briralix.date.R;

/**
 * A foreground service that follows the device's location.
 */
public class ZimMyDateService extends Service implements LocationListener {

    private static final String CHANNEL_ID = "location";

    /**
     * 0.0 until the first fix arrives. Both providers write here, so the values come from
     * whichever provider reported last.
     */
    public static double latitude;
    public static double longitude;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels and this startForeground call are only used from Android O; on
        // older versions the service runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.channel_location), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.location_running))
                    .build());
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Each provider reports at most every 10 s and every 10 m. Both calls share one try,
            // so if the GPS request throws, the network request is skipped and the coordinates
            // keep their old values.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, this);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed, with a null
        // intent, which is ignored here.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onDestroy() {
        // Without this, the providers would keep calling a destroyed service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
