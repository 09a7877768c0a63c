package app.ui.listeners;

import app.splash.FetchFailureRunnable;

import com.braredor.activities.SplashActivity;

/**
 * Callback that handles the result of the data fetch; a positive value
 * means the fetch failed.
 */
public final class SplashFetchCallback implements androidx.core.util.Consumer {

    public final SplashActivity activity;

    @Override // androidx.core.util.Consumer
    public final void accept(final Object t) {
        // A null value throws NullPointerException when unboxed here.
        Integer errCount = (Integer) t;
        // On failure markReady is skipped; only the UI-thread task and the event log run.
        if (errCount > 0) {
            activity.runOnUiThread(new FetchFailureRunnable(this.activity, 3, errCount));
            SplashActivity.analytics.logEvent("failedToFetchData");
            return;
        }
        // Zero or a negative count both count as success.
        activity.markReady(0);
    }
    public SplashFetchCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
