/*
 * Runs a VPN tunnel that captures traffic only for a fixed list of packages and hands the tunnel
 * descriptor to the tun2http native library, together with an HTTP proxy host, port and encoded
 * credentials. A "start" intent builds and establishes the interface, passes the static proxy
 * settings to jni_start, clears them and goes foreground. A "stop" intent, a revoke or the
 * reconnect timer tears the tunnel down through stopVpn. The instance field vpnInterface records
 * whether a tunnel is up, and the pref_running preference mirrors that for other readers. jni_init
 * runs in onCreate before any start, and onDestroy ends with jni_done.
 */
package tun.proxy.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import compat.VpnBuilderCompat;
import app.splash.VpnConnector;
import com.braredor.activities.MainActivity;
import com.braredor.fragments.HomeFragment;
import com.streamingvpn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tun.utils.TunProxyUtil;


public class Tun2HttpVpnService extends VpnService {
    /**
     * These proxy settings are static, so they can be filled before the service handles a start.
     * After a successful establish, onStartCommand reads them once for jni_start and then resets
     * them to null and 0.
     */
    public static String proxyHost;
    public static int proxyPort;
    public static String proxyUser;
    public static String proxyPassword;
    /**
     * Delay in milliseconds, as Timer.schedule takes it, for the one-shot reconnect task; -1 means
     * no reconnect is requested.
     */
    public static long reconnectDelay = -1L;
    /**
     * Static and shared; onStartCommand replaces it and stopVpn cancels, purges and clears it.
     */
    public static Timer reconnectTimer;
    static {
        // Loaded when the class is first initialised, before any native method below can be
        // called.
        System.loadLibrary("tun2http");
    }
    /**
     * Only these packages are routed into the tunnel, and any that is not installed is skipped. If
     * none is installed, addAllowedApplication never succeeds, and VpnService then applies the
     * tunnel to all apps.
     */
    public static final List<String> streamingApps = Arrays.asList("com.hulu.plus", "com.hulu.livingroomplus", "com.netflix.mediaclient", "com.netflix.ninja");
    /**
     * Non-null only while a tunnel is established; it stops a repeated start from building a
     * second interface.
     */
    public ParcelFileDescriptor vpnInterface = null;
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service receives a null intent; nothing is started then, and the
        // service stays sticky.
        if (intent == null) {
            return START_STICKY;
        }
        if ("start".equals(intent.getAction())) {
            if (vpnInterface == null) {
                // Create a builder for the VPN tunnel we will start.
                final VpnService.Builder builder = new VpnService.Builder();
                builder.setSession(getString(R.string.app_name));

                // Create a new interface using the builder and save the parameters.
                // VPN address
                builder.addAddress("10.1.10.1", 32);
                // An IPv6 /128 address sits beside the IPv4 /32. The two default routes below then
                // send every IPv4 and IPv6 destination of the allowed apps into the tunnel.
                builder.addAddress("fd00:1:fd00:1:fd00:1:fd00:1", 128);
                // Route all traffic
                builder.addRoute("0.0.0.0", 0);

                builder.addRoute("0:0:0:0:0:0:0:0", 0);

                // Each string returned by TunProxyUtil for the application context is added as a
                // DNS server.
                for (final String dnsServer : TunProxyUtil.getDnsServers(getApplicationContext()))
                    builder.addDnsServer(dnsServer);
                // MTU
                builder.setMtu(jni_get_mtu());

                // Limit application scope
                for (String packageName : streamingApps) {
                    try {
                        // A package that is not installed throws NameNotFoundException; catching
                        // it per package lets the remaining ones still be added.
                        builder.addAllowedApplication(packageName);
                    } catch (PackageManager.NameNotFoundException e) {
                        //ignore
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    VpnBuilderCompat.configureApi22(builder);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    builder.setMetered(false);
                // These defaults stand when establish returns null without throwing, and they
                // decide which broadcast is sent below.
                boolean isFirmwareBug = false;
                String cause = "unknown error";
                // Create a new interface using the builder and save the parameters.
                try {
                    // establish returns null when the app holds no VPN consent, and it can also
                    // throw; both cases reach the failure branch.
                    vpnInterface = builder.establish();

                } catch (Throwable ex) {
                    // Provide a close error message
                    Log.e("Tun2Http.Service", "Failed to establish VPN: " + ex.getMessage() + "\n" + Log.getStackTraceString(ex));
                    // Only a SecurityException on Android 10 or later, on a device whose model
                    // starts with "sm-" in any case, takes the special broadcast; for example
                    // "SM-X100" lowercases to "sm-x100" and matches.
                    isFirmwareBug = ex instanceof SecurityException && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.MODEL != null && Build.MODEL.toLowerCase().startsWith("sm-");
                    // Joins the message and the simple class name; for example, an
                    // IllegalStateException with message "no route" gives "no route
                    // [IllegalStateException]".
                    cause = (ex.getMessage() == null ? "unknown error" : ex.getMessage()) + " [" + ex.getClass().getSimpleName() + "]";

                }
                if (vpnInterface == null) {
                    // Build did not result in a new interface.
                    Log.d("Tun2Http.Service", "isFirmwareBug=" + isFirmwareBug);
                    final Intent broadcast;
                    if (isFirmwareBug) {
                        broadcast = new Intent("com.streamingvpn.action.SAMFIRM_BUG");
                    } else {
                        broadcast = new Intent("com.streamingvpn.action.FAILED_TO_START")
                                .putExtra("cause", cause);
                    }
                    sendBroadcast(broadcast);
                    // No interface exists here, but stopVpn still drops foreground state and
                    // cancels any reconnect timer.
                    stopVpn();
                } else {
                    // A null user or password is concatenated as the text "null", so two unset
                    // fields give "null:null".
                    final String auth = proxyUser + ":" + proxyPassword;
                    String authenticationHeaderValue = "UTF8-UNSUPPORTED";
                    try {
                        // NO_WRAP keeps a long user and password on one line, as a header value
                        // needs. For example, the UTF-8 bytes of "user:pass" encode to
                        // "dXNlcjpwYXNz".
                        authenticationHeaderValue = Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP);
                    } catch (UnsupportedEncodingException e) {
                        // keep the fallback value
                    }
                    // Only the descriptor number is passed; the ParcelFileDescriptor still owns it
                    // and is closed later in closeDescriptor. After the descriptor come the udpgw
                    // switch (off), log level 3, then the proxy host, port and encoded
                    // credentials.
                    jni_start(vpnInterface.getFd(), false, 3, proxyHost, proxyPort, authenticationHeaderValue);

                    // stopTunnel writes false to the same key.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_running", true).apply();
                    proxyHost = null;
                    proxyPort = 0;
                    proxyUser = null;
                    proxyPassword = null;

                    Intent launchMainActivity = new Intent(this, MainActivity.class);
                    // The same immutable pending intent serves as both the tap target and the
                    // action button, so both open MainActivity.
                    PendingIntent notificationIntent = PendingIntent.getActivity(this, 0, launchMainActivity, PendingIntent.FLAG_IMMUTABLE);
                    // The channel id must match the one created in onCreate, or Android 8 and
                    // later will not show the notification.
                    NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "FlixUnblocker");
                    notification.setDefaults(Notification.DEFAULT_ALL);
                    notification.setSmallIcon(R.drawable.ic_notification_vpn);
                    notification.setContentTitle(getText(R.string.app_name));
                    notification.setContentText(getText(R.string.notification_vpn_background));
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(getText(R.string.notification_vpn_background));
                    notification.setStyle(bigTextStyle);
                    notification.addAction(R.drawable.ic_notification_vpn_action_disconnect, getString(R.string.notification_vpn_action_disconnect), notificationIntent);
                    notification.setShowWhen(false);
                    notification.setColorized(true);
                    notification.setColor(getResources().getColor(R.color.colorAccent));
                    notification.setContentIntent(notificationIntent);

                    // Foreground state keeps the running tunnel's service from being stopped;
                    // stopVpn and onDestroy remove it with stopForeground(true).
                    startForeground(1, notification.build());
                }
            }
            // The reconnect delay is one-shot. It schedules a single task in place of any pending
            // one and is reset to -1 at once, and it runs even when the interface already existed.
            if (reconnectDelay != -1L) {
                if (reconnectTimer != null) reconnectTimer.cancel();
                reconnectTimer = new Timer();
                reconnectTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        // This runs on the Timer's own thread. It turns off the trial flag, starts
                        // a connect task with the device's ANDROID_ID and an array of two null
                        // fragments, then tears this tunnel down.
                        VpnConnector.isTrial = false;
                        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        new VpnConnector.ConnectTask(deviceId).execute(new HomeFragment[]{null, null});
                        stopVpn();
                    }
                }, reconnectDelay);
                reconnectDelay = -1L;
            }
        }
        // Checked after the start branch; an action matches at most one of the two.
        if ("stop".equals(intent.getAction())) {
            stopVpn();
        }
        return START_STICKY;
    }

    /**
     * Works whether or not a tunnel exists. The interface is stopped and closed only when present,
     * while foreground state and the reconnect timer are cleared on every call.
     */
    public final void stopVpn() {
        if (vpnInterface != null) {
            // Stop the tunnel
            stopTunnel(vpnInterface);
            // Close interface
            closeDescriptor(vpnInterface);
            // Clearing the field lets the next start build a fresh interface.
            vpnInterface = null;
        }
        stopForeground(true);

        // purge drops cancelled tasks from the queue before the timer reference is released.
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer.purge();
            reconnectTimer = null;
        }
    }

    // Native
    private native void jni_init();

    private native void jni_start(int tunFd, boolean udpgw, int loglevel, String proxyHost, int proxyPort, String proxyAuth);

    private native void jni_stop(int tunFd);

    private native void jni_done();

    private native int jni_get_mtu();


    /**
     * onBind returns this binder. A transaction with code LAST_CALL_TRANSACTION is handled as a
     * revoke, and any other code goes to the default Binder handling.
     */
    public final class RevokeBinder extends Binder {
        public Tun2HttpVpnService getService() {
            return Tun2HttpVpnService.this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.LAST_CALL_TRANSACTION) {
                Tun2HttpVpnService.this.onRevoke();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new RevokeBinder();
    }

    @Override
    public final void onCreate() {
        // Initialize native code
        jni_init();
        // Start service
        super.onCreate();
        // Notification channels exist only from Android 8; creating a channel whose id already
        // exists leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("FlixUnblocker", getString(R.string.notification_channel_vpn), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getString(R.string.notification_channel_vpn));
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A failure while stopping or closing is logged, not rethrown, so the timer cancel,
        // jni_done and super.onDestroy still run.
        try {
            if (vpnInterface != null) {
                stopTunnel(vpnInterface);
                closeDescriptor(vpnInterface);
                vpnInterface = null;
            }
        } catch (Throwable ex) {
            // Log
            Log.e("Tun2Http.Service", ex.toString() + "\n" + Log.getStackTraceString(ex));
        }
        if (reconnectTimer != null) reconnectTimer.cancel();
        jni_done();
        super.onDestroy();
        stopForeground(true);
    }

    /**
     * If jni_stop throws for the real descriptor, it is called again with -1. In either case
     * pref_running is then set to false.
     */
    public final void stopTunnel(ParcelFileDescriptor vpn) {
        try {
            jni_stop(vpn.getFd());
        } catch (Throwable ex) {
            Log.e("Tun2Http.Service", ex.toString() + "\n" + Log.getStackTraceString(ex));
            jni_stop(-1);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_running", false).apply();

    }

    /**
     * Uses only its argument; an IOException from close is logged and not rethrown.
     */
    public static void closeDescriptor(ParcelFileDescriptor vpn) {
        Log.i("Tun2Http.Service", "Stopping");
        try {
            vpn.close();
        } catch (IOException ex) {
            Log.e("Tun2Http.Service", ex.toString() + "\n" + Log.getStackTraceString(ex));
        }
    }

    @Override
    public final void onRevoke() {
        Log.i("Tun2Http.Service", "Revoke");
        stopVpn();
        this.vpnInterface = null;
        super.onRevoke();
    }

}
