/*
 * Draws the aiming guide as a box from (startX,startY) to (endX,endY). Lines run from its four
 * corners, and from the midpoints of its top and bottom edges, to a movable centre point
 * (midX,midY), with a dot at each of those points. The coordinates are plain fields set from
 * outside through the setters, and the view reads no touch input itself. Line color, opacity and
 * width come from the preferences SettingsActivity saves. They are read again on every draw, so a
 * saved change shows at the next redraw.
 */
package com.mellavex.poolhelpertool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class LineGuideView extends View {
    Paint pointPaint = new Paint();
    Paint linePaint = new Paint();
    int startX;
    int startY;
    int endX;
    int endY;
    int midX;
    int midY;
    int angleX;
    int angleY;
    public int getStartX()
    {
        return startX;
    }
    public int getStartY()
    {
        return startY;
    }
    public int getEndX()
    {
        return endX;
    }
    public int getEndY()
    {
        return endY;
    }
    public int getMidX()
    {
        return midX;
    }
    public int getMidY()
    {
        return midY;
    }
    public int getAngleX()
    {
        return angleX;
    }
    public int getAngleY()
    {
        return angleY;
    }
    public void setStartX(int val)
    {
        startX = val;
    }
    public void setStartY(int val)
    {
        startY = val;
    }
    public void setEndX(int val)
    {
        endX = val;
    }
    public void setEndY(int val)
    {
        endY = val;
    }
    public void setMidX(int val)
    {
        midX = val;
    }
    public void setMidY(int val)
    {
        midY = val;
    }
    public void setAngleX(int val)
    {
        angleX = val;
    }
    public void setAngleY(int val)
    {
        angleY = val;
    }
    Context context;
    public LineGuideView(Context ctx)
    {
        super(ctx);
        context = ctx;
    }

    @Override
    public void onDraw(Canvas c)
    {

        // The saved color is one int; only its RGB parts are kept and the alpha is replaced by the
        // saved opacity (default 127). For example, saved white with opacity 200 draws as
        // argb(200,255,255,255).
        int color = PrefsHelper.loadInt(context,SettingsActivity.colorPrefKey,Color.BLACK);
        linePaint.setColor(
                Color.argb(
                        PrefsHelper.loadInt(context,SettingsActivity.opacityPrefKey,127),
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color))
        );

        // Stroke width comes straight from the saved size seek bar value, default 4.
        linePaint.setStrokeWidth(PrefsHelper.loadInt(context,SettingsActivity.sizePrefKey,4));
        // Points use a fixed translucent red at width 7 that the settings never change.
        pointPaint.setColor(Color.argb(150,200,10,10));
        pointPaint.setStrokeWidth(7);
        //corners to mid
        c.drawLine(startX, startY, midX, midY, linePaint);
        c.drawLine(startX, startY, midX, midY, linePaint);
        // Only two corners are stored, so (endX,startY) is the top-right corner and (startX,endY)
        // the bottom-left.
        c.drawLine(endX, startY, midX, midY, linePaint);
        c.drawLine(endX, endY, midX, midY, linePaint);
        c.drawLine(startX, endY, midX, midY, linePaint);
        c.drawLine(startX, endY, midX, midY, linePaint);
        //mid to edge
        c.drawLine((startX + endX)/2, startY, midX, midY, linePaint);
        c.drawLine((startX + endX)/2, endY, midX, midY, linePaint);

        //border box
        c.drawLine(startX, startY, endX, startY, linePaint);
        c.drawLine(startX, startY, startX, endY, linePaint);
        c.drawLine(startX, endY, endX, endY, linePaint);
        c.drawLine(endX, endY, endX, startY, linePaint);


        // The four box corners first, then the centre point and the two edge midpoints.
        c.drawPoint(startX, startY, pointPaint);
        c.drawPoint(endX, endY, pointPaint);
        c.drawPoint(startX, endY, pointPaint);
        c.drawPoint(endX, startY, pointPaint);
        c.drawPoint(midX, midY, pointPaint);
        c.drawPoint((startX + endX)/2, startY, pointPaint);
        c.drawPoint((startX + endX)/2, endY, pointPaint);
    }
}
