/*
 * Covers the home list and the riddle form, with TestDevice.freshStart resetting the device before
 * each test. The home test reads titles from the shipped database, taps one and builds the riddle
 * screen from the started intent. Another test inserts a row through pushUploadsBeanToDb to show a
 * stored backslash-n dropped from the list head but turned into a line break on the riddle. The
 * form tests fill EditActivity's fields, press its buttons and read the newest SweetAlertDialog
 * through TestDevice.latestDialog, following the confirm and cancel paths of the dialogs that come
 * after.
 */
package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.rb.apps.paheliyaan.activity.NavMainActivity;
import com.rb.apps.paheliyaan.activity.TableViewActivity;
import com.rb.apps.paheliyaan.beans.Uploads;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.util.CustomUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The home screen and the form for submitting a riddle.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndFormTest {

    @Before
    public void setUp() {
        TestDevice.freshStart();
    }

    @Test
    public void homeListsTheTitlesAndATapOpensThatRiddle() {
        NavMainActivity home = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        ListView titles = home.findViewById(R.id.titles);
        // The freshly copied database holds six titles, so a row pushed in the next test becomes
        // the seventh, at position 6.
        assertEquals(6, titles.getAdapter().getCount());
        // The head of "एक थाल मोती से भरा,\nसबके ...", its stored line break dropped.
        assertTrue(titles.getAdapter().getItem(0).toString().startsWith("एक थाल मोती से भरा,सबके सिर"));

        // Position 3 becomes CustomUtil.selectedItem, so the riddle screen shows record 4, whose
        // detail is checked below.
        titles.performItemClick(null, 3, 3);
        assertEquals(3, CustomUtil.selectedItem);
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabActivity riddle = Robolectric.buildActivity(TabActivity.class, opened).setup().get();
        assertEquals("प्यास", ((TextView) riddle.findViewById(R.id.detail)).getText().toString());

        home.findViewById(R.id.addRiddle).performClick();
        assertEquals(EditActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.myRiddles).performClick();
        assertEquals(TableViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTitlesOwnLettersStayInTheListAndOnTheRiddle() {
        // The question holds a literal backslash followed by n, written as a doubled backslash in
        // Java source.
        MyApplication.getDB().pushUploadsBeanToDb(new Uploads(7, "SampleUser", "Name one thing,\\nnever seen", "हवा", "2024-06-01"));
        NavMainActivity home = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        ListView titles = home.findViewById(R.id.titles);
        // The new row's head loses the backslash-n pair, and no space takes its place.
        assertEquals("Name one thing,never seen", titles.getAdapter().getItem(6).toString());
        titles.performItemClick(null, 6, 6);
        TabActivity riddle = Robolectric.buildActivity(TabActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // On the riddle screen the same pair becomes a real newline.
        assertEquals("Name one thing,\nnever seen", ((TextView) riddle.findViewById(R.id.data)).getText().toString());
    }

    /**
     * Fills both fields, submits and returns the text of whichever dialog is now the latest; the
     * same form is reused across calls.
     */
    private static String warningFor(EditActivity form, String question, String answer) {
        ((TextView) form.findViewById(R.id.question)).setText(question);
        ((TextView) form.findViewById(R.id.answer)).setText(answer);
        form.findViewById(R.id.submitans).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) TestDevice.latestDialog();
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void theFormNamesWhatIsMissing() {
        EditActivity form = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Whitespace-only input counts as empty: two spaces miss the question, an empty answer
        // misses the answer, and an empty question with a one-space answer misses both.
        assertEquals(form.getString(R.string.questionRequired), warningFor(form, "  ", "छाता"));
        assertEquals(form.getString(R.string.answerRequired), warningFor(form, "कौन?", ""));
        assertEquals(form.getString(R.string.bothRequired), warningFor(form, "", " "));
    }

    @Test
    public void aFilledFormIsSavedOnAFreshInstallThenClearedForAnother() {
        EditActivity form = Robolectric.buildActivity(EditActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.username)).setText(" Asha ");
        ((TextView) form.findViewById(R.id.question)).setText("हरी डिबिया पीला मकान");
        ((TextView) form.findViewById(R.id.answer)).setText("पपीता");
        form.findViewById(R.id.submitans).performClick();

        DBQuery db = new DBQuery(RuntimeEnvironment.getApplication()).open();
        List<Uploads> saved = db.getBeansToUpload();
        db.close();
        // Exactly one row waits for upload, and its name has lost its surrounding spaces.
        assertEquals(1, saved.size());
        assertEquals("Asha", saved.get(0).getSubmitedBy());
        assertEquals("पपीता", saved.get(0).getAnswer());

        // Confirming the thanks dialog opens a second dialog asking whether to add another;
        // confirming that one clears the question field.
        SweetAlertDialog thanks = (SweetAlertDialog) TestDevice.latestDialog();
        thanks.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        SweetAlertDialog another = (SweetAlertDialog) TestDevice.latestDialog();
        assertEquals(form.getString(R.string.wantoaddonemore), ((TextView) another.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        another.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("", ((TextView) form.findViewById(R.id.question)).getText().toString());
    }

    @Test
    public void declaringNoMoreOrHomeLeavesForTheHomeScreenAndResetClears() {
        EditActivity form = Robolectric.buildActivity(EditActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.question)).setText("प्रश्न");
        ((TextView) form.findViewById(R.id.answer)).setText("उत्तर");
        // Reset empties the answer at once.
        form.findViewById(R.id.resetans).performClick();
        assertEquals("", ((TextView) form.findViewById(R.id.answer)).getText().toString());

        ((TextView) form.findViewById(R.id.question)).setText("प्रश्न");
        ((TextView) form.findViewById(R.id.answer)).setText("उत्तर");
        form.findViewById(R.id.submitans).performClick();
        // Confirm closes the thanks dialog, then cancel on the add-another dialog declines and
        // starts the home screen.
        TestDevice.latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestDevice.latestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(NavMainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The home button and the back press each start the home screen too, and back also
        // finishes the form.
        form.findViewById(R.id.home).performClick();
        assertEquals(NavMainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        form.onBackPressed();
        assertEquals(NavMainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }
}
