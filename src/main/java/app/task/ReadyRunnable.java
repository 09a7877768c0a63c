package app.task;

import home.ResetButtonRunnable;

import com.braredor.activities.SplashActivity;
import com.braredor.fragments.HomeFragment;

/**
 * Merged lambdas. Kind 0: the splash screen's rewarded ad id step is done. Kind 4: after a failed
 * VPN start, clears the pending connect and puts the connect button back so the user can try again.
 */
public final class ReadyRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ReadyRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SplashActivity) target).markReady(1);
                return;
            default:
                ((HomeFragment) target).pendingWait = -1;
                new ResetButtonRunnable(4, target).run();
                return;
        }
    }
}
