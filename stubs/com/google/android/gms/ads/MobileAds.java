// Plain stand-in for the ad service's start-up: it contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, String appId) { }
}
