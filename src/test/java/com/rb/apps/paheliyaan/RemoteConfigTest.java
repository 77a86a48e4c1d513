/*
 * Drives TabActivity.parseJsonData directly with JSON built by config and checks three effects:
 * whether a PopupSettingsView is attached anywhere under the activity's decor view, which version
 * string ends up in the "MyPREFERENCESMain" preferences, and which dialog was raised last. Each
 * test starts from TestDevice.freshStart and a riddle screen that is already set up. The dialog
 * record is cleared after setup, so any dialog seen afterwards was raised by a parse. Within one
 * test, later parses build on earlier ones, because the stored version stays between calls.
 */
package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rb.apps.paheliyaan.ui.PopupSettingsView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * TabActivity.parseJsonData's choice between this package's popup, nothing and an interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private TabActivity activity;

    @Before
    public void openRiddleScreen() {
        TestDevice.freshStart();
        activity = Robolectric.buildActivity(TabActivity.class,
                new android.content.Intent().putExtra("demo", TabEnum.RIDDLES.name())).setup().get();
        // Runs the work that setup posted to the main looper before ShadowDialog.reset. A dialog
        // the launch posts is then created before the reset and is not taken for one the parse
        // raised.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.reset();
    }

    /**
     * The config has one allApps entry, for entryPackage, and listedPackage is the only element of
     * packages. Version and mflag go out as JSON strings, so config("5", true, "other", p) gives
     * "version":"5", "mflag":"true" and "packages":["other"].
     */
    static String config(String version, boolean mflag, String listedPackage, String entryPackage) {
        return "{\"root\":{\"version\":\"" + version + "\",\"mflag\":\"" + mflag + "\",\"packages\":[\"" + listedPackage
                + "\"],\"allApps\":[{\"package\":\"" + entryPackage + "\",\"type\":\"0\",\"imageurl\":\"\",\"msg\":\"नई पहेलियाँ\","
                + "\"url\":\"http://app-backend.example/rate\",\"showOk\":true,\"showClose\":true}]}}";
    }

    /**
     * Searches the view tree depth first and returns the first PopupSettingsView it meets; null
     * means no popup is attached.
     */
    static PopupSettingsView popupOn(View view) {
        if (view instanceof PopupSettingsView) {
            return (PopupSettingsView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PopupSettingsView found = popupOn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PopupSettingsView popup() {
        return popupOn(activity.getWindow().getDecorView());
    }

    /**
     * Null when parseJsonData has stored no version during this test.
     */
    private String rememberedVersion() {
        return activity.getSharedPreferences("MyPREFERENCESMain", Context.MODE_PRIVATE).getString("version", null);
    }

    @Test
    public void aNewVersionShowsThisPackagesPopupAndIsRemembered() {
        activity.parseJsonData(config("5", false, "other", "com.rb.apps.paheliyaan"));
        assertTrue(popup() != null);
        assertEquals("5", rememberedVersion());
    }

    @Test
    public void theSameVersionAgainShowsThePopupOnlyWhenMandatoryForThisPackage() {
        activity.parseJsonData(config("5", false, "other", "com.rb.apps.paheliyaan"));
        // Closing the popup removes it, so each later assertion sees only what the next parse
        // adds.
        popup().findViewById(R.id.closebutton).performClick();
        assertNull(popup());

        // With version "5" already stored, the popup comes back only in the last case, where mflag
        // is true and the package is in packages. mflag alone, with the package not listed, brings
        // nothing, and so does the listing with mflag false.
        activity.parseJsonData(config("5", true, "other", "com.rb.apps.paheliyaan"));
        assertNull(popup());
        activity.parseJsonData(config("5", false, "com.rb.apps.paheliyaan", "com.rb.apps.paheliyaan"));
        assertNull(popup());
        activity.parseJsonData(config("5", true, "com.rb.apps.paheliyaan", "com.rb.apps.paheliyaan"));
        assertTrue(popup() != null);
    }

    @Test
    public void theManipulatedVersionShowsNothing() {
        // Version "25" leads to no popup, no stored version and no dialog, even with mflag true
        // and the package listed.
        activity.parseJsonData(config("25", true, "com.rb.apps.paheliyaan", "com.rb.apps.paheliyaan"));
        assertNull(popup());
        assertNull(rememberedVersion());
        assertNull(TestDevice.latestDialog());
    }

    @Test
    public void noEntryForThisPackageBringsTheInterstitialPrompt() {
        // When allApps has no entry for this package, there is no popup and no version is stored.
        // A dialog with a single OK button comes up instead.
        activity.parseJsonData(config("5", false, "com.rb.apps.paheliyaan", "com.example.other"));
        assertNull(popup());
        assertNull(rememberedVersion());
        assertEquals(Arrays.asList("OK"), TestDevice.buttons(TestDevice.latestDialog()));
    }
}
