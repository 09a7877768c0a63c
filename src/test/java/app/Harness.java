package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.ads.AdConfig;
import app.splash.Announcements;
import app.splash.VpnConnector;

import com.braredor.activities.SplashActivity;
import com.google.android.gms.ads.RewardedAd;

import host.BackendServer;
import host.ShadowVpnBuilder;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tun.proxy.service.Tun2HttpVpnService;

import monetization.PremiumStatus;

/** Test set-up shared by the tests: the backend stand-in and the app's static state. */
public final class Harness {
    public static BackendServer server;
    public static Tun2HttpVpnService service;

    /** A fresh backend stand-in that the app points at, and the app's statics as at a cold start. */
    public static BackendServer start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new BackendServer();
        server.point();
        SplashActivity.showIntro = SplashActivity.mainLaunched = SplashActivity.trialEligible = false;
        VpnConnector.freeLimitMinutes = 20;
        VpnConnector.connectInProgress = false;
        VpnConnector.isTrial = true;
        Announcements.announcement = null;
        AdConfig.rewardedId = null;
        RewardedAd.nextOutcome = RewardedAd.COMPLETED;
        ShadowVpnBuilder.calls.clear();
        ShadowVpnBuilder.failure = null;
        ShadowVpnBuilder.prepared = true;
        g2.a.clearPurchases();
        PremiumStatus.premium = false;
        PremiumStatus.purchaseToken = null;
        PremiumStatus.INSTANCE.billingClient = null;
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(Tun2HttpVpnService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Tun2HttpVpnService.class), service.onBind(null));
        return server;
    }

    /** The host's part: hands the intents the app started the VPN service with to the service. */
    public static void deliverServiceIntents() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /** Runs the main looper until the condition holds; background threads do real work meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
