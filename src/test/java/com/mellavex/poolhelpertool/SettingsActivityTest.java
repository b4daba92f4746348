/*
 * Opens the settings screen from the menu's button as a user would and checks that the opacity and
 * size bars and the colour picker store their values in preferences. Each test relaunches the menu
 * to reopen settings, so what was saved earlier in the test is read back as on a later visit.
 */
package com.mellavex.poolhelpertool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static SettingsActivity openSettings() throws Exception
    {
        MenuActivity menu = MenuActivityTest.launchMenu();
        menu.findViewById(R.id.settings).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    // opens the colour picker, taps its swatch of hue 120 (green), then the button, which must show
    private static void pickGreen(SettingsActivity settings, int button)
    {
        // Swatch index 4 has hue 360 * 4 / density, which is 120 only when the picker is built
        // with 12 swatches.
        settings.findViewById(R.id.select_color).performClick();
        // Child 0 of the picker's view is the preview bar and child 1 the row of swatches.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).getChildAt(4).performClick();
        assertEquals(View.VISIBLE, picker.getButton(button).getVisibility());
        picker.getButton(button).performClick();
        // Runs what the click posted to the main thread before the caller checks preferences and
        // toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveStoresTheBarsWhichShowThemNextTime() throws Exception
    {
        SettingsActivity settings = openSettings();
        // 127 and 4 are what the bars show when nothing has been saved.
        assertEquals(127, settings.opacityBar.getProgress());
        assertEquals(4, settings.sizeBar.getProgress());
        settings.opacityBar.setProgress(200);
        settings.sizeBar.setProgress(9);
        settings.findViewById(R.id.save_options).performClick();
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        // A fresh settings screen, so the bars can only show 200 and 9 if the save reached
        // preferences.
        settings = openSettings();
        assertEquals(200, settings.opacityBar.getProgress());
        assertEquals(9, settings.sizeBar.getProgress());
    }

    @Test
    public void pickedColourIsSavedOnOk() throws Exception
    {
        SettingsActivity settings = openSettings();
        pickGreen(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.GREEN, PrefsHelper.loadInt(settings, SettingsActivity.colorPrefKey, Color.BLACK));
        assertEquals(" Colour changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelKeepsTheColourThatOkUntouchedSaves() throws Exception
    {
        SettingsActivity settings = openSettings();
        pickGreen(settings, DialogInterface.BUTTON_NEGATIVE);
        // With BLACK as the default, this load cannot tell a saved black from nothing saved; with
        // 0 as the default below, reading BLACK proves a value was written.
        assertEquals(Color.BLACK, PrefsHelper.loadInt(settings, SettingsActivity.colorPrefKey, Color.BLACK));
        settings.findViewById(R.id.select_color).performClick();
        // OK without tapping a swatch hands back the colour the picker opened with, so getting
        // black shows the cancelled green never became the screen's colour.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, PrefsHelper.loadInt(settings, SettingsActivity.colorPrefKey, 0));
    }
}
