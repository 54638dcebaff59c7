/*
 * Exercises ModeDatabase over the application's own storage: adding modes, reading a row's
 * columns, reading and setting the enabled flag, and the codes returned for repeated or unknown
 * titles. Each test starts from an empty store, which is why the first add can be expected to
 * return 1.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import app.battery.core.model.ModeConfig;
import app.cache.ModeDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

/** Job 14: the mode store and its error codes. */
@RunWith(RobolectricTestRunner.class)
public class ModeDatabaseTest {

    private final ModeDatabase store = new ModeDatabase(RuntimeEnvironment.getApplication());

    /**
     * Only the title and enabled flag vary; the 30000 timeout and 40 brightness are the values the
     * read test looks for.
     */
    private static ModeConfig mode(String title, boolean enabled) {
        return new ModeConfig(title, "desc", true, false, true, false, 30000, 40, enabled);
    }

    @Test
    public void addThenReadAndEnableModes() {
        // The first two adds return 1 and then 2, so a successful add's result grows with each new
        // row.
        assertEquals(1, store.addMode(mode("Night", false)));
        assertEquals(2, store.addMode(mode("Day", true)));

        Cursor night = store.getMode("Night");
        assertEquals("desc", night.getString(night.getColumnIndex("description")));
        assertEquals(30000, night.getInt(night.getColumnIndex("timeout")));
        assertEquals(40, night.getInt(night.getColumnIndex("brightness")));
        assertEquals(0, store.getModeEnabled("Night"));
        assertEquals(1, store.getModeEnabled("Day"));

        // Setting the flag returns 1, the count of rows it changed, and the next read shows the
        // new value.
        assertEquals(1, store.setModeEnabled("Night", true));
        assertEquals(1, store.getModeEnabled("Night"));
    }

    /**
     * Counts close-guard reports that mention Cursor, which are raised for cursors released
     * without being closed; String.valueOf keeps a null message from throwing.
     */
    private static long openCursors() {
        return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("Cursor")).count();
    }

    @Test
    public void readingAnEnableFlagClosesItsCursor() {
        store.addMode(mode("Night", false));
        // Compared before and after instead of against zero, because cursors left open by the add
        // may already be counted.
        long open = openCursors();
        assertEquals(0, store.getModeEnabled("Night"));
        assertEquals(open, openCursors());
    }

    @Test
    public void repeatedAndUnknownTitlesGiveErrorCodes() {
        store.addMode(mode("Night", false));
        // A repeated title gives -1 and leaves the first row's flag at 0. An unknown title gives
        // -1 from the flag read, 0 rows from the flag write, and an empty cursor from getMode
        // rather than null.
        assertEquals(-1, store.addMode(mode("Night", true)));
        assertEquals(0, store.getModeEnabled("Night"));
        assertEquals(-1, store.getModeEnabled("Unknown"));
        assertEquals(0, store.setModeEnabled("Unknown", true));
        assertEquals(0, store.getMode("Unknown").getCount());
    }
}
