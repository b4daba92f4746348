/*
 * Shows the help screen with an ad banner area below it. onCreate runs the PackageVerifier check
 * first and closes the screen if it fails. It then reads the current consent status and maps it to
 * a level from 0 to 2, which loadAds uses to build the ad requests. The banner view is added to
 * the container before any consent test, so it exists even when no request is made.
 */
package com.mellavex.poolhelpertool;

import android.os.Bundle;
import android.widget.LinearLayout;

import android.support.v7.app.AppCompatActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class HelpActivity extends AppCompatActivity {

    String bannerAdUnitId = "";
    String extraValue = "";
    Boolean adsEnabled = true;
    private boolean adsLoading = false;
    private AdView adView;
    LinearLayout adsContainer;
    AdRequest bannerAdRequest;
    AdRequest interstitialAdRequest;

    // consentLevel: 0 = no consent, 1 = non-personalized ads, 2 = personalized ads
    private void loadAds(int consentLevel)
    {
        adsContainer = findViewById(R.id.adscontainer);
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adsContainer.addView(adView);
        // lowest level, no ad request
        if(consentLevel == 0)
        {
            // With no consent the banner stays empty; the screen closes only if the package check
            // in onCreate left adsEnabled false.
            if(!adsEnabled)
            {
                this.finish();
            }
            return;
        }
        // non-personalized ads
        if(consentLevel == 1)
        {
            Bundle bundle = new Bundle();
            bundle.putString("", "");
            // Both requests are built with the same extras bundle attached for AdMobAdapter.
            bannerAdRequest = new AdRequest.Builder().a(AdMobAdapter.class, bundle).a();
            interstitialAdRequest = new AdRequest.Builder().a(AdMobAdapter.class, bundle).a();
        }
        // personalized ads
        if(consentLevel == 2)
        {
            bannerAdRequest = new AdRequest.Builder().a();
            interstitialAdRequest = new AdRequest.Builder().a();
        }
        adsEnabled = false;
        adView.setAdUnitId(adsEnabled?PackageVerifier.unscramble(bannerAdUnitId):"");

        adsEnabled = true;
        if(adsEnabled)
        {
            adView.a(bannerAdRequest);
        }
    }
    private void loadAdsByConsent()
    {
        // The status category decides the level. Automatic consent falls back to non-personalised
        // (1) unless the nested a().a() check passes. UNKNOWN and any other value never call
        // loadAds, so no banner view is added at all.
        com.c.a.c consentState = com.c.a.a_2.a().c();
        switch (consentState.a())
        {
            case AUTOMATIC_PERSONAL_CONSENT:
                if (consentState.a().a())
                    loadAds(2);
                else
                    loadAds(1);
                break;
            case NO_CONSENT:
                loadAds(0);
                break;
            case NON_PERSONAL_CONSENT_ONLY:
                loadAds(1);
                break;
            case PERSONAL_CONSENT:
                loadAds(2);
                break;
            case UNKNOWN:
                // no ads while consent is unknown
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // adsEnabled keeps the result so loadAds can close the screen on the no-consent path.
        // finish() does not return early, so onCreate still goes on to the ad setup after a failed
        // check.
        adsEnabled = PackageVerifier.isAppPackage("",getBaseContext());
        if(!PackageVerifier.isAppPackage("",getBaseContext()))
            finish();
        MobileAds.a(this, "");
        loadAdsByConsent();
    }
}
