// Plain stand-in for the ad service's request: it holds the extras given to it, and is sent nowhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public Bundle extras;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        /**
         * The adapter is ignored and each call replaces the extras, unlike the real builder, which
         * keeps them per adapter.
         */
        public Builder a(Class<?> adapter, Bundle bundle) { request.extras = bundle; return this; }
        public AdRequest a() { return request; }
    }
}
