/*
 * Runs the launch path against the local HTTP server of backend.Backend, which is started once
 * before the test and stopped after it. Once MainActivity and TabActivity are set up, the main
 * looper gets TestDevice.await's full wait. The test then walks the visible view tree printing
 * each non-empty text, and draws the decor view into an ARGB bitmap saved as a PNG. The Config
 * qualifiers fix the screen size, and NATIVE graphics mode makes the drawing produce pixels.
 */
package com.rb.apps.paheliyaan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a tap on its icon: MyApplication, then MainActivity, which opens the riddle
 * screen. Prints that screen's texts and writes its picture to target/start.png. The README's start
 * command runs it; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void start() throws Exception {
        TestDevice.freshStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        TabActivity riddles = Robolectric.buildActivity(TabActivity.class, opened).setup().get();
        // The condition is never true, so await runs its whole loop: 200 idles with 25 ms sleeps,
        // about five seconds, in which network answers can be delivered before the screen is
        // captured.
        TestDevice.await(() -> false);
        View screen = riddles.getWindow().getDecorView();
        System.out.println("---- " + riddles.getClass().getSimpleName());
        print(screen);
        // The size is that of the decor view laid out at w360dp-h640dp xhdpi, where 1 dp is 2 px,
        // so the bitmap is 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture: target/start.png");
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children, and texts are printed in
     * depth-first order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
