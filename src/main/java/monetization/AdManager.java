package monetization;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RewardedAd;

/**
 * Shows the banner and runs the rewarded ad that gates a free connect; the outcome goes to the
 * host.
 */
public final class AdManager implements RewardedAd.Listener {
    public final Activity activity;
    public final Host host;
    public final AdView banner;
    public final LinearLayout container;

    public AdManager(Activity activity, Host host, AdView banner, LinearLayout container) {
        this.activity = activity;
        this.host = host;
        this.banner = banner;
        this.container = container;
        banner.loadAd();
    }

    /**
     * Starts loading the rewarded ad; false when no ad unit id is known, so nothing was started.
     */
    public boolean loadAd() {
        if (AdConfig.rewardedId == null) {
            return false;
        }
        RewardedAd.load(activity, AdConfig.rewardedId, this);
        return true;
    }

    public void onResume() {
        banner.loadAd();
    }

    @Override
    public void onCompleted() {
        host.onAdCompleted();
    }

    @Override
    public void onFailed() {
        host.onAdFailedToLoad();
    }

    @Override
    public void onCancelled() {
        host.onAdCancelled();
    }
}
