package compat;

import android.content.Context;
import android.content.Intent;

public final class ForegroundServices {
    /**
     * API 26 and later: a service started from the background must be started as a foreground
     * service.
     */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
