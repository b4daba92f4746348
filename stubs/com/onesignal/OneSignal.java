// Plain stand-in for the OneSignal push-notification service, which can't be had here: init does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum k { Notification }

    public static OneSignal a(Context context) { return new OneSignal(); }
    public OneSignal a(k displayOption) { return this; }
    public OneSignal a(boolean unsubscribeWhenNotificationsDisabled) { return this; }
    public void a() { }
}
