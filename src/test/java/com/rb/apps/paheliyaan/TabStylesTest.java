/*
 * Opens each tab-style screen by clicking a row of MainActivity's list, then builds the activity
 * class that the started intent names. openList first drains the intent MainActivity starts on its
 * own, so getNextStartedActivity in open returns the one from the click. The tests check each
 * style's pager. They also check how next and previous on two pages change the answers shown, with
 * CustomUtil.selectedItem shared by all pages.
 */
package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab-style screens that MainActivity's list opens through TabEnum.
 */
@RunWith(RobolectricTestRunner.class)
public class TabStylesTest {

    private MainActivity main;

    @Before
    public void openList() {
        TestDevice.freshStart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the riddle-screen intent that MainActivity fires during setup.
        shadowOf(main).getNextStartedActivity();
    }

    private AppCompatActivity open(int row) {
        ((android.widget.ListView) main.findViewById(R.id.list)).performItemClick(null, row, row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        return (AppCompatActivity) Robolectric.buildActivity(classOf(opened), opened).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends AppCompatActivity> classOf(Intent intent) {
        try {
            // A class name that cannot be loaded becomes an AssertionError that carries the cause.
            return (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String answerOn(View page) {
        return ((TextView) page.findViewById(R.id.detail)).getText().toString();
    }

    @Test
    public void eachStyleShowsOnePagePerTabTitle() {
        Class<?>[] screens = {DemoActivity.class, DemoLikeMediumActivity.class, DemoRtlActivity.class};
        // Rows 1 to 3 open DemoActivity, DemoLikeMediumActivity and DemoRtlActivity, in that
        // order. Each pager has three pages, and the second is titled "Second".
        for (int row = 1; row <= 3; row++) {
            AppCompatActivity screen = open(row);
            assertEquals(screens[row - 1], screen.getClass());
            ViewPager pager = screen.findViewById(R.id.viewpager);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals("Second", pager.getAdapter().getPageTitle(1));
        }
    }

    @Test
    public void nextAndPreviousRedrawThePageTapped() {
        AppCompatActivity screen = open(1);
        // The first two pager pages, both built during setup.
        Fragment first = screen.getSupportFragmentManager().getFragments().get(0);
        Fragment second = screen.getSupportFragmentManager().getFragments().get(1);
        // Page 0 shows record 1 + selectedItem, page 1 record 2 + selectedItem.
        assertEquals("तवा और रोटी", answerOn(first.getView()));
        assertEquals("चिट्ठी", answerOn(second.getView()));

        // Next on page 0 moves selectedItem from 1 to 2, so page 0 now shows record 3.
        first.getView().findViewById(R.id.next).performClick();
        assertEquals("चिट्ठी", answerOn(first.getView()));

        // Previous on page 1 moves selectedItem from 2 to 1, so page 1 shows record 2 + 1 = 3,
        // unchanged. A second previous gives 0 and record 2. Page 0 keeps "चिट्ठी" because only
        // the tapped page is redrawn.
        second.getView().findViewById(R.id.previous).performClick();
        assertEquals("चिट्ठी", answerOn(second.getView()));
        second.getView().findViewById(R.id.previous).performClick();
        assertEquals("तवा और रोटी", answerOn(second.getView()));
        assertEquals("चिट्ठी", answerOn(first.getView()));
    }
}
