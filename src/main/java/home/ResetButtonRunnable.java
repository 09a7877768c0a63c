package home;

import com.braredor.fragments.HomeFragment;
import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Merged UI lambdas. Kind 4 puts the connect button back to its resting state after its check
 * mark or failure animation, with the label of the current VPN state.
 */
public final class ResetButtonRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ResetButtonRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                HomeFragment fragment = (HomeFragment) target;
                LoadingButton button = fragment.connectButton;
                if (button.m0 != null) {
                    button.m0.cancel();
                }
                button.x = 0;
                button.invalidate();
                fragment.updateConnectButton(fragment.isVpnConnected());
                return;
        }
    }
}
