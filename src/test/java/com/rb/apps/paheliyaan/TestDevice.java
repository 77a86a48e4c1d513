package com.rb.apps.paheliyaan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rb.apps.paheliyaan.activity.Utils;
import com.rb.apps.paheliyaan.util.CustomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests do as a device and a user would: the device's id, the app's counters as at a
 * fresh start, waiting for the network, and taps on dialog buttons.
 */
public class TestDevice {

    /**
     * A device has an ANDROID_ID, which the app hashes when it stores riddles; the app's static
     * counters start as at a fresh install.
     */
    public static void freshStart() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        CustomUtil.selectedItem = 1;
        CustomUtil.clicks = 0;
        CustomUtil.initialAd = false;
        Utils.nthad = 0;
        Utils.initialAd = true;
        Utils.loadRequested = false;
    }

    /**
     * Runs the main looper until Volley has delivered what the condition waits for.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    public static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    public static List<String> buttons(Dialog dialog) {
        List<Button> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        List<String> texts = new ArrayList<>();
        for (Button button : found) {
            texts.add(button.getText().toString());
        }
        return texts;
    }

    public static void click(Dialog dialog, String text) {
        List<Button> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        for (Button button : found) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text + " in " + buttons(dialog));
    }

    /**
     * The text of the share chooser that the activity started last.
     */
    public static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void collect(View view, List<Button> found) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            found.add((Button) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
