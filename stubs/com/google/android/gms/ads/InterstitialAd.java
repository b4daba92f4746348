// Plain stand-in for the ad service's full-screen ad: no ad is ever served, so none is loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public AdRequest request;

    public InterstitialAd(Context context) { }
    public void a(String id) { adUnitId = id; }
    public void a(AdRequest adRequest) { request = adRequest; }
    public boolean a() { return false; }
    public void b() { }
}
