package monetization;

import android.app.Activity;

import callback.PremiumCallback;

import com.braredor.fragments.HomeFragment;

import java.util.List;

/**
 * The one premium holder: asks the billing client for active purchases and keeps the answer.
 */
public final class PremiumStatus {
    public static final PremiumStatus INSTANCE = new PremiumStatus();
    public static boolean premium = false;
    // Token of the active subscription, sent as GPB with connect requests.
    public static String purchaseToken;

    public g2.a billingClient;
    public HomeFragment fragment;
    public Activity activity;

    public static boolean isPremium() {
        return premium;
    }

    public final void fetchStatus(PremiumCallback callback) {
        // The client is made once, on the first activity linked to this holder.
        if (this.billingClient == null && this.activity != null) {
            this.billingClient = new g2.a(this.activity.getApplicationContext());
            this.billingClient.startConnection();
        }
        if (this.billingClient != null && this.billingClient.B()) {
            List<String> tokens = this.billingClient.queryPurchases();
            premium = !tokens.isEmpty();
            purchaseToken = premium ? tokens.get(0) : null;
        }
        callback.run();
    }

    public final void refresh() {
        HomeFragment fragment = this.fragment;
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new PremiumCallback(fragment, 5, null));
    }
}
