/*
 * Fallback that fires 20 s after a connect tap: if requestId still equals the fragment's
 * attemptCount, it sets adsFailed and calls connectWithAds again.
 */
package home;

import com.braredor.fragments.HomeFragment;

public final class DelayedStatusRunnable implements Runnable {
    public final HomeFragment fragment;
    public final int requestId;

    @Override
    public final void run() {
        // Example: two taps leave attemptCount at 2, so the timer holding 1 does nothing.
        if (this.requestId == this.fragment.attemptCount) {
            this.fragment.adsFailed = true;
            this.fragment.connectWithAds();
        }
    }

    public DelayedStatusRunnable(HomeFragment fragment, int requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }
}
