/*
 * Puts a guide of lines on screen as separate overlay windows: a full-screen lines view that
 * touches fall through, three round draggable handles and a Lock button. addLinesView must run
 * before addHandles, since the handles take their positions from linesView and every drag writes
 * back into it through movePoint. The six coordinates are read from preferences when the lines
 * view is made and written back only by saveLinesState, under the same keys. Every window is
 * recorded in views so removeViews can take them all off the screen again.
 */
package com.mellavex.poolhelpertool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class TableLinesOverlay {
    Context context;
    WindowManager windowManager;
    LineGuideView linesView;
    /**
     * The three handle windows, in the order 0 start, 1 end, 2 ball; the lock button hides or
     * shows exactly these.
     */
    List<View> handles = new ArrayList<>();
    /**
     * Every window added through addView, handles included, kept so removeViews can take each off
     * the WindowManager.
     */
    List<View> views = new ArrayList<>();
    Button lockButton;
    boolean locked = false;
    /**
     * Handle diameter in pixels: 32 dp scaled by density, e.g. 64 px at density 2.0.
     */
    int handleSize;

    public TableLinesOverlay(Context ctx)
    {
        context = ctx;
        windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        handleSize = (int)(32 * ctx.getResources().getDisplayMetrics().density);
    }

    private WindowManager.LayoutParams layoutParams(int width, int height, int flags)
    {
        // Apps targeting Android O or later must use TYPE_APPLICATION_OVERLAY for such windows;
        // older versions get TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input, Back included, with the app below;
        // FLAG_LAYOUT_IN_SCREEN places the window against the whole screen rather than inside its
        // decorations.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // With top-left gravity, params.x and params.y are plain pixel offsets from the screen's
        // top-left corner, which the handle and lock positions rely on.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    private void addView(View view, WindowManager.LayoutParams params)
    {
        windowManager.addView(view, params);
        views.add(view);
    }

    public View addLinesView()
    {
        // Defaults apply only when nothing is saved: on a 1080x1920 screen start is (108, 480),
        // end (972, 1440) and the ball (540, 960).
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        linesView = new LineGuideView(context);
        linesView.setStartX(PrefsHelper.loadInt(context, "START_X", screen.widthPixels / 10));
        linesView.setStartY(PrefsHelper.loadInt(context, "START_Y", screen.heightPixels / 4));
        linesView.setEndX(PrefsHelper.loadInt(context, "END_X", screen.widthPixels * 9 / 10));
        linesView.setEndY(PrefsHelper.loadInt(context, "END_Y", screen.heightPixels * 3 / 4));
        linesView.setMidX(PrefsHelper.loadInt(context, "MID_X", screen.widthPixels / 2));
        linesView.setMidY(PrefsHelper.loadInt(context, "MID_Y", screen.heightPixels / 2));
        // touches pass through the lines to the game beneath
        addView(linesView, layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
        return linesView;
    }

    public void addHandles()
    {
        // Reads linesView, so addLinesView must have run first; the order here fixes the indices
        // that movePoint and the handles list use.
        addHandle(0, Color.GREEN, linesView.getStartX(), linesView.getStartY());
        addHandle(1, Color.GREEN, linesView.getEndX(), linesView.getEndY());
        addHandle(2, Color.YELLOW, linesView.getMidX(), linesView.getMidY());
    }

    // point: 0 the start corner, 1 the end corner, 2 the ball
    private void addHandle(final int point, int color, int x, int y)
    {
        final View handle = new View(context);
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(color);
        handle.setBackground(shape);
        final WindowManager.LayoutParams params = layoutParams(handleSize, handleSize, 0);
        // Offset by half the size so the circle is centred on the point, e.g. ball x 540 with a 64
        // px handle puts the window at x 508.
        params.x = x - handleSize / 2;
        params.y = y - handleSize / 2;
        // Uses raw screen coordinates because the handle window itself moves, so positions
        // relative to the view would shift under the finger.
        handle.setOnTouchListener(new View.OnTouchListener() {
            float touchX, touchY;
            int startX, startY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    // Remembers where the window stood when the finger went down; each move then
                    // places it at that spot plus the total finger travel, so no error builds up
                    // over many moves.
                    startX = params.x;
                    startY = params.y;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    params.x = startX + (int)(event.getRawX() - touchX);
                    params.y = startY + (int)(event.getRawY() - touchY);
                    windowManager.updateViewLayout(handle, params);
                    // Adds the half size back to get the centre again, 508 + 32 = 540, so a handle
                    // left where it stood leaves its point unchanged.
                    movePoint(point, params.x + handleSize / 2, params.y + handleSize / 2);
                }
                // Consuming every event, DOWN included, is what lets the following MOVE events
                // reach this listener; UP and other actions change nothing.
                return true;
            }
        });
        addView(handle, params);
        handles.add(handle);
    }

    private void movePoint(int point, int x, int y)
    {
        // Any index other than 0 or 1 moves the ball point.
        if (point == 0) {
            linesView.setStartX(x);
            linesView.setStartY(y);
        } else if (point == 1) {
            linesView.setEndX(x);
            linesView.setEndY(y);
        } else {
            linesView.setMidX(x);
            linesView.setMidY(y);
        }
        // The lines view redraws only after invalidate, so without it the guide would lag behind
        // the handle.
        linesView.invalidate();
    }

    public void createLockButton()
    {
        lockButton = new Button(context);
        lockButton.setText("Lock");
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden handles are GONE, so they take no touches and the points cannot be
                // dragged while locked.
                locked = !locked;
                for (View handle : handles)
                    handle.setVisibility(locked ? View.GONE : View.VISIBLE);
                lockButton.setText(locked ? "Unlock" : "Lock");
            }
        });
        WindowManager.LayoutParams params = layoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 0);
        // Left edge, halfway down the screen; the button is in views but not in handles, so
        // locking never hides it.
        params.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        addView(lockButton, params);
    }

    public void saveLinesState()
    {
        // Writes under the keys addLinesView reads, so the next lines view starts where this one
        // was left; dragging alone saves nothing.
        PrefsHelper.saveInt(context, "START_X", linesView.getStartX());
        PrefsHelper.saveInt(context, "START_Y", linesView.getStartY());
        PrefsHelper.saveInt(context, "END_X", linesView.getEndX());
        PrefsHelper.saveInt(context, "END_Y", linesView.getEndY());
        PrefsHelper.saveInt(context, "MID_X", linesView.getMidX());
        PrefsHelper.saveInt(context, "MID_Y", linesView.getMidY());
    }

    public void removeViews()
    {
        // Only windows added through addView are removed; clearing the list keeps a second call
        // from removing them again.
        for (View view : views)
            windowManager.removeView(view);
        views.clear();
    }
}
