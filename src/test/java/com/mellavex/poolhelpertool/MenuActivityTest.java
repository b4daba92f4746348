/*
 * Checks the menu screen end to end inside Robolectric: first-start help, its buttons, the package
 * check, consent and ads, the overlay permission request and the rating prompt. Every test opens
 * the menu through AppLauncher.launch, the same way the app starts. Preferences last for the whole
 * test, so a second launch in one test sees what the first stored, and click counts or the rated
 * flag carry from one click to the next.
 */
package com.mellavex.poolhelpertool;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    static MenuActivity launchMenu() throws Exception
    {
        return (MenuActivity) AppLauncher.launch();
    }

    @Test
    public void firstStartOpensHelpOnce() throws Exception
    {
        MenuActivity menu = launchMenu();
        assertTrue(menu.getApplication() instanceof ApplicationClass);
        assertEquals("Show lines", ((android.widget.Button) menu.findViewById(R.id.show_lines)).getText().toString());
        assertEquals(HelpActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The help start was already taken from the queue above, so null here means the second
        // launch started nothing.
        launchMenu();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void helpButtonShowsHowToUse() throws Exception
    {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.help_button).performClick();
        Activity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ArrayList<View> found = new ArrayList<>();
        help.getWindow().getDecorView().findViewsWithText(found, "drag", View.FIND_VIEWS_WITH_TEXT);
        // A height above zero shows the instructions were laid out and shown; get(0) throws if no
        // view contains the word.
        assertTrue(found.get(0).getHeight() > 0);
    }

    @Test
    public void exitClosesMenu() throws Exception
    {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.exit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void packageCheckRefusesAnotherPackage()
    {
        // A wrapper that reports another package name while everything else comes from the real
        // app.
        Context copy = new ContextWrapper(app) {
            @Override
            public String getPackageName() { return "com.other.copy"; }
        };
        assertFalse(PackageVerifier.isAppPackage("", copy));
        // The real app passes with an empty suffix because its package name equals the package of
        // the classes.
        assertTrue(PackageVerifier.isAppPackage("", app));
    }

    @Test
    public void firstStartAsksConsentAndRequestsNoAd() throws Exception
    {
        MenuActivity menu = launchMenu();
        // With nothing stored, the menu's start ends with NO_CONSENT saved, and under that answer
        // the banner is added but never asked to load.
        assertEquals(com.c.a.b.NO_CONSENT, com.c.a.a_2.a().c().a());
        AdView banner = (AdView) ((LinearLayout) menu.findViewById(R.id.adscontainer)).getChildAt(0);
        assertNull(banner.request);
    }

    @Test
    public void personalConsentRequestsBanner() throws Exception
    {
        // The consent store must be opened by a(app) before a consent can be written, since
        // a(consent) writes through it.
        com.c.a.a_2.a().a(app);
        com.c.a.a_2.a().a(com.c.a.b.PERSONAL_CONSENT);
        MenuActivity menu = launchMenu();
        AdView banner = (AdView) ((LinearLayout) menu.findViewById(R.id.adscontainer)).getChildAt(0);
        assertNotNull(banner.request);
        assertNull(banner.request.extras);
    }

    @Test
    public void showLinesWithoutPermissionAsksForIt() throws Exception
    {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.show_lines).performClick();
        Intent asked = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // No service starts while the permission is missing.
        assertNull(shadowOf(app).getNextStartedService());
        // The same request is answered twice, first refused with the permission still off, then
        // accepted after it is turned on, and each answer shows its own toast.
        shadowOf(menu).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("Please allow this to draw over other apps to use.", ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(menu).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog rateDialog(MenuActivity menu)
    {
        // A dialog fragment is added through a posted transaction, so the main looper is idled
        // before looking it up; null means no rating prompt is showing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) menu.getFragmentManager().findFragmentByTag("custom-dialog");
        return dialog == null ? null : dialog.getDialog();
    }

    private static void answer(MenuActivity menu, String button)
    {
        ArrayList<View> found = new ArrayList<>();
        rateDialog(menu).getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the label: X is the cross, Rate the rate
        // button.
        found.get(0).performClick();
    }

    @Test
    public void fifthShowLinesAsksForRatingUntilRated() throws Exception
    {
        ShadowSettings.setCanDrawOverlays(true);
        MenuActivity menu = launchMenu();
        View showLines = menu.findViewById(R.id.show_lines);
        // With the permission on, four presses start the lines each time without a prompt.
        for (int i = 0; i < 4; i++)
            showLines.performClick();
        assertNull(rateDialog(menu));
        showLines.performClick();
        // The cross closes the prompt without marking the app rated, so the very next press asks
        // again.
        answer(menu, "X");
        assertFalse(PrefsHelper.loadBoolean(menu, "APP_RATED", false));
        showLines.performClick();
        // Rate stores APP_RATED as true, and from then on no press asks.
        answer(menu, "Rate");
        assertTrue(PrefsHelper.loadBoolean(menu, "APP_RATED", false));
        showLines.performClick();
        assertNull(rateDialog(menu));
    }
}
