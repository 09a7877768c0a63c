/*
 * Checks the rating prompt, the premium code reward and billing across several MainActivity
 * launches within a test. setUp starts a fresh BackendServer, installs analytics and keeps the
 * default preferences. launch builds MainActivity and idles briefly, and tap checks the latest
 * dialog's title and presses its positive button. The tests follow a fetched code through the
 * rating dialog to the redeem link, the review path for a premium user with the store present, a
 * trial purchase under three billing client states, and a bought subscription connecting without
 * ads.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.braredor.activities.MainActivity;
import com.braredor.activities.TrialActivity;
import com.braredor.fragments.HomeFragment;
import com.google.android.gms.ads.RewardedAd;
import com.streamingvpn.R;

import host.BackendServer;

import monetization.PremiumStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import review.PlayReviewService;

@RunWith(RobolectricTestRunner.class)
public class RatingBillingTest {
    BackendServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = Harness.start();
        Harness.analytics();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 10 ms of frames lets the work posted during setup run before any dialog is inspected.
        Harness.idle(10);
        return main;
    }

    AlertDialog tap(MainActivity main, String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.idle(100);
        return dialog;
    }

    @Test
    public void fetchedCodeLeadsToRatingThenRewardClaim() throws Exception {
        launch();
        // The first launch gives no dialog to tap; the second launch, made after the key exists,
        // is the one expected to offer the code.
        Harness.await(() -> prefs.contains("promocode_fetch"));
        MainActivity second = launch();
        tap(second, "Get a free premium code");
        assertTrue(prefs.getBoolean("rate_app", false) && prefs.getBoolean("rate_app_reward", false));
        // Accepting sets both rating flags and opens the app's store page.
        assertEquals("market://details?id=com.streamingvpn", shadowOf(second).getNextStartedActivity().getDataString());
        MainActivity third = launch();
        tap(third, "Thank you!");
        // The dialog on the third launch opens the redeem link for the code the server holds for
        // this device, and it clears the reward flag.
        assertEquals("https://play.google.com/redeem?code=" + server.promoCodes.get(Harness.DEVICE), shadowOf(third).getNextStartedActivity().getDataString());
        assertFalse(prefs.getBoolean("rate_app_reward", true));
        assertTrue(Harness.events().contains("promocodeRatingClaim"));
    }

    @Test
    public void premiumRatingGetsNoRewardAndRunsThePlayStoreReview() throws Exception {
        // A package named com.android.vending makes the store appear installed.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        g2.a.addPurchase("subscription", "token-1");
        launch();
        Harness.await(() -> prefs.contains("promocode_fetch"));
        MainActivity second = launch();
        tap(second, "Do you like the app?");
        // A premium user gets no reward flag: one review request is made and no store page is
        // started.
        assertFalse(prefs.contains("rate_app_reward"));
        assertEquals(1, PlayReviewService.requests);
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(Harness.events().contains("inAppReviewCompleted"));
    }

    @Test
    public void trialPurchaseLeavesAFreeUserFree() {
        launch();
        // The three clients are the one set at launch, a fresh one and none. Each time, the trial
        // screen must close and leave the user free.
        for (g2.a client : new g2.a[]{PremiumStatus.INSTANCE.billingClient, new g2.a(RuntimeEnvironment.getApplication()), null}) {
            PremiumStatus.INSTANCE.billingClient = client;
            TrialActivity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
            trial.findViewById(R.id.trial_purchase).performClick();
            Harness.idle(100);
            assertTrue(trial.isFinishing());
            assertFalse(PremiumStatus.isPremium());
        }
        // The toast and the event are checked once, after all three passes.
        assertEquals("Billing is not available on this device.", ShadowToast.getTextOfLatestToast());
        assertTrue(Harness.events().contains("billingIsNotAvailable"));
    }

    @Test
    public void boughtSubscriptionConnectsWithoutAdsAndSendsItsToken() throws Exception {
        g2.a.addPurchase("subscription", "token-1");
        MainActivity main = launch();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(PremiumStatus.isPremium());
        assertEquals(View.GONE, main.findViewById(R.id.ad_container).getVisibility());
        home.connectButton.performClick();
        // Service intents are delivered on every pass, because the start request may come only
        // after background work finishes.
        Harness.await(() -> {
            Harness.deliverServiceIntents();
            return home.isVpnConnected();
        });
        // The purchase token travels in the GPB field, and no rewarded ad is loaded for a premium
        // user.
        assertEquals("token-1", server.posts.get(0).get("GPB"));
        assertEquals(0, RewardedAd.loads);
    }
}
