// Working replacement for the colour-picker library: the positive button's listener, given the selected colour.
package com.b.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int which, Integer[] selectedColors);
}
