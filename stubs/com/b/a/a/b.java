// Working replacement for the colour-picker library, which can't be had here: a dialog of `density` swatches of
// evenly spread hues under a bar that shows the selected colour (the initial one until a swatch is tapped).
package com.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.b.a.c_2;
import com.b.a.e;

public class b {
    private final AlertDialog.Builder builder;
    private final Context context;
    private int selected;
    private int density;
    private e listener;

    private b(Context context)
    {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) { return new b(context); }
    public b a(String title) { builder.setTitle(title); return this; }
    public b a(int initialColor) { selected = initialColor; return this; }
    public b a(c_2.a_2 wheelType) { return this; }
    public b b(int density) { this.density = density; return this; }
    public b a(e listener) { this.listener = listener; return this; }

    public b a(String label, final a_2 positive)
    {
        builder.setPositiveButton(label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positive.a(dialog, which, new Integer[] {selected});
            }
        });
        return this;
    }

    public b a(String label, DialogInterface.OnClickListener negative)
    {
        builder.setNegativeButton(label, negative);
        return this;
    }

    public AlertDialog a()
    {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(selected);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        LinearLayout swatches = new LinearLayout(context);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[] {360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = color;
                    preview.setBackgroundColor(color);
                    if (listener != null)
                        listener.a(color);
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        layout.addView(swatches);
        return builder.setView(layout).create();
    }
}
