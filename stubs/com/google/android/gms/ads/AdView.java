// Plain stand-in for the ad service's banner view: it keeps the request it is given, and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdRequest request;

    public AdView(Context context) { super(context); }
    public void setAdSize(AdSize size) { }
    public void setAdUnitId(String id) { }
    public void a(AdRequest adRequest) { request = adRequest; }

    /**
     * Always zero in size, unlike the real banner, which measures to its ad size.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) { setMeasuredDimension(0, 0); }
}
