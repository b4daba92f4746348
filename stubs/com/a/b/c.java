// Working replacement for the rate-dialog library: the listener told the user's answer and the stars given.
package com.a.b;

import android.os.Parcelable;

public interface c extends Parcelable {
    enum a_2 { RATED, DISMISSED_WITH_CROSS }

    void a(a_2 action, float rating);
}
