// Working replacement for the rate-dialog library, which can't be had here: a dialog with the app's icon and name,
// a message, a RatingBar, a rate button that reports the stars given and a cross that reports DISMISSED_WITH_CROSS.
// As a fragment it keeps what it shows and the listener in its arguments.
package com.a.b;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class d extends DialogFragment {
    public static class a_2 {
        private final Bundle args = new Bundle();

        public a_2(String packageName, String appName)
        {
            args.putString("name", appName);
        }
        public a_2 a(int backgroundColor) { args.putInt("background", backgroundColor); return this; }
        public a_2 b(int textColor) { args.putInt("text", textColor); return this; }
        public a_2 c(int buttonColor) { args.putInt("button", buttonColor); return this; }
        public a_2 a(String message) { args.putString("message", message); return this; }
        public a_2 d(int icon) { args.putInt("icon", icon); return this; }
        public a_2 a(boolean showCross) { args.putBoolean("cross", showCross); return this; }
        public a_2 e(int starColor) { args.putInt("stars", starColor); return this; }
        public a_2 f(int crossColor) { args.putInt("crossColor", crossColor); return this; }
        public a_2 a(c listener) { args.putParcelable("listener", listener); return this; }

        public d a()
        {
            d dialog = new d();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Bundle args = getArguments();
        final Dialog dialog = new Dialog(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        layout.setBackgroundColor(args.getInt("background", Color.DKGRAY));
        Button cross = new Button(getActivity());
        cross.setText("X");
        cross.setTextColor(args.getInt("crossColor", Color.LTGRAY));
        cross.setBackground(null);
        cross.setVisibility(args.getBoolean("cross") ? View.VISIBLE : View.GONE);
        layout.addView(cross);
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(args.getInt("icon"));
        layout.addView(icon);
        for (String key : new String[] {"name", "message"}) {
            TextView text = new TextView(getActivity());
            text.setText(args.getString(key));
            text.setTextColor(args.getInt("text", Color.WHITE));
            layout.addView(text);
        }
        final RatingBar stars = new RatingBar(getActivity());
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(args.getInt("stars", Color.YELLOW)));
        stars.setProgressBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(stars, wrap);
        Button rate = new Button(getActivity());
        rate.setText("Rate");
        rate.setTextColor(Color.WHITE);
        rate.setBackgroundColor(args.getInt("button", Color.BLUE));
        layout.addView(rate);
        final c listener = args.getParcelable("listener");
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(c.a_2.RATED, stars.getRating());
                dismiss();
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(c.a_2.DISMISSED_WITH_CROSS, 0);
                dismiss();
            }
        });
        dialog.setContentView(layout);
        return dialog;
    }
}
