/*
 * Drives the app against a Backend server that is started once for the class and stopped after it,
 * while TestDevice.freshStart resets the device before each test. Each test launches activities
 * through Robolectric and polls with TestDevice.await while network work runs in the background.
 * The work covered is the riddle sync at startup, the remote-config popup and its rate and close
 * buttons, an image popup built from parsed JSON, and the uploads table with swipe-to-refresh.
 * Helpers find the table's inner ListView and render single cells, and swipeDown fakes a full pull
 * gesture.
 */
package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rb.apps.paheliyaan.activity.TableViewActivity;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.ui.PopupSettingsView;

import backend.Backend;

import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The three network jobs, with the backend replacement serving before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void setUp() {
        TestDevice.freshStart();
    }

    /**
     * Starts MainActivity first and builds TabActivity from the intent MainActivity started, which
     * is how the app itself reaches the riddle screen.
     */
    private static TabActivity riddleScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(TabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theStartStoresTheServersNewerRiddles() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        DBQuery db = MyApplication.getDB();
        // The sync runs in the background, so the row count is polled until it reaches the 8
        // expected once the server's riddles are stored.
        assertTrue(TestDevice.await(() -> db.getHealthCount() == 8));
        assertEquals("पपीता", db.getHealthData(7).getChitkalu());
        // A value of getLu other than "0" shows the sync recorded something after storing.
        assertNotEquals("0", db.getLu());
    }

    @Test
    public void theRiddleScreenShowsThisPackagesPopup() throws Exception {
        TabActivity activity = riddleScreen();
        // The popup appears only after the remote config is fetched, so the test polls for it
        // before reading it.
        assertTrue(TestDevice.await(() -> RemoteConfigTest.popupOn(activity.getWindow().getDecorView()) != null));
        PopupSettingsView popup = RemoteConfigTest.popupOn(activity.getWindow().getDecorView());
        assertEquals("नई पहेलियाँ आ गई हैं! Rate the app if you like them.", ((TextView) popup.findViewById(R.id.msg)).getText().toString());

        popup.findViewById(R.id.rateButton).performClick();
        // Activity resolution is not checked at this point, so the rate click starts the view
        // intent for the store link directly.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.rb.apps.paheliyaan", rate.getDataString());

        // With no app for the link, the device's chooser says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registering a component for ACTION_CHOOSER with the default category gives the rate
        // click a resolvable target once resolution is checked.
        ComponentName chooser = new ComponentName("android", "android.chooser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choosing = new IntentFilter(Intent.ACTION_CHOOSER);
        choosing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chooser, choosing);
        popup.findViewById(R.id.rateButton).performClick();
        Intent offered = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, offered.getAction());
        // The chooser must wrap the same link that the direct intent carried.
        assertEquals(rate.getDataString(), offered.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        popup.findViewById(R.id.closebutton).performClick();
        // The close button must remove the popup from the decor view entirely.
        assertNull(RemoteConfigTest.popupOn(activity.getWindow().getDecorView()));
    }

    @Test
    public void anImagePopupShowsTheServedImage() throws Exception {
        TabActivity activity = riddleScreen();
        // The fetched popup is awaited first, so the background fetch has finished before the
        // hand-written config is parsed.
        TestDevice.await(() -> RemoteConfigTest.popupOn(activity.getWindow().getDecorView()) != null);
        activity.parseJsonData("{\"root\":{\"version\":\"4\",\"mflag\":\"false\",\"packages\":[],\"allApps\":[{\"package\":"
                + "\"com.rb.apps.paheliyaan\",\"type\":1,\"imageurl\":\"http://app-backend.example/config/popup.png\"}]}}");
        PopupSettingsView popup = RemoteConfigTest.popupOn(activity.getWindow().getDecorView());
        // A type 1 entry hides the message and the rate button while its image loads.
        assertEquals(View.GONE, popup.findViewById(R.id.msg).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.rateButton).getVisibility());
        // The background becomes a BitmapDrawable only after the download finishes, so it is
        // polled; 300 is the width of the served image.
        assertTrue(TestDevice.await(() -> popup.getBackground() instanceof BitmapDrawable));
        assertEquals(300, ((BitmapDrawable) popup.getBackground()).getBitmap().getWidth());
        // Once the image is set, the rate button shows again.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rateButton).getVisibility());
    }

    private static ListView rows(TableViewActivity table) {
        SortableCarTableView view = table.findViewById(R.id.tableView);
        // Child 0 of the table view is the header row and child 1 is the SwipeRefreshLayout, whose
        // first child is the rows ListView.
        return (ListView) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
    }

    private static String cell(ListView rows, int row, int column) {
        // Asks the adapter for a new row view at the given position; the row is a LinearLayout
        // with one TextView per column.
        View line = rows.getAdapter().getView(row, null, rows);
        return ((TextView) ((LinearLayout) line).getChildAt(column)).getText().toString();
    }

    @Test
    public void theTableShowsMyRiddlesAndASwipeDownFetchesThemAgain() throws Exception {
        TableViewActivity table = Robolectric.buildActivity(TableViewActivity.class).setup().get();
        SortableCarTableView view = table.findViewById(R.id.tableView);
        LinearLayout header = (LinearLayout) view.getChildAt(0);
        assertEquals("Question", ((TextView) header.getChildAt(1)).getText().toString());
        // Five header cells match the adapter's five columns.
        assertEquals(5, header.getChildCount());
        // Rows are filled by a background fetch, so the test polls until the list has an adapter.
        assertTrue(TestDevice.await(() -> rows(table).getAdapter() != null));
        ListView rows = rows(table);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("7", cell(rows, 1, 0));
        assertEquals("पपीता", cell(rows, 1, 2));
        assertEquals("0", cell(rows, 2, 3));
        assertEquals("2024-06-01", cell(rows, 2, 4));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view.getChildAt(1);
        // The first adapter is kept so that a rebuilt table can be told apart by identity.
        Object firstAdapter = rows.getAdapter();
        swipeDown(swipe);
        assertTrue(swipe.isRefreshing());
        // The refresh listener fetches again, and the answer hides the indicator and rebuilds the table.
        assertTrue(TestDevice.await(() -> !swipe.isRefreshing()));
        assertNotSame(firstAdapter, rows(table).getAdapter());
        assertEquals(3, rows(table).getAdapter().getCount());

        // Without the server, the indicator is hidden too and the table stays.
        Backend.stop();
        // Backend.start in finally restarts the server for later tests and for the class teardown
        // even if an assertion here fails.
        try {
            swipeDown(swipe);
            assertTrue(swipe.isRefreshing());
            assertTrue(TestDevice.await(() -> !swipe.isRefreshing()));
            assertEquals(3, rows(table).getAdapter().getCount());
        } finally {
            Backend.start();
        }

        table.findViewById(R.id.fab).performClick();
        // The floating button leads back to the home screen.
        assertEquals("com.rb.apps.paheliyaan.activity.NavMainActivity", shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }

    private static void swipeDown(SwipeRefreshLayout view) throws Exception {
        // All events share one down time; the moves step 20 ms and 20 px at a time down to y 1000,
        // a pull long enough to start the refresh.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Robolectric draws no frames, so the spinner's animation is ended here; its end calls the
        // refresh listener.
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each child that is not the ListView, the spinner among them, has its protected
            // onAnimationEnd called through reflection.
            if (!(view.getChildAt(i) instanceof ListView)) {
                Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
                onAnimationEnd.setAccessible(true);
                onAnimationEnd.invoke(view.getChildAt(i));
            }
        }
    }
}
