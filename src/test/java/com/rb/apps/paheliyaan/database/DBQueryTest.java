/*
 * Runs against the database that MyApplication.getDB returns, after freshStart and with
 * CustomUtil.context set to the application. The expected values come from the shipped content:
 * six riddles with ids 1 to 6, two poems of the current poem type, two active story types and a
 * constants entry whose getLu starts at "0". Upload rows are read back through both DBQuery and
 * MyApplication's own update calls.
 */
package com.rb.apps.paheliyaan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rb.apps.paheliyaan.MyApplication;
import com.rb.apps.paheliyaan.TestDevice;
import com.rb.apps.paheliyaan.beans.Uploads;
import com.rb.apps.paheliyaan.util.CustomUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DBQuery's public calls on the shipped database, opened as MyApplication opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DBQueryTest {

    private DBQuery db;

    @Before
    public void openAsTheAppDoes() {
        TestDevice.freshStart();
        CustomUtil.context = RuntimeEnvironment.getApplication();
        db = MyApplication.getDB();
    }

    @Test
    public void riddles() {
        // Both the count and the highest id are 6, and id 99 gives null for both the record and
        // the title.
        assertEquals(6, db.getHealthCount());
        assertEquals(6, db.getMaxIdOfPoems());
        assertEquals("आकाश और तारे", db.getHealthData(1).getChitkalu());
        // The stored title holds a backslash followed by n rather than a line break; the riddle
        // screen turns it into one.
        assertEquals("बिना पैर के चलती है,\\nबिना मुँह के बोलती है।", db.getHealthDataTitle(3));
        assertEquals(6, db.getAllHealthDataTitleHeads().size());
        assertNull(db.getHealthData(99));
        assertNull(db.getHealthDataTitle(99));
    }

    @Test
    public void poemsOfTheCurrentTypeOnly() {
        // BuildCfg.poemType 3 is Baskara: poems 1 and 2; poem 3 is Vemana's.
        assertEquals(2, db.getPoemsCount());
        assertEquals(2, db.getPoemData().size());
        assertEquals("सच बोलो, मीठा बोलो।", db.getPoemData(1));
        assertNotNull(db.getData(2));
        assertNull(db.getPoemData(3));
        assertNull(db.getData(3));
    }

    @Test
    public void storiesOfActiveTypes() {
        // Types come back capitalised, yet "folk" and a lower-case story name still match.
        assertEquals(Arrays.asList("Folk", "Animals"), db.getStoryTypes());
        assertEquals(Arrays.asList("The Clever Farmer"), db.getStoryHeadings("folk"));
        assertEquals("The Lion and the Mouse", db.getStory("the lion and the mouse").getName());
        assertNull(db.getStory("No such story"));
    }

    @Test
    public void constants() {
        // writeVersionNumber stores the string that getLu then returns.
        assertEquals("0", db.getLu());
        assertEquals(1, db.getVersionNumber());
        db.writeVersionNumber("1797500000000");
        assertEquals("1797500000000", db.getLu());
    }

    @Test
    public void uploadsTableIsMadeOnFirstUse() {
        // A DBQuery opened this way has no uploads table until createUploadTable, unlike the one
        // from getDB, which takes inserts at once. The test closes it itself.
        DBQuery fresh = new DBQuery(RuntimeEnvironment.getApplication()).createDatabase(true).open();
        assertFalse(fresh.checkTableExistence(CustomUtil.uploadTable));
        assertTrue(fresh.createUploadTable());
        assertTrue(fresh.checkTableExistence(CustomUtil.uploadTable));
        assertTrue(fresh.insertUploadEntry("Asha", "प्रश्न", "उत्तर"));
        assertEquals(1, fresh.getBeansToUpload().size());
        fresh.close();
    }

    @Test
    public void uploadsMoveFromPendingToSent() {
        db.insertUploadEntry("Asha", "प्रश्न", "उत्तर");
        db.insertUploadEntry("Ravi", "दूसरा", "जवाब");
        List<Uploads> pending = db.getBeansToUpload();
        assertEquals(2, pending.size());
        int first = pending.get(0).getId();

        // Both calls move a row out of pending, and getBeansToUploadByServerStatus then returns
        // the two rows. The int results are changed-row counts: 1 for a known id, 0 for id 12345.
        // State 0 puts the first row back into pending.
        assertEquals(1, MyApplication.getInstance().updateStatus(first, 1, 41));
        assertTrue(MyApplication.getInstance().changeUploadState(pending.get(1), 1, true));
        assertEquals(0, db.getBeansToUpload().size());
        assertEquals(2, db.getBeansToUploadByServerStatus().size());

        assertEquals(1, db.changeUploadState(first, 0, true, 99));
        assertEquals(1, db.getBeansToUpload().size());
        assertEquals(1, db.changeUploadState(first, 2, false, -1));
        assertEquals(0, db.changeUploadState(12345, 1, true, 1));
    }

    @Test
    public void aPushedRecordJoinsTheRiddlesOnceOnly() {
        Uploads record = new Uploads(7, "SampleUser", "हरी डिबिया पीला मकान", "पपीता", "2024-06-01");
        // Id 7 is one above the highest shipped id, 6, so the push adds it and the count becomes
        // 7.
        assertTrue(db.pushUploadsBeanToDb(record));
        assertEquals(7, db.getHealthCount());
        assertEquals("पपीता", db.getHealthData(7).getChitkalu());
        // An id that is already the highest is not pushed again.
        assertFalse(db.pushUploadsBeanToDb(record));
        assertEquals(7, db.getHealthCount());
    }
}
