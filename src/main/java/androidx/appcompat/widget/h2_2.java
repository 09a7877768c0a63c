package androidx.appcompat.widget;

import com.braredor.activities.SplashActivity;
import com.braredor.fragments.HomeFragment;

/**
 * Merged lambdas. Kind 0: the splash screen's rewarded ad id step is done. Kind 4: after a failed
 * VPN start, clears the pending connect and puts the connect button back so the user can try again.
 */
public final class h2_2 implements Runnable {
    public final int kind;
    public final Object target;

    public h2_2(int kind, Object target) {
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
                new androidx.activity.i_2(4, target).run();
                return;
        }
    }
}
