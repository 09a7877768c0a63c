/*
 * Starts a subscription details query from the trial screen and then closes the screen. If
 * PremiumStatus.INSTANCE has no billingClient, it shows a toast and logs billingIsNotAvailable.
 * Otherwise it builds u_2 entries for the one SKU and submits a z_2 task through billingClient.E
 * with a 30000 ms limit, leaving the result to SkuDetailsCallback. When B() returns false or E
 * returns null, callback.b(null) is called directly instead.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import monetization.PremiumStatus;

import com.braredor.activities.SplashActivity;
import com.braredor.activities.TrialActivity;
import com.streamingvpn.R;

import g2.d_2;
import g2.r;
import g2.u_2;
import g2.z_2;

import i5.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import purchase.SkuDetailsCallback;

/**
 * Click listener for inapp purchase action on trial activity.
 */
public final class TrialPurchaseClickListener implements View.OnClickListener {

    public final TrialActivity activity;

    @Override
    public final void onClick(View view) {
        TrialActivity activity = this.activity;
        int defaultValue = TrialActivity.DEFAULT_VALUE;
        activity.getClass();
        final PremiumStatus premiumStatus = PremiumStatus.INSTANCE;
        final g2.a billingClient = premiumStatus.billingClient;
        if (billingClient == null) {
            Toast.makeText(activity, R.string.msg_billing_error, Toast.LENGTH_LONG).show();
            SplashActivity.analytics.logEvent("billingIsNotAvailable");
        } else {
            List skuList = Collections.singletonList("flixunblockerpremium");
            ArrayList skus = new ArrayList<>(skuList);
            SkuDetailsCallback callback = new SkuDetailsCallback(premiumStatus, activity);
            if (billingClient.B()) {
                if (!TextUtils.isEmpty("subs")) {
                    ArrayList skuParams = new ArrayList<>();
                    // An empty SKU throws IllegalArgumentException out of onClick and skips
                    // finish(); the single fixed entry never does.
                    for (String sku : (ArrayList<String>) skus) {
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuParams.add(new u_2(sku));
                    }
                    // On a null return from E, D() runs and the callback is given null straight
                    // away, as on the path where B() is false.
                    if (billingClient.E(new z_2(billingClient, "subs", skuParams, callback), 30000L, new g2.g_2(0, callback), billingClient.C()) == null) {
                        billingClient.D();
                        callback.b(null);
                    }
                } else {
                    i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    d_2 billingResult = r.a;
                    callback.b(null);
                }
            } else {
                d_2 billingResult = r.a;
                callback.b(null);
            }
        }
        // Reached on every path that does not throw, so the screen closes even when billing is
        // missing.
        activity.finish();
    }

    public TrialPurchaseClickListener(TrialActivity trialActivity) {
        this.activity = trialActivity;
    }
}
