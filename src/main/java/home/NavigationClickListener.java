/*
 * Click listener with two behaviors chosen by mode. Mode 0 logs an event and opens TrialActivity
 * from a HomeFragment. Any other value leaves the intro flow by starting MainActivity, then
 * TrialActivity if the user is eligible, and finishing the host's activity.
 */
package home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braredor.activities.MainActivity;
import com.braredor.activities.SplashActivity;
import com.braredor.activities.TrialActivity;
import com.braredor.fragments.HomeFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment host;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // In mode 0 host must be a HomeFragment, or this cast throws ClassCastException.
                HomeFragment homeFragment = (HomeFragment) this.host;
                SplashActivity.analytics.logEvent("buttonPremium");
                homeFragment.startActivity(new Intent(homeFragment.requireActivity(), TrialActivity.class));
                return;
            }
            default: {
                FragmentActivity activity = this.host.requireActivity();
                activity.startActivity(new Intent(activity, MainActivity.class));
                SplashActivity.mainLaunched = true;
                // TrialActivity is started after MainActivity, so it is launched on top of it, and
                // only when trialEligible is set.
                if (SplashActivity.trialEligible) {
                    activity.startActivity(new Intent(activity, TrialActivity.class));
                }
                activity.finish();
                return;
            }
        }
    }

    public NavigationClickListener(int mode, Fragment host) {
        this.mode = mode;
        this.host = host;
    }
}
