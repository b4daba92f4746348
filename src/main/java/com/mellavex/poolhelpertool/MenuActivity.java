/*
 * Main menu that starts and stops the overlay service and shows ads according to consent. onCreate
 * wires the buttons, runs the package check and passes this activity and the consent form to the
 * consent classes. The two a(...) callbacks either hand the form on or turn a status into a level
 * for loadAds. The show button may call interstitialAd.b() first; otherwise it confirms overlay
 * permission, starts LinesService and counts starts to offer the rating dialog. linesShowing is
 * shared by the show and hide buttons and cleared in onPause.
 */
package com.mellavex.poolhelpertool;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;
import com.c.a.j;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MenuActivity extends AppCompatActivity implements com.c.a.a_2.b {


    InterstitialAd interstitialAd;
    j consentForm;
    /**
     * Picks between the interstitial branch and the real action in both button handlers; onPause
     * resets it, so returning to the menu re-arms the interstitial branch.
     */
    private boolean linesShowing = false;
    /**
     * Matched in onActivityResult to recognise the return from the overlay permission screen.
     */
    public static int overlayRequestCode = 1234;
    /**
     * When this key is absent the default true marks a first run; it is saved as false once help
     * has opened.
     */
    public static String firstRunKey = "FIRST_RUN_VALUE";
    Button showLinesButton;
    Button hideLinesButton;
    Button settingsButton;
    Button helpButton;
    Button exitButton;
    boolean firstRun = false;
    String bannerAdUnitId = "";
    String interstitialAdUnitId = "";
    Boolean adsEnabled = true;
    AdRequest bannerAdRequest;

    LinearLayout adsContainer;

    AdRequest interstitialAdRequest;
    private AdView adView;

    @Override
    protected void onPause()
    {
        linesShowing = false;
        super.onPause();
    }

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
            return;
        }
        // non-personalized ads
        if(consentLevel == 1)
        {
            Bundle bundle = new Bundle();
            // The extras bundle holds the value "1" for both non-personalised requests.
            bundle.putString("", "1");
            bannerAdRequest = new AdRequest.Builder().a(AdMobAdapter.class, bundle).a();
            interstitialAdRequest = new AdRequest.Builder().a(AdMobAdapter.class, bundle).a();
        }
        // personalized ads
        if(consentLevel == 2)
        {
            bannerAdRequest = new AdRequest.Builder().a();
            interstitialAdRequest = new AdRequest.Builder().a();
        }
        // With adsEnabled false (failed package check) the unit id is blanked and the activity
        // finishes. Otherwise the stored id goes through PackageVerifier.unscramble.
        if(adsEnabled)
            adView.setAdUnitId(adsEnabled?PackageVerifier.unscramble(bannerAdUnitId):"");
        else
        {
            adView.setAdUnitId("");
            this.finish();
        }

        if(adsEnabled)
            adView.a(bannerAdRequest);
        else
            this.finish();
        // The interstitial unit id is set here, before the show and hide buttons reuse
        // interstitialAdRequest.
        interstitialAd.a(adsEnabled?PackageVerifier.unscramble(interstitialAdUnitId):"");

        if(adsEnabled)
            interstitialAd.a(interstitialAdRequest);
        if(!PackageVerifier.isAppPackage("",getBaseContext()))
            finish();

    }
    /**
     * true maps to level 2 (personalised), false to level 1.
     */
    private void loadAdsForConsent(boolean isPersonalConsent)
    {
        if(isPersonalConsent)
            loadAds(2);
        else
            loadAds(1);
    }

    @Override
    public void a(com.c.a.a.a_2 consentFormNeeded) {
        com.c.a.a_2.a().a(this,consentForm,consentFormNeeded.a());
    }

    @Override
    public void a(com.c.a.c consentInfo, boolean isNewState) {
        // handle ad requests
        if(isNewState)
        {
            switch (consentInfo.a())
            {
                case AUTOMATIC_PERSONAL_CONSENT:
                    loadAdsForConsent(consentInfo.a().a());
                break;
                case NO_CONSENT:
                    loadAds(0);
                break;
                case NON_PERSONAL_CONSENT_ONLY:
                loadAdsForConsent(consentInfo.a()==com.c.a.b.PERSONAL_CONSENT);
                break;
                case PERSONAL_CONSENT:
                    loadAdsForConsent(consentInfo.a().a());
                break;
                case UNKNOWN:
                    // no ads while consent is unknown
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (consentInfo.a())
            {
                case AUTOMATIC_PERSONAL_CONSENT:
                    loadAdsForConsent(consentInfo.a().a());
                    break;
                case NO_CONSENT:
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    loadAdsForConsent(consentInfo.a().a());
                    break;
                case PERSONAL_CONSENT:
                    loadAdsForConsent(consentInfo.a().a());
                    break;
                case UNKNOWN:
                    // no ads while consent is unknown
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Builds and shows the rating dialog through the library builder; its callback may save
     * APP_RATED, which the show button checks before prompting again.
     */
    void showRateDialog()
    {

        com.a.b.d.a_2 m_dialogBuilder;
        m_dialogBuilder = new com.a.b.d.a_2(getPackageName(),getString(R.string.app_name))
        .a(Color.DKGRAY)
        .b(Color.WHITE)
        .c(Color.BLUE)
        .a("")
        .d(R.mipmap.ic_launcher)
        .a(true)
        .e(Color.YELLOW)
        .f(Color.LTGRAY)
        .a(new com.a.b.c() {
        @Override
        public void a(com.a.b.c.a_2 action, float rating) {
            if(action.toString() != "DISMISSED_WITH_CROSS")
                PrefsHelper.saveBoolean(MenuActivity.this,"APP_RATED",true);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
        });
    m_dialogBuilder.a().show(getFragmentManager(), "custom-dialog");
    }
    /**
     * Only the overlay-permission request is handled. On API 23+ canDrawOverlays is checked again,
     * while below API 23 the permission is always reported granted. The service is not started
     * here, so the user must tap show again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (!Settings.canDrawOverlays(this)) {
                    // permission is not granted
                    Toast.makeText(this,"Please allow this to draw over other apps to use.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Toast.makeText(this,"Permission Granted.", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Defaults to true, so a missing preference counts as a first run.
        firstRun = PrefsHelper.loadBoolean(this,firstRunKey,true);
        showLinesButton = findViewById(R.id.show_lines);
        hideLinesButton = findViewById(R.id.hide_lines);
        settingsButton = findViewById(R.id.settings);
        helpButton = findViewById(R.id.help_button);
        exitButton = findViewById(R.id.exit);

        // adsEnabled mirrors the package check, and loadAds uses it to blank unit ids or finish.
        adsEnabled = PackageVerifier.isAppPackage("",getBaseContext());
        if(!PackageVerifier.isAppPackage("",getBaseContext()))
            finish();

        MobileAds.a(this, "");
        interstitialAd = new InterstitialAd(this);
        com.c.a.a_2.a().a(this);
        consentForm = new j(com.c.a.d.a)
                .a("https://developer.example/p/blog-page_38.html")
                .a(true)
                .b(true)
                .c(true)
                .d(true)
                .e(true)
                .a(new String[] {""});
        com.c.a.a_2.a().a(this, consentForm);
        // A tap with linesShowing false and interstitialAd.a() true only calls interstitialAd.b()
        // and sets linesShowing, so the service starts on the next tap.
        showLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!linesShowing && interstitialAd.a())
                {
                    interstitialAd.b();
                    linesShowing = true;
                }
                else
                {
                    // On API 23+ without overlay permission, the settings page for this package
                    // opens and the tap ends without starting the service. The result comes back
                    // in onActivityResult under overlayRequestCode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        if (!Settings.canDrawOverlays(MenuActivity.this))
                        {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, overlayRequestCode);
                            return;
                        }
                    }
                    startService(new Intent(MenuActivity.this, LinesService.class));
                    linesShowing = true;
                    // A new interstitial request is sent only after a consent callback has built
                    // interstitialAdRequest.
                    if(adsEnabled && interstitialAdRequest != null)
                        interstitialAd.a(interstitialAdRequest);
                    // Counts 0 to 3 just increment. From 4 to 10 the dialog shows while APP_RATED
                    // is false and the count still increments; once rated, the handler returns
                    // before incrementing. Above 10 nothing happens, so the dialog can appear on
                    // at most seven starts.
                    int count = PrefsHelper.loadInt(MenuActivity.this,"RATE_APP_COUNTER",0);
                    if(count <= 10)
                    {
                        if(count >= 4)
                        {
                            if(!PrefsHelper.loadBoolean(MenuActivity.this, "APP_RATED", false))
                                showRateDialog();
                            else
                                return;
                        }
                        PrefsHelper.saveInt(MenuActivity.this,"RATE_APP_COUNTER",++count);
                    }
                }
            }
        });
        hideLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the STOP action that LinesService's receiver listens for; it saves the
                // line state and shuts the overlay down.
                Intent intent = new Intent("com.greatstuffapps.poolhelpertool.action.STOP");
                sendBroadcast(intent);
                if(!linesShowing && interstitialAd.a())
                    interstitialAd.b();
                linesShowing = false;
                if(adsEnabled && interstitialAdRequest != null)
                    interstitialAd.a(interstitialAdRequest);
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener()  {
                @Override
                public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,HelpActivity.class);
                startActivity(intent);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,SettingsActivity.class);
                startActivity(intent);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.this.finish();
            }
        });
        // The flag is saved right after startActivity, so help opens automatically only on the
        // first launch.
        if(firstRun)
        {
            Intent intent = new Intent(this,HelpActivity.class);
            startActivity(intent);
            PrefsHelper.saveBoolean(this,firstRunKey,false);
        }
    }


}
