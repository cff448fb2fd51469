package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for GeTui's GTServiceManager, to which the app's push service hands its life cycle:
 * there is no push connection here, so it only answers as a started, sticky service would.
 */
public class GTServiceManager {

    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public void onLowMemory() {
    }

    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    public void onDestroy() {
    }
}
