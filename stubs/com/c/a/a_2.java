// Plain stand-in for the ad-consent library's consent manager, which can't be had here. It asks nobody: the form
// it would show stores NO_CONSENT. Only a test's own call of a(b) sets another consent.
package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    public interface b {
        void a(com.c.a.a.a_2 consentFormNeeded);
        void a(c consentInfo, boolean isNewState);
    }

    private static final a_2 instance = new a_2();
    private SharedPreferences store;

    public static a_2 a() { return instance; }

    public void a(Context context)
    {
        store = context.getApplicationContext().getSharedPreferences("CONSENT", Context.MODE_PRIVATE);
    }

    public void a(com.c.a.b consent) { store.edit().putString("STATE", consent.name()).apply(); }

    public c c() { return new c(com.c.a.b.valueOf(store.getString("STATE", "UNKNOWN"))); }

    public void a(b listener, j form)
    {
        c state = c();
        if (state.a() == com.c.a.b.UNKNOWN)
            listener.a(new com.c.a.a.a_2("EEA"));
        else
            listener.a(state, false);
    }

    public void a(Activity activity, j form, String location)
    {
        a(com.c.a.b.NO_CONSENT);
        ((b) activity).a(c(), true);
    }
}
