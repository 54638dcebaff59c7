/*
 * Static wrappers over android.util.Log, so every class logs through one place with its simple
 * class name as the tag.
 */
package app.battery.core.log;

import android.util.Log;

/**
 * The app's one logger: a tag per class, and debug, info and error lines written to
 * android.util.Log.
 */
public final class AppLog {

    private AppLog() {
    }

    /**
     * Uses the simple name only, so two classes with the same name in different packages share a
     * tag.
     */
    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
