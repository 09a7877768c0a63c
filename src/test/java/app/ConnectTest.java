/*
 * Exercises the home screen's connect button against a fresh BackendServer in each test. setUp
 * points the rewarded ad unit at the server's id, installs the analytics a splash would have set
 * up, builds MainActivity and takes its first fragment as the HomeFragment. dialogAfterTap taps
 * the button and returns the title and message of the next outcome dialog, skipping progress
 * dialogs, and limitText reads the daily limit label. The tests check those dialogs, saved
 * preferences, the server's recorded posts and the counters on RewardedAd.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.ads.AdConfig;

import com.braredor.activities.MainActivity;
import com.braredor.fragments.HomeFragment;
import com.google.android.gms.ads.RewardedAd;
import com.streamingvpn.R;

import host.BackendServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    BackendServer server;
    MainActivity main;
    HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = Harness.start();
        // Harness.start leaves this id null, so it has to be set before MainActivity is built.
        AdConfig.rewardedId = server.rewardedId;
        Harness.analytics();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    String dialogAfterTap() throws Exception {
        // Kept so that the wait below can tell a new dialog from the one already there; the
        // comparison is by identity.
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        home.connectButton.performClick();
        Harness.await(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    String limitText() {
        return ((TextView) main.findViewById(R.id.home_daily_limit)).getText().toString();
    }

    @Test
    public void connectThenDisconnect() throws Exception {
        // 20 min is the full allowance that Harness.start sets through
        // VpnConnector.freeLimitMinutes.
        assertEquals("Connected: You are connected. Free time left today: 20 min", dialogAfterTap());
        assertEquals(1, RewardedAd.loads);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).contains("initial_connect"));
        // The app only asked for the service to start; its intents have to be handed over before
        // the connection state is checked.
        Harness.deliverServiceIntents();
        assertTrue(home.isVpnConnected());
        assertEquals("start host=127.0.0.1", Harness.nativeCalls().get(1).substring(0, 20));
        Harness.idle(3000);
        assertEquals("Disconnect", home.connectButton.text);
        assertEquals(0, home.connectButton.x);
        // With the server's skew at 300 000 ms, which is five minutes, the expected remainder is
        // 20 − 5 = 15 min in the dialog, in the label and in the saved preference.
        server.skewMillis = 300_000;
        assertEquals("Disconnected: Free time left today: 15 min", dialogAfterTap());
        Harness.deliverServiceIntents();
        assertFalse(home.isVpnConnected());
        assertEquals("Free time left today: 15 min", limitText());
        assertEquals(15, PreferenceManager.getDefaultSharedPreferences(main).getLong("remainder", 0));
        assertEquals("1", server.posts.get(server.posts.size() - 1).get("T"));
    }

    @Test
    public void overlappingConnectStartsOneTask() throws Exception {
        home.connect();
        // A second call made while the first is still running must not start another request, so
        // only one post reaches the server.
        home.connect();
        Harness.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals(1, server.posts.size());
    }

    @Test
    public void usedUpLimitNoReplyAndUnresolvableProxy() throws Exception {
        // 1200 seconds is 20 minutes, the whole daily allowance for this device today.
        server.usedSeconds.put(server.today(Harness.DEVICE), 1200L);
        assertTrue(dialogAfterTap().startsWith("Daily limit reached: Your free time for today is used up. Try again in "));
        assertEquals("Daily limit exceeded", limitText());
        server.usedSeconds.clear();
        // An unresolvable proxy host is expected to give code 3, and a stopped server code 2.
        server.proxyHost = "https://proxy.invalid";
        assertEquals("Error during connection: Could not reach the server (code 3).", dialogAfterTap());
        server.stop();
        assertEquals("Error during connection: Could not reach the server (code 2).", dialogAfterTap());
        assertFalse(home.isVpnConnected());
    }

    @Test
    public void adGateRetriesThenFallsBackAfterTwentySeconds() throws Exception {
        RewardedAd.nextOutcome = RewardedAd.FAILED;
        home.connectButton.performClick();
        // 6000 ms runs as 16 ms frames. By then 11 loads are expected, ads are marked failed and
        // the button's x is at 6, with nothing posted yet.
        Harness.idle(6000);
        assertEquals(11, RewardedAd.loads);
        assertTrue(home.adsFailed);
        assertEquals("No ad is available: tap to connect", ShadowToast.getTextOfLatestToast());
        assertEquals(6, home.connectButton.x);
        assertTrue(server.posts.isEmpty());
        // The fallback connect posts only after another 20 seconds, with T set to "0", unlike the
        // "1" that the disconnect test sees.
        Harness.idle(20000);
        Harness.await(() -> !server.posts.isEmpty());
        assertEquals("0", server.posts.get(0).get("T"));
    }

    @Test
    public void cancelledAdDoesNotConnect() throws Exception {
        RewardedAd.nextOutcome = RewardedAd.CANCELLED;
        home.connectButton.performClick();
        Harness.idle(1000);
        assertEquals("You have to watch the ad to connect", ShadowToast.getTextOfLatestToast());
        // Expected back at -1 after the cancel, with nothing posted.
        assertEquals(-1, home.pendingWait);
        assertTrue(server.posts.isEmpty());
    }
}
