/*
 * Logs messages under one fixed tag at info or warning level, each built with String.format.
 */
package util;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public final void info(String format, Object... args) {
        // Locale.US keeps formatted numbers the same whatever the device's locale.
        Log.i(this.tag, String.format(Locale.US, format, args));
    }

    public final void warn(String format, Object... args) {
        Log.w(this.tag, String.format(Locale.US, format, args));
    }
}
