/*
 * Tests for Tun2HttpVpnService, driven by calling onStartCommand directly with "start" and "stop"
 * actions. ShadowVpnBuilder records the builder calls and hands out a pipe, or fails in the way a
 * test chooses. Harness.nativeCalls() lists the native start and stop commands in order. The proxy
 * settings are static fields set before each start; the start tests expect proxyHost to be null
 * afterwards and reconnectDelay to be back at -1. The failure tests build MainActivity and check
 * that HomeFragment resets its wait, its button and its dialog when a start fails.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.braredor.activities.MainActivity;
import com.braredor.fragments.HomeFragment;

import host.BackendServer;
import host.ShadowVpnBuilder;

import java.net.InetAddress;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import app.splash.VpnConnector;
import tun.proxy.service.Tun2HttpVpnService;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    BackendServer server;
    Tun2HttpVpnService service;
    MainActivity main;
    /**
     * The native start call is checked for an auth field equal to the Base64 encoding of USER +
     * ":" + PASSWORD.
     */
    static final String USER = "streaming-user-0123456789", PASSWORD = "proxy-password-0123456789abcdefghij";

    @Before
    public void setUp() throws Exception {
        server = Harness.start();
        service = Harness.service;
        Tun2HttpVpnService.proxyHost = "127.0.0.1";
        Tun2HttpVpnService.proxyPort = 3128;
        Tun2HttpVpnService.proxyUser = USER;
        Tun2HttpVpnService.proxyPassword = PASSWORD;
        // A positive delay arms a timer on the next start; the timer tests show that start puts
        // the value back to -1.
        Tun2HttpVpnService.reconnectDelay = -1L;
    }

    /**
     * Calls the service method directly with flags 0 and start id 1, without going through
     * startService.
     */
    void send(String action) {
        service.onStartCommand(new Intent(action), 0, 1);
    }

    boolean running() {
        return PreferenceManager.getDefaultSharedPreferences(service).getBoolean("pref_running", false);
    }

    @Test
    public void startThenStop() throws Exception {
        ConnectivityManager cm = service.getSystemService(ConnectivityManager.class);
        LinkProperties dns = LinkProperties.class.newInstance();
        LinkProperties.class.getMethod("addDnsServer", InetAddress.class).invoke(dns, InetAddress.getByName("192.0.2.53"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), dns);
        // The shadow builder looks up each allowed package, and the test expects exactly one allow
        // call with this one package installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.netflix.mediaclient";
        shadowOf(service.getPackageManager()).installPackage(installed);
        send("start");
        // A second start while connected must not build a second interface, so establish is
        // counted once.
        send("start");
        assertEquals(1, ShadowVpnBuilder.calls.stream().filter("establish"::equals).count());
        assertTrue(ShadowVpnBuilder.calls.containsAll(java.util.List.of("address 10.1.10.1/32", "route 0.0.0.0/0", "dns 192.0.2.53", "mtu 1500")));
        assertEquals(1, ShadowVpnBuilder.calls.stream().filter(c -> c.startsWith("allow ")).count());
        // The native call at index 1 is the start command, carrying the host, the port, the
        // descriptor of the established pipe end, and the Base64 credentials.
        assertEquals("start host=127.0.0.1 port=3128 fd=" + service.vpnInterface.getFd() + " auth=" + Base64.getEncoder().encodeToString((USER + ":" + PASSWORD).getBytes()), Harness.nativeCalls().get(1));
        assertTrue(running());
        assertNull(Tun2HttpVpnService.proxyHost);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Disconnect", notification.actions[0].title.toString());
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        // Saved before stop, because stop sets vpnInterface to null.
        int fd = service.vpnInterface.getFd();
        send("stop");
        assertEquals("stop fd=" + fd, Harness.nativeCalls().get(2));
        assertNull(service.vpnInterface);
        assertFalse(running());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void freeTimeTimerReportsAndStops() throws Exception {
        // A 50 ms timer. When it fires, the interface is closed and a disconnect report is posted,
        // with T=1 and this device's id.
        Tun2HttpVpnService.reconnectDelay = 50L;
        send("start");
        assertEquals(-1L, Tun2HttpVpnService.reconnectDelay);
        Harness.await(() -> service.vpnInterface == null && !server.posts.isEmpty());
        assertEquals("1", server.posts.get(0).get("T"));
        assertEquals(Harness.DEVICE, server.posts.get(0).get("DI"));
    }

    @Test
    public void pendingTimerIsDroppedByANewOneAndAtDestroy() throws Exception {
        // The first start arms a 100 ms timer, and the second start replaces it with a 60 s one.
        // 400 ms later the interface is still up, so the 100 ms timer did not fire.
        Tun2HttpVpnService.reconnectDelay = 100L;
        send("start");
        Tun2HttpVpnService.reconnectDelay = 60_000L;
        send("start");
        Thread.sleep(400);
        assertNotNull(service.vpnInterface);
        Tun2HttpVpnService.reconnectDelay = 100L;
        send("start");
        // Destroy comes straight after arming another 100 ms timer; 400 ms later
        // VpnConnector.isTrial is expected to still be true.
        service.onDestroy();
        Thread.sleep(400);
        assertTrue(VpnConnector.isTrial);
    }

    @Test
    public void revokeTransactionStops() throws Exception {
        send("start");
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, the code VpnService's binder treats as a
        // revoke, so the service is expected to stop.
        assertTrue(service.onBind(null).transact(16777215, Parcel.obtain(), Parcel.obtain(), 0));
        assertNull(service.vpnInterface);
        assertFalse(running());
    }

    String failureDialog() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Set to 20 so the failure can be seen resetting it to -1.
        home.pendingWait = 20;
        send("start");
        Harness.idle(100);
        assertNull(service.vpnInterface);
        assertEquals(-1, home.pendingWait);
        assertEquals("Connect", home.connectButton.text);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Gives "title: message" of the latest dialog, so a caller can compare both parts in one
        // string.
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void establishFailureShowsItsCause() {
        // With prepared false, establish gives null, and the app reports an unknown error.
        ShadowVpnBuilder.prepared = false;
        assertEquals("Failed to start the VPN: The VPN could not be started: unknown error", failureDialog());
        // failure is checked before prepared in establish, so this throws. The message then adds
        // the exception's text and its simple class name.
        ShadowVpnBuilder.failure = new IllegalStateException("no tun device");
        assertEquals("Failed to start the VPN: The VPN could not be started: no tun device [IllegalStateException]", failureDialog());
    }

    @Test
    public void recreatedViewShowsAFailureOnce() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Detaching and reattaching rebuilds the fragment's view; a failure afterwards must still
        // add exactly one dialog, not one per view.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        int shown = ShadowDialog.getShownDialogs().size();
        ShadowVpnBuilder.prepared = false;
        send("start");
        Harness.idle(100);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void firmwareBugOffersTheHelpPage() {
        // This model together with a SecurityException from establish gives the firmware message
        // instead of the generic one.
        ShadowBuild.setModel("SM-G950F");
        ShadowVpnBuilder.failure = new SecurityException("denied");
        assertEquals("Failed to start the VPN: Your device firmware does not let VPN apps start.", failureDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button is expected to start a view intent for the help page.
        Harness.idle(10);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals("https://help-center.example/vpn-app-crashing-on-samsung-devices/", help.getDataString());
    }
}
