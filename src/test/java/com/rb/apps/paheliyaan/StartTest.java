package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheRiddleScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        TextView data = tab.findViewById(R.id.data);
        System.out.println("==> " + data.getText());
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
    }
}
