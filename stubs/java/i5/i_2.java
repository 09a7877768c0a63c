// Stand-in for Play Billing's internal logger (i5.i_2): f(tag, msg) logs a warning.
package i5;

import android.util.Log;

public final class i_2 {
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
