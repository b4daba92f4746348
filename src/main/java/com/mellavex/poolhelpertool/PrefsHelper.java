/*
 * Every read and write goes through one private preferences file, so a value saved here by any
 * screen or service is seen by all others under the same key; a read returns the caller's default
 * while a key has never been written.
 */
package com.mellavex.poolhelpertool;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("POOL_HELPER_PREFS", Context.MODE_PRIVATE);
    }
    public static int loadInt(Context context, String key, int defaultValue)
    {
        return prefs(context).getInt(key, defaultValue);
    }
    public static void saveInt(Context context, String key, int value)
    {
        // apply() updates the in-memory copy at once and writes the file in the background, so a
        // load straight after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }
    public static boolean loadBoolean(Context context, String key, boolean defaultValue)
    {
        return prefs(context).getBoolean(key, defaultValue);
    }
    public static void saveBoolean(Context context, String key, boolean value)
    {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
