/*
 * Opens the riddle screen along the launcher path: MainActivity is built, and the intent it starts
 * is replayed into TabActivity. The first fragment's view is kept as page. Tests click buttons
 * both on page and on the activity's own views, then read R.id.data (the riddle) and R.id.detail
 * (the answer). Results depend on the static counters CustomUtil.selectedItem, CustomUtil.clicks
 * and Utils.nthad. freshStart sets these before each test, and some tests overwrite them. Dialogs
 * are taken from TestDevice.latestDialog and answered by button text.
 */
package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rb.apps.paheliyaan.activity.NavMainActivity;
import com.rb.apps.paheliyaan.activity.Utils;
import com.rb.apps.paheliyaan.util.CustomUtil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The riddle screen as MainActivity opens it: TabActivity with its MainFragment page.
 */
@RunWith(RobolectricTestRunner.class)
public class RiddleScreenTest {

    private TabActivity activity;
    private View page;

    @Before
    public void openRiddleScreen() {
        TestDevice.freshStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the intent MainActivity fired during setup, so TabActivity receives the same
        // extras the launch gives it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(TabActivity.class, opened).setup().get();
        // Index 0 is the riddle page; setup has already built its view.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        page = fragment.getView();
    }

    private String riddle() {
        return ((TextView) page.findViewById(R.id.data)).getText().toString();
    }

    private String answer() {
        return ((TextView) page.findViewById(R.id.detail)).getText().toString();
    }

    @Test
    public void showsTheSelectedRiddleWithItsAnswerHiddenUntilAsked() {
        // selectedItem 1 is record 2; its stored "\n" becomes a line break.
        assertEquals("काला घोड़ा सफेद सवारी,\nएक उतरा तो दूसरे की बारी।", riddle());
        View answer = page.findViewById(R.id.detail);
        assertEquals(View.GONE, answer.getVisibility());
        page.findViewById(R.id.showans).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("तवा और रोटी", answer());
    }

    @Test
    public void nextAndPreviousShowTheNeighbouringRiddles() {
        // selectedItem n shows record n + 1. From 1, next goes to 2 (record 3, "चिट्ठी"), and two
        // previous clicks go 2 → 1 → 0 (record 1).
        page.findViewById(R.id.next).performClick();
        assertEquals("चिट्ठी", answer());
        assertEquals(2, CustomUtil.selectedItem);
        page.findViewById(R.id.previous).performClick();
        page.findViewById(R.id.previous).performClick();
        assertEquals("आकाश और तारे", answer());
        assertEquals(0, CustomUtil.selectedItem);
        // The answer is hidden again on every load.
        assertEquals(View.GONE, page.findViewById(R.id.detail).getVisibility());
        // Before the first record there is none, so it stays and next shows the second.
        page.findViewById(R.id.previous).performClick();
        assertEquals(0, CustomUtil.selectedItem);
        page.findViewById(R.id.next).performClick();
        assertEquals("तवा और रोटी", answer());
    }

    @Test
    public void theActivitysOwnButtonsKeepTheSelectionOfItsSinglePage() {
        // After one next and two previous on the activity's own buttons, selectedItem is still 1.
        // The page's next then moves it to 2, which shows record 3.
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.previous).performClick();
        activity.findViewById(R.id.previous).performClick();
        assertEquals(1, CustomUtil.selectedItem);
        page.findViewById(R.id.next).performClick();
        assertEquals("चिट्ठी", answer());
    }

    @Test
    public void sharingWithTheAnswerKeepsItAndWithoutMasksIt() {
        // The page's share asks Yes or No. Yes puts the answer, in backticks, into the shared
        // text; No replaces it with question marks. sharedText reads EXTRA_TEXT from the intent
        // inside the chooser.
        page.findViewById(R.id.shareit).performClick();
        TestDevice.click(TestDevice.latestDialog(), "Yes");
        String withAnswer = TestDevice.sharedText(activity);
        assertTrue(withAnswer, withAnswer.contains("काला घोड़ा सफेद सवारी") && withAnswer.contains("`तवा और रोटी`"));

        page.findViewById(R.id.shareit).performClick();
        TestDevice.click(TestDevice.latestDialog(), "No");
        String masked = TestDevice.sharedText(activity);
        assertTrue(masked, masked.contains("?????`") && !masked.contains("तवा और रोटी"));
    }

    @Test
    public void theActivitysShareAsksThroughItsOwnDialog() {
        // The activity's own share asks through a SweetAlertDialog. Its cancel button gives the
        // masked text and its confirm button gives the full answer, as No and Yes do on the page.
        activity.findViewById(R.id.shareit).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) TestDevice.latestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        String masked = TestDevice.sharedText(activity);
        assertTrue(masked, masked.contains("?????") && !masked.contains("तवा और रोटी"));

        activity.findViewById(R.id.shareit).performClick();
        ((SweetAlertDialog) TestDevice.latestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(TestDevice.sharedText(activity).contains("तवा और रोटी"));
    }

    @Test
    public void homeButtonsAndBackOpenTheHomeScreen() {
        // The page's home button, the activity's home button and back each start NavMainActivity,
        // and back does not finish the activity.
        page.findViewById(R.id.home).performClick();
        assertEquals(NavMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.home).performClick();
        assertEquals(NavMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(NavMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aClickBringsTheFirstAdPromptWhoseOkCountsTheAd() {
        // With the fresh counters (nthad 0, clicks 0), the first next click brings a prompt with
        // only OK. OK raises nthad to 1, sets clicks back to 0 and leaves loadRequested false.
        page.findViewById(R.id.next).performClick();
        Dialog prompt = TestDevice.latestDialog();
        assertEquals(Arrays.asList("OK"), TestDevice.buttons(prompt));
        TestDevice.click(prompt, "OK");
        assertEquals(1, Utils.nthad);
        assertEquals(0, CustomUtil.clicks);
        assertFalse(Utils.loadRequested);
    }

    @Test
    public void onlyTheThirdAdPromptOffersCancel() {
        // UtilsTest pins the thresholds: nthad 1 does not load at 4 clicks, and nthad 2 does not
        // load at newMaxCount - 1. Each next click here still brings a prompt. The second prompt
        // has only OK; the third also offers Cancel. Cancel leaves nthad at 2 and still sets
        // clicks to 0.
        Utils.nthad = 1;
        CustomUtil.clicks = 4;
        page.findViewById(R.id.next).performClick();
        Dialog second = TestDevice.latestDialog();
        assertEquals(Arrays.asList("OK"), TestDevice.buttons(second));
        TestDevice.click(second, "OK");

        Utils.nthad = 2;
        CustomUtil.clicks = Utils.newMaxCount - 1;
        page.findViewById(R.id.next).performClick();
        Dialog third = TestDevice.latestDialog();
        assertEquals(Arrays.asList("Cancel", "OK"), TestDevice.buttons(third));
        TestDevice.click(third, "Cancel");
        assertEquals(2, Utils.nthad);
        assertEquals(0, CustomUtil.clicks);
    }
}
