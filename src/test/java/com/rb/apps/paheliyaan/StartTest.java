/*
 * Follows the launch in one test and checks each step: the application object is MyApplication;
 * MainActivity's list has one row per TabEnum constant; the intent it starts names TabActivity;
 * and the opened screen is titled "Riddles" and shows record 2's riddle with its stored "\n"
 * turned into a line break.
 */
package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts as Android starts it: MyApplication, then MainActivity, which lists the screen
 * styles and opens the riddle screen at once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherLandsOnTheRiddleScreen() {
        TestDevice.freshStart();
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(TabEnum.values().length, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());

        // Robolectric records the started intent but does not launch it, so the test builds
        // TabActivity from it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), opened.getComponent().getClassName());
        TabActivity riddles = Robolectric.buildActivity(TabActivity.class, opened).setup().get();
        assertEquals("Riddles", riddles.getSupportActionBar().getTitle());
        // freshStart sets selectedItem to 1, which shows record 2.
        assertEquals("काला घोड़ा सफेद सवारी,\nएक उतरा तो दूसरे की बारी।", ((TextView) riddles.findViewById(R.id.data)).getText().toString());
    }
}
