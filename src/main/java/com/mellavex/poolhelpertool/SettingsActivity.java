/*
 * Settings screen for the guide lines, with seek bars for opacity and stroke width and a color
 * picker. All three values are saved through PrefsHelper under the public keys that LineGuideView
 * reads on each draw. The seek bars start from the saved values, using the same defaults
 * LineGuideView uses (127 and 4). Their values are stored only when save is pressed, while a
 * picked color is stored at once by the picker's OK button. The ad banner follows the same package
 * check and consent mapping as the help screen.
 */
package com.mellavex.poolhelpertool;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;
import com.b.a.e;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SettingsActivity extends AppCompatActivity {
    SeekBar opacityBar;
    SeekBar sizeBar;
    Button selectColorButton;
    Button saveOptionsButton;
    /**
     * Holds the color between the picker callbacks. It is set to the saved color (default black)
     * each time the picker opens, so OK without a new pick stores the old color again.
     */
    int selectedColor = Color.WHITE;
    String bannerAdUnitId = "";
    String extraValue = "";
    Boolean adsEnabled = true;
    private boolean adsLoading = false;
    private AdView adView;
    LinearLayout adsContainer;
    AdRequest bannerAdRequest;
    AdRequest interstitialAdRequest;
    /**
     * Public so LineGuideView reads the same keys; changing a value leaves previously saved
     * settings under the old key unread.
     */
    public static String sizePrefKey = "LINE_SIZE";
    public static String colorPrefKey = "LINE_COLOR";
    public static String opacityPrefKey ="LINE_OPACITY";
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
            // With no consent the banner view stays empty; the screen closes only when the package
            // check in onCreate failed.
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
            adView.a(bannerAdRequest);
    }
    private void loadAdsByConsent()
    {
        // Automatic consent uses level 2 only when the nested a().a() check passes, otherwise 1.
        // UNKNOWN and other values skip loadAds, so no banner view is added.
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
        setContentView(R.layout.activity_settings);

        selectColorButton = findViewById(R.id.select_color);
        saveOptionsButton = findViewById(R.id.save_options);
        opacityBar = findViewById(R.id.opacity_bar);
        sizeBar = findViewById(R.id.size_bar);
        // These defaults match LineGuideView's, so before anything is saved the bars show what is
        // drawn.
        opacityBar.setProgress(PrefsHelper.loadInt(this,opacityPrefKey,127));
        sizeBar.setProgress(PrefsHelper.loadInt(this,sizePrefKey,4));

        // finish() does not stop onCreate, so the ad setup and button wiring still run after a
        // failed check.
        adsEnabled = PackageVerifier.isAppPackage("",getBaseContext());
        if(!PackageVerifier.isAppPackage("",getBaseContext()))
            finish();

        MobileAds.a(this, "");
        loadAdsByConsent();

        selectColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the saved color. The e listener's a(int) copies each
                // reported color into selectedColor, and only the OK handler saves it. Cancel does
                // nothing, so the stored color is unchanged.
                com.b.a.a.b
                        .a(SettingsActivity.this)
                        .a(getResources().getString(R.string.choose_color_label))
                        .a(selectedColor = PrefsHelper.loadInt(SettingsActivity.this,colorPrefKey, Color.BLACK))
                        .a(com.b.a.c_2.a_2.FLOWER)
                        .b(12)
                        .a(new e() {
                            @Override
                            public void a(int color) {
                                selectedColor = color;
                            }
                        }).a(getString(android.R.string.ok), new com.b.a.a.a_2() {
                            @Override
                            public void a(DialogInterface dialog, int which, Integer[] values) {
                                PrefsHelper.saveInt(SettingsActivity.this,colorPrefKey,selectedColor);
                                Toast.makeText(SettingsActivity.this," " + getResources().getString(R.string.color_changed_label),Toast.LENGTH_LONG).show();
                            }
                        }).a("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).a().show();
            }
        });
        // Size and opacity are written only here, so leaving without pressing save drops seek bar
        // changes; a color confirmed with OK is already stored.
        saveOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.saveInt(SettingsActivity.this,sizePrefKey,sizeBar.getProgress());
                PrefsHelper.saveInt(SettingsActivity.this,opacityPrefKey,opacityBar.getProgress());
                Toast.makeText(SettingsActivity.this,getResources().getString(R.string.settings_saved_label),Toast.LENGTH_LONG).show();
            }
        });
    }

}
