/*
 * Handles the connect button. Taps are ignored while pendingWait is not -1; otherwise the button
 * animation is posted to the UI thread, and then a connect or a disconnect path runs depending on
 * isVpnConnected.
 */
package home;

import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.splash.VpnConnector;

import background.BackgroundTask;

import com.braredor.activities.SplashActivity;
import com.braredor.fragments.HomeFragment;
import com.streamingvpn.R;

public final class ConnectClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {
        if (this.fragment.pendingWait != -1) {
            return;
        }
        this.fragment.requireActivity().runOnUiThread(new ButtonAnimTask(this.fragment, 1));
        if (!this.fragment.isVpnConnected()) {
            SplashActivity.analytics.logEvent("buttonConnect");
            Toast.makeText(this.fragment.requireActivity(), R.string.wait_to_connect, Toast.LENGTH_LONG).show();
            this.fragment.connectWithAds();
            Thread thread = this.fragment.thread;
            // A new BackgroundTask thread starts only if there is none or the last one has
            // finished, so repeated taps do not stack threads.
            if (thread == null || !thread.isAlive()) {
                this.fragment.thread = new Thread(new BackgroundTask(1, this.fragment));
                this.fragment.thread.start();
            }
            // Each connect tap bumps attemptCount and hands the new value to a 20-second
            // DelayedStatusRunnable, which acts only if no later tap has bumped it again.
            int attempt = ++this.fragment.attemptCount;
            this.fragment.handler.postDelayed(new DelayedStatusRunnable(this.fragment, attempt), 20000L);
            return;
        }
        SplashActivity.analytics.logEvent("buttonDisconnect");
        this.fragment.showProgressDialog();
        // Both VpnConnector static flags are cleared before the task starts, and the device's
        // android_id is passed to it.
        VpnConnector.connectInProgress = false;
        VpnConnector.isTrial = false;
        new VpnConnector.ConnectTask(Settings.Secure.getString(this.fragment.requireActivity().getContentResolver(), "android_id")).execute(new HomeFragment[]{this.fragment});
    }

    public ConnectClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
