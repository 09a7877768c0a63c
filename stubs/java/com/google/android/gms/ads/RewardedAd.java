// Stand-in for the ad SDK's rewarded ads.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rewarded-ad service: no ad is fetched or shown. Each load ends on the main
 * thread half a second later, as a network load would, with the outcome in nextOutcome (a test may
 * set it), by default as if the user had watched the ad to the end.
 */
public final class RewardedAd {
    public interface Listener {
        void onCompleted();

        void onFailed();

        void onCancelled();
    }

    public static final int COMPLETED = 0, FAILED = 1, CANCELLED = 2;
    public static int nextOutcome = COMPLETED;
    public static int loads;

    public static void load(Activity activity, String adUnitId, final Listener listener) {
        loads++;
        final int outcome = nextOutcome;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (outcome == COMPLETED) {
                    listener.onCompleted();
                } else if (outcome == FAILED) {
                    listener.onFailed();
                } else {
                    listener.onCancelled();
                }
            }
        }, 500L);
    }
}
