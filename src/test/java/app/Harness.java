package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.ads.AdConfig;
import app.analytics.wrapper.AnalyticsDelegate;
import app.analytics.wrapper.AnalyticsImpl;
import app.splash.Announcements;
import app.splash.VpnConnector;

import com.braredor.activities.SplashActivity;
import com.google.android.gms.ads.RewardedAd;

import host.BackendServer;
import host.ShadowVpnBuilder;

import java.io.File;
import java.time.Duration;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVpnService;

import tun.proxy.service.Tun2HttpVpnService;

import monetization.PremiumStatus;

/** Test set-up shared by the tests: the backend stand-in and the app's static state. */
public final class Harness {
    public static final String DEVICE = "device-1";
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
        ShadowVpnService.setPrepareResult(null);
        ShadowChoreographer.setPaused(true);
        g2.a.clearPurchases();
        review.PlayReviewService.failure = null;
        review.PlayReviewService.requests = 0;
        PremiumStatus.premium = false;
        PremiumStatus.purchaseToken = null;
        PremiumStatus.INSTANCE.billingClient = null;
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        new File(System.getenv("TUN2HTTP_LOG")).delete();
        RewardedAd.loads = 0;
        SplashActivity.analytics = null;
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

    /** The analytics a splash screen would have set up, for tests that open the home screen directly. */
    public static void analytics() {
        SplashActivity.analytics = new AnalyticsDelegate(new AnalyticsImpl(new l5.t3_2(RuntimeEnvironment.getApplication())));
    }

    /** The names of the events the app logged. */
    public static List<String> events() {
        List<String> names = new java.util.ArrayList<>();
        for (android.os.Bundle event : ((AnalyticsImpl) SplashActivity.analytics.delegate).measurement.events) {
            names.add(event.getString("name"));
        }
        return names;
    }

    /** What the native tunnel stand-in was handed, a line per call. */
    public static List<String> nativeCalls() throws IOException {
        return Files.readAllLines(Paths.get(System.getenv("TUN2HTTP_LOG")));
    }

    /** Lets the main looper's clock run on, a frame at a time. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper until the condition holds; background threads do real work meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
