/*
 * Static helpers with no state; the package check compares the running package name with the
 * package of these classes, so it needs a live Context.
 */
package com.mellavex.poolhelpertool;

import android.content.Context;

public class PackageVerifier {
    // true only when the app runs under the package its classes are built in, followed by suffix
    public static boolean isAppPackage(String suffix, Context context)
    {
        // With suffix ".pro" the app must run as com.mellavex.poolhelpertool.pro; an empty suffix
        // demands the bare package.
        return context.getPackageName().equals(PackageVerifier.class.getPackage().getName() + suffix);
    }
    // ad unit ids are kept hidden; they are handed back as they came
    public static String unscramble(String value)
    {
        return value;
    }
}
