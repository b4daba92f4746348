/*
 * Runs OneSignal setup once at application start, before any activity or service is created.
 */
package com.mellavex.poolhelpertool;

import android.app.Application;

import com.onesignal.OneSignal;

public class ApplicationClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.a(this).a(OneSignal.k.Notification).a(true).a();
    }
}
