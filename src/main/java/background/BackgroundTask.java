package background;

import com.braredor.fragments.HomeFragment;

/**
 * Merged background jobs. Kind 1 counts an ad-gated connect's pending wait (pendingWait, set to
 * 20 by connectWithAds) down once a second until it ends or is cleared, so it tells the seconds
 * left before DelayedStatusRunnable connects without an ad.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                HomeFragment fragment = (HomeFragment) target;
                try {
                    while (fragment.pendingWait > 0) {
                        Thread.sleep(1000L);
                        if (fragment.pendingWait > 0) {
                            fragment.pendingWait--;
                        }
                    }
                } catch (InterruptedException e) {
                    // the wait is abandoned
                }
                return;
        }
    }
}
