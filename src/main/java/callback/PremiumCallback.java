package callback;

import android.view.View;

import app.task.LifecycleRunnable;

import com.braredor.activities.SplashActivity;
import com.braredor.fragments.HomeFragment;
import com.streamingvpn.R;

import monetization.PremiumStatus;

public final class PremiumCallback implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public PremiumCallback(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // After the splash screen's fetchStatus: the splash goes on, on the UI thread.
                SplashActivity splash = (SplashActivity) first;
                splash.runOnUiThread(new LifecycleRunnable(2, splash));
                return;
            case 4:
                // After fetchStatus: show the new premium state on the linked fragment.
                ((PremiumStatus) first).refresh();
                return;
            default:
                // kind 5, on the UI thread: the connect label, then the banner for a free user or
                // no ad container for a premium one. Skipped while the fragment has no view.
                HomeFragment fragment = (HomeFragment) first;
                View view = fragment.getView();
                if (view == null) {
                    return;
                }
                fragment.updateConnectButton(fragment.isVpnConnected());
                if (!PremiumStatus.isPremium()) {
                    fragment.initAdBanner();
                } else {
                    view.findViewById(R.id.ad_container).setVisibility(View.GONE);
                }
                return;
        }
    }
}
