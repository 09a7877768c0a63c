// Stand-in for the measurement log writer: messages go to the Android log.
package l5;

import android.util.Log;

public class p2_2 {
    public void a(String message) {
        Log.w("Measurement", message);
    }

    public void b(Object arg, String message) {
        Log.w("Measurement", message + ": " + arg);
    }
}
