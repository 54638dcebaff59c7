/*
 * Keeps mode configurations in a SQLite table named mode, through a nested SQLiteOpenHelper. Every
 * public method except setModeEnabled calls ensureOpen first; setModeEnabled calls it after
 * building its values. A handle that fails to open is left null. The resulting exception is caught
 * inside the method and turned into an error code. Title acts as the lookup key, but the schema
 * has no unique constraint. addMode prevents duplicate titles by scanning the table before it
 * inserts.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.battery.core.log.AppLog;
import app.battery.core.model.ModeConfig;

public class ModeDatabase {
    private static final String tag = AppLog.makeTag(ModeDatabase.class);
    private final ModeDbHelper helper;
    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;

    public ModeDatabase(Context context) {
        helper = new ModeDbHelper(context);
        ensureOpen();
    }

    /**
     * Checks each handle on its own and reopens it if it is null or closed. On SQLiteException the
     * handle is set to null, so the next call tries again.
     */
    private void ensureOpen() {
        if (readableDb == null || !readableDb.isOpen()) {
            try {
                readableDb = helper.getReadableDatabase();
            } catch (SQLiteException e) {
                readableDb = null;
            }
        }
        if (writableDb == null || !writableDb.isOpen()) {
            try {
                writableDb = helper.getWritableDatabase();
            } catch (SQLiteException e) {
                writableDb = null;
            }
        }
    }

    /**
     * Returns the enable column of the first row with this title, -1 if no row matches, or -1 if
     * any exception occurs. A stored 1 returns 1.
     */
    public int getModeEnabled(final String title) {
        ensureOpen();
        try {
            // String.valueOf turns a null title into the text "null", so a null title matches a
            // row titled "null".
            Cursor c = readableDb.rawQuery("SELECT * FROM mode WHERE title=? LIMIT 1", new String[]{String.valueOf(title)});
            if (c.getCount() == 0) {
                AppLog.debug(tag, "null cursor");
                c.close();
                return -1;
            } else {
                AppLog.debug(tag, "no null cursor");
                c.moveToFirst();
                int enabled = c.getInt(c.getColumnIndex("enable"));
                c.close();
                return enabled;
            }
        } catch (Exception e) {
            AppLog.error(tag, "ismode " + e);
        }
        return -1;
    }

    /**
     * Returns the new row id on success. It returns -1 for a duplicate title, -3 for a null cursor
     * and -2 for any exception. The insert's own failure value of -1 is the same as the duplicate
     * code.
     */
    public int addMode(final ModeConfig config) {
        ensureOpen();
        try {
            Cursor c = readableDb.rawQuery("SELECT * FROM mode", null);
            if (c != null) {
                while (c.moveToNext()) {
                    String existingTitle = c.getString(c.getColumnIndex("title"));
                    // The comparison is case-sensitive, so "Eco" and "eco" can both be stored. A
                    // row with a null title throws here, which gives -2.
                    if (existingTitle.equals(config.getTitle())) {
                        AppLog.error(tag, "duplicate value");
                        c.close();
                        return -1;
                    }
                }
                c.close();
                ContentValues values = new ContentValues();
                values.put("title", config.getTitle());
                values.put("description", config.getDescription());
                values.put("wifi_enabled", config.isWifiEnabled() ? 1 : 0);
                values.put("bluetooth_enabled", config.isBluetoothEnabled() ? 1 : 0);
                values.put("sync_enabled", config.isSyncEnabled() ? 1 : 0);
                values.put("vibration_enabled", config.isVibrationEnabled() ? 1 : 0);
                values.put("timeout", config.getTimeout());
                values.put("brightness", config.getBrightness());
                values.put("enable", config.isEnabled());

                // _id is INTEGER PRIMARY KEY, so the row id returned by insert is the _id. The
                // long is cast to int.
                return (int) writableDb.insert("mode", null, values);
            } else {
                AppLog.error(tag, "cursor null");
                return -3;
            }
        } catch (Exception e) {
            AppLog.error(tag, "error while adding mode " + e);
        }
        return -2;
    }

    /**
     * Returns the cursor already moved to its first row; the caller must close it. With no match,
     * the cursor is empty rather than null. Null is returned only on an exception.
     */
    public Cursor getMode(final String title) {
        ensureOpen();
        try {
            Cursor c = readableDb.rawQuery("SELECT * FROM mode WHERE title=? LIMIT 1", new String[]{String.valueOf(title)});
            c.moveToFirst();
            return c;
        } catch (Exception e) {
            AppLog.error(tag, "get mode " + e);
        }
        return null;
    }

    /**
     * Updates every row with this title and returns how many changed. That is 0 when none match
     * and -1 on an exception.
     */
    public int setModeEnabled(final String title, boolean enable) {
        ContentValues values = new ContentValues();
        values.put("enable", enable ? 1 : 0);
        ensureOpen();
        try {
            int numRowsUpdated = writableDb.update("mode", values, "title=?", new String[]{String.valueOf(title)});
            return numRowsUpdated;
        } catch (Exception e) {
            AppLog.error(tag, "ERROR ==> " + e);
        }
        return -1;
    }

    /**
     * Opens orb_mode.db at schema version 1 and creates the mode table on first use.
     */
    private static class ModeDbHelper extends SQLiteOpenHelper {

        private static final String db_name = "orb_mode.db";
        private static final int version = 1;

        ModeDbHelper(Context context) {
            super(context, db_name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE mode (_id INTEGER PRIMARY KEY," +
                    "title TEXT," +
                    "description TEXT," +
                    "wifi_enabled INTEGER," +
                    "bluetooth_enabled INTEGER," +
                    "sync_enabled INTEGER," +
                    "vibration_enabled INTEGER," +
                    "timeout INTEGER," +
                    "brightness INTEGER," +
                    "enable INTEGER" +
                    ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising the version drops the table and recreates it, which discards all stored
            // modes.
            db.execSQL("DROP TABLE IF EXISTS mode");
            onCreate(db);
        }
    }
}
