// Stand-in for the measurement thread utility: i() tells whether the caller is on the main thread.
package q6;

import android.os.Looper;

public class u0_2 {
    public static boolean i() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
