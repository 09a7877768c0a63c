package purchase;

import android.util.Log;

import com.braredor.activities.TrialActivity;

import java.util.List;

import monetization.PremiumStatus;

/**
 * Gets the SKU-details answer of the trial screen's purchase button and starts the purchase.
 */
public final class SkuDetailsCallback {
    public final PremiumStatus premiumStatus;
    public final TrialActivity activity;

    public SkuDetailsCallback(PremiumStatus premiumStatus, TrialActivity activity) {
        this.premiumStatus = premiumStatus;
        this.activity = activity;
    }

    public final void b(List details) {
        // null: the query failed or timed out, so there is nothing to buy.
        if (details == null || details.isEmpty()) {
            Log.w("SkuDetailsCallback", "No SKU details");
            return;
        }
        g2.d_2 result = this.premiumStatus.billingClient.launchBillingFlow(this.activity, (String) details.get(0));
        // 0 is a bought subscription; anything else leaves the user free.
        Log.i("SkuDetailsCallback", "Purchase flow ended: " + result.a + " " + result.b);
    }
}
