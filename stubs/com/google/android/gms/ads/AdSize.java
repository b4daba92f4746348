// Plain stand-in for the ad service's ad sizes; g is the banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize();
}
