/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class, so it follows whatever the manifest declares. It then drives that activity through
 * Robolectric's full start-up, checks that the main menu RecyclerView lays out four cards, and
 * prints each card's title and subtitle. Last, it draws the window's decor view into a bitmap and
 * saves it as a PNG file.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app's launcher activity under Robolectric as Android
 * would, prints the main menu's cards and writes a picture of the screen to target/start.png.
 * Not part of the test run; run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity this returns null, and the next statement
        // then fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible, so the views are
        // measured and laid out before they are read below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView cards = activity.findViewById(R.id.card_rv);
        // getChildCount counts the card views actually laid out, not the adapter's items, so this
        // also requires all four cards to fit on the configured screen.
        assertEquals(4, cards.getChildCount());
        System.out.println("Started " + launcher.getSimpleName() + "; main menu cards:");
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            System.out.println("  " + ((TextView) card.findViewById(R.id.card_title)).getText()
                    + " - " + ((TextView) card.findViewById(R.id.card_subtitle)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The size comes from the w360dp-h640dp-xhdpi qualifiers: xhdpi is density 2, so 360x640
        // dp gives a 720x1280 pixel bitmap; NATIVE graphics mode is what makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there, or FileOutputStream throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
