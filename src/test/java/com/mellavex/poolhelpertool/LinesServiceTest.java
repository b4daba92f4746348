/*
 * Drives the lines overlay as a user would: permission granted, the menu's Show lines button
 * pressed, then the started service built and created by hand, because Robolectric only records
 * service starts. Windows are counted through the shadow window manager, which lists every view
 * added in the app, the menu's own window included, so each test compares against the count taken
 * before. Handles are moved with synthetic touch events and the results read back through the
 * service's overlay.
 */
package com.mellavex.poolhelpertool;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinesServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    MenuActivity menu;

    @Before
    public void start() throws Exception
    {
        // Without this the button asks for the overlay permission instead of starting the service.
        ShadowSettings.setCanDrawOverlays(true);
        menu = MenuActivityTest.launchMenu();
    }

    private LinesService showLines()
    {
        menu.findViewById(R.id.show_lines).performClick();
        // Only onCreate is run, so these checks rely on the overlay being on screen once the
        // service is created.
        return Robolectric.buildService(LinesService.class, shadowOf(app).getNextStartedService()).create().get();
    }

    private List<View> windows()
    {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void drag(View handle, int dx, int dy)
    {
        // An event from obtain has raw coordinates equal to x and y, so the handle's listener sees
        // a move of exactly dx, dy; no UP is sent, as the listener ignores it.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void showLinesPutsGuideHandlesAndLockOnScreen()
    {
        int menuWindows = windows().size();
        LinesService service = showLines();
        // Five windows: the lines view, three handles and the lock button.
        assertEquals(menuWindows + 5, windows().size());
        assertTrue(windows().contains(service.overlayView));
        assertTrue(windows().containsAll(service.overlay.handles));
    }

    @Test
    public void draggingHandlesMovesTheirPoints()
    {
        LinesService service = showLines();
        LineGuideView lines = (LineGuideView) service.overlayView;
        int startX = lines.getStartX(), endY = lines.getEndY(), midX = lines.getMidX(), midY = lines.getMidY();
        // Index 2 is the ball handle, 0 the start and 1 the end, in the order the overlay adds
        // them.
        drag(service.overlay.handles.get(2), 30, -20);
        assertEquals(midX + 30, lines.getMidX());
        assertEquals(midY - 20, lines.getMidY());
        drag(service.overlay.handles.get(0), 10, 0);
        assertEquals(startX + 10, lines.getStartX());
        drag(service.overlay.handles.get(1), 0, -10);
        assertEquals(endY - 10, lines.getEndY());
        // Moving the end must leave the ball where the first drag put it.
        assertEquals(midX + 30, lines.getMidX());
    }

    @Test
    public void lockHidesHandlesAndUnlockShowsThem()
    {
        TableLinesOverlay overlay = showLines().overlay;
        overlay.lockButton.performClick();
        assertEquals("Unlock", overlay.lockButton.getText().toString());
        for (View handle : overlay.handles)
            assertEquals(View.GONE, handle.getVisibility());
        // A second click brings back both the Lock label and the handles.
        overlay.lockButton.performClick();
        assertEquals("Lock", overlay.lockButton.getText().toString());
        for (View handle : overlay.handles)
            assertEquals(View.VISIBLE, handle.getVisibility());
    }

    @Test
    public void hideLinesSavesGuideAndRemovesIt()
    {
        int menuWindows = windows().size();
        LinesService service = showLines();
        drag(service.overlay.handles.get(2), 30, -20);
        int midX = ((LineGuideView) service.overlayView).getMidX();
        menu.findViewById(R.id.hide_lines).performClick();
        // Runs what the hide click posted to the main thread, so the windows are gone before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(menuWindows, windows().size());
        // A fresh service reads the saved coordinates, so the same ball x proves the drag was
        // stored when the lines were hidden.
        assertEquals(midX, ((LineGuideView) showLines().overlayView).getMidX());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linesAreDrawnInSavedColourOpacityAndWidth()
    {
        // Saved before the lines are shown, which is when this test expects them to be read.
        PrefsHelper.saveInt(app, SettingsActivity.colorPrefKey, Color.BLUE);
        PrefsHelper.saveInt(app, SettingsActivity.opacityPrefKey, 128);
        PrefsHelper.saveInt(app, SettingsActivity.sizePrefKey, 10);
        LineGuideView lines = (LineGuideView) showLines().overlayView;
        Bitmap screen = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels; x is the start point's x and y lies
        // halfway between the start and end heights.
        lines.draw(new Canvas(screen));
        int x = lines.getStartX(), y = (lines.getStartY() + lines.getEndY()) / 2;
        // x + 4 must be blue at alpha 128 and x + 6 fully transparent, which holds for a stroke
        // about 10 px wide centred on x.
        assertEquals(Color.argb(128, 0, 0, 255), screen.getPixel(x + 4, y));
        assertEquals(0, screen.getPixel(x + 6, y));
    }
}
