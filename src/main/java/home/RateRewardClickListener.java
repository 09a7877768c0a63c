/*
 * Dialog button that claims the rating reward: it clears the rate_app_reward flag, opens the Play
 * Store redeem page for the stored promo code, logs the claim and dismisses the dialog.
 */
package home;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.braredor.activities.SplashActivity;
import com.braredor.fragments.HomeFragment;
import com.streamingvpn.R;

public final class RateRewardClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final SharedPreferences prefs;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The flag is cleared before the launch, so the reward is not offered again even when no
        // activity can open the link.
        this.prefs.edit().putBoolean("rate_app_reward", false).apply();
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/redeem?code=" + this.prefs.getString("promocode_fetch", "error"))));
        } catch (ActivityNotFoundException e) {
            // A missing handler only shows a toast; logging and dismissal still follow.
            Toast.makeText(this.fragment.requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
        SplashActivity.analytics.logEvent("promocodeRatingClaim");
        dialogInterface.dismiss();
    }

    public RateRewardClickListener(HomeFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }
}
