package tasks;

import android.os.Handler;
import android.os.Looper;

import concurrent.CallbackExecutor;

public final class CallbackExecutors {
    // Posts each callback to the main looper.
    public static final CallbackExecutor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
}
