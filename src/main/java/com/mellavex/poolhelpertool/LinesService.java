/*
 * Holds the guide overlay while it is shown. onCreate builds a TableLinesOverlay and adds its
 * lines view, handles and lock button. It then registers a receiver for the STOP action, which
 * MenuActivity's hide button broadcasts. The receiver saves the line state before tearing the
 * overlay down through shutDown.
 */
package com.mellavex.poolhelpertool;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.View;

public class LinesService extends Service {
    View overlayView;
    boolean overlayReady;
    BroadcastReceiver stopReceiver;
    boolean stopRequested = false;
    TableLinesOverlay overlay;
    Notification foregroundNotification = null;
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Removes the overlay views, leaves the foreground state (removing its notification) and stops
     * the service.
     */
    public void shutDown()
    {
        stopRequested = true;
        overlay.removeViews();
        stopForeground(true);
        this.stopSelf();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        overlayReady = false;
        overlay = new TableLinesOverlay(this);
        overlayView = overlay.addLinesView();
        overlay.addHandles();
        overlay.createLockButton();
        // When the package check fails, shutDown runs, yet onCreate continues and still registers
        // the receiver.
        if(!PackageVerifier.isAppPackage("",getBaseContext()))
        {
            shutDown();
        }
        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                overlay.saveLinesState();
                shutDown();
            }
        };
        registerReceiver(stopReceiver,new IntentFilter("com.greatstuffapps.poolhelpertool.action.STOP"));
    }
    @Override
    public void onDestroy()
    {
        if(stopRequested)
            stopRequested = false;
        // Removes the receiver registered in onCreate; it must run before super.onDestroy tears
        // the service down.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }
}
