/*
 * launch() is the shared entry the other tests use to open the first screen exactly as the
 * manifest names it; start() then paints that screen's whole decor view into a bitmap and writes
 * it out as a PNG.
 */
package com.mellavex.poolhelpertool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The start: Robolectric does the phone's part. `mvn -B -q test -Dtest=AppLauncher` launches the manifest's
// launcher entry, saves a picture of its screen under target/ and prints the picture's path.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    // as the phone does: the Application first (Robolectric makes it), then the activity through its lifecycle
    static Activity launch() throws ClassNotFoundException
    {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity is looked up rather than named, so the test follows
        // whatever the manifest declares; with no launcher entry this gives null and the next line
        // fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate and resume and then makes the window visible, so
        // the views are laid out before they are measured.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void start() throws Exception
    {
        View screen = launch().getWindow().getDecorView();
        // The size comes from that layout; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen: " + file);
    }
}
