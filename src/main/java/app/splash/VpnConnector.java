/*
 * Asks the remote service for a proxy allocation and applies the reply to the home screen.
 * ConnectTask runs requestServer off the UI thread. requestServer POSTs the device id and trial
 * flag and builds a ServerInfo from the raw reply, a status taken from the HTTP code and a parsed
 * number. onPostExecute then disconnects, or sets Tun2HttpVpnService's proxy fields and starts the
 * VPN, shows a dialog for the status and logs analytics. The static fields are shared: isTrial
 * selects request and parsing mode, connectInProgress suppresses dialogs, and ConfigFetcher sets
 * freeLimitMinutes.
 */
package app.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import okhttp3.OkHttpClient;

import com.braredor.activities.SplashActivity;
import com.braredor.fragments.HomeFragment;
import com.streamingvpn.R;

import monetization.PremiumStatus;
import home.ButtonAnimTask;
import app.task.QueueRunnable;
import util.Utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import tun.proxy.service.Tun2HttpVpnService;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VpnConnector {

    public static boolean connectInProgress = false;
    /**
     * Sent as T=0 when true and T=1 when false. It also decides whether the reply is split on ';'
     * or parsed whole, and which onPostExecute branch runs.
     */
    public static boolean isTrial = true;
    /**
     * Minutes of free use. The default of 20 holds until ConfigFetcher overwrites it with
     * free_limit / 60.
     */
    public static int freeLimitMinutes = 20;
    /**
     * Keeps the last dialog shown by onPostExecute.
     */
    public static AlertDialog dialog;

    public static ServerInfo requestServer(String deviceId) throws IOException
    {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder trialReqBuilder = new FormBody.Builder();
        trialReqBuilder.add("DI", deviceId);
        trialReqBuilder.add("T", isTrial ? "0" : "1");
        trialReqBuilder.build();
        // GPB is added before the form is built again, so the purchase token reaches the request
        // body.
        if (PremiumStatus.isPremium())
            trialReqBuilder.add("GPB", PremiumStatus.purchaseToken);

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(System.getProperty("streamingvpn.service-one", "https://service-one.example") + "/adsgasdf435.php");
        FormBody body2 = trialReqBuilder.build();
        reqBuilder.method("POST",  body2);
        Request request = reqBuilder.build();

        // execute blocks until the reply arrives, so this method is only called from ConnectTask's
        // background thread.
        Response response = client.newCall(request).execute();
        ServerInfo result = null;
        ResponseBody body;
        // A missing body makes the method return null, which onPostExecute shows as error 2.
        if ((body = response.body()) != null) {
            String startResponse = body.string();
            int limit;
            try {
                // A successful connect reply is ';'-separated with the remaining time in its fifth field
                if (isTrial && response.code() == 200)
                    limit = Integer.parseInt(startResponse.split(";")[4]);
                else
                    limit = Integer.parseInt(startResponse);
            } catch (Exception e) {
                // An unparsable number, or a reply with fewer than five fields, ends here with
                // null. For example, "h;8080;u;p;1200" gives 1200, but "h;8080" fails.
                return result;
            }
            int status;
            // A response code of 200 maps to 1, 403 to 2, and anything else to 3.
            switch (response.code())
            {
                case 200: status = 1;break;
                case 403: status = 2;break;
                default: status = 3;break;
            }
            result = new ServerInfo();
            result.response = startResponse;
            result.status = status;
            result.minutes = limit;
        }
        return result;
    }

    /**
     * Carries one reply from requestServer to onPostExecute. response is kept whole so the proxy
     * fields can be split out later.
     */
    public static final class ServerInfo {
        public String response;
        public int status;
        public int minutes;
    }

    /**
     * AsyncTask whose background step calls requestServer and whose result step runs on the UI
     * thread with the fragment passed to execute.
     */
    public static final class ConnectTask extends AsyncTask<HomeFragment, Integer, ServerInfo> {
        public String deviceId;
        public HomeFragment fragment;
        public ConnectTask(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public final ServerInfo doInBackground(HomeFragment... params) {
            fragment = params[0];
            ServerInfo response = null;
            try {
                response = requestServer(deviceId);
            } catch (Exception e) {
                // Any failure, including IOException, becomes a null result, which onPostExecute
                // reports as error 2.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public final void onPostExecute(ServerInfo response) {
            super.onPostExecute(response);
            // The fragment is set in doInBackground and cleared at the end of onPostExecute.
            if (fragment == null)
                return;
            fragment.dismissProgressDialog();
            AlertDialog.Builder builder;
            if (response == null)
            {
                new AlertDialog.Builder(fragment.requireActivity())
                        .setTitle(R.string.msg_error_during_connection)
                        .setMessage(fragment.getString(R.string.msg_error_during_connection_message, 2))
                        .create()
                        .show();
                SplashActivity.analytics.logEvent("connectionError-" + 2 + "-" + (PremiumStatus.isPremium() ? "Premium" : "Free"));
            } else {
                // The value behaves as seconds: it is divided by 60 for display and multiplied by
                // 1000 for reconnectDelay. For example, 3600 gives 60 and 3600000.
                int remainder = response.minutes;
                // -100 marks an exhausted trial. No duration text is built for it.
                boolean trialExceeded = remainder == -100;
                String dialogMessage;
                builder = new AlertDialog.Builder(fragment.requireActivity());
                builder.setCancelable(true);
                if (trialExceeded)
                    dialogMessage = null;
                else dialogMessage = Utils.formatDuration(remainder / 60);
                // status 1, 2 and 3 (HTTP 200, 403 and other) map to cases 0, 1 and 2.
                switch (response.status - 1) {
                    case 0:
                        // In non-trial mode a 200 reply ends the session: the fragment
                        // disconnects, and the remaining minutes are saved under "remainder". A
                        // dialog appears only when no connect is in progress.
                        if (!isTrial) {
                            if (!connectInProgress) {
                                builder.setTitle(R.string.dialog_disconnected_title);
                                builder.setMessage(fragment.getString(R.string.dialog_disconnected_message, Utils.formatDuration(remainder / 60)));
                            } else builder = null;
                            fragment.dailyLimitText.setText(fragment.getString(R.string.your_daily_remainder_dynamic, dialogMessage));
                            fragment.disconnect();
                            SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit();
                            sharedPref.putLong("remainder", remainder / 60);
                            sharedPref.commit();
                            SplashActivity.analytics.logEvent("disconnected" + (PremiumStatus.isPremium() ? "Premium" : "Free"));
                        } else if (!connectInProgress) {
                            builder.setTitle(R.string.dialog_connected_title);
                            if (trialExceeded) {
                                builder.setMessage(R.string.dialog_connected_message_premium);
                            } else {
                                // Equality means the full daily allowance is still unused, so this
                                // is treated as the first connect. With the default limit, a value
                                // of 1200 gives 20 and records the current time in minutes since
                                // the epoch.
                                if (remainder / 60 == freeLimitMinutes) {
                                    SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit();
                                    preferenceEditor.putLong("initial_connect", TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()));
                                    preferenceEditor.commit();
                                }
                                builder.setMessage(fragment.getString(R.string.dialog_connected_message, dialogMessage));
                                Tun2HttpVpnService.reconnectDelay = remainder * 1000L;
                                fragment.dailyLimitText.setText("");
                            }
                            if (trialExceeded && !isTrial) builder = null;
                            String[] responseParts = response.response.split(";");
                            Tun2HttpVpnService.proxyHost = responseParts[0];
                            Tun2HttpVpnService.proxyPort = Integer.parseInt(responseParts[1]);
                            Tun2HttpVpnService.proxyUser = responseParts[2];
                            Tun2HttpVpnService.proxyPassword = responseParts[3];
                            if (Tun2HttpVpnService.proxyHost.startsWith("https://")) {
                                // The proxy is given as a URL; resolve its host to an address
                                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                StrictMode.setThreadPolicy(policy);
                                String address;
                                try {
                                    address = InetAddress.getByName(new URL(Tun2HttpVpnService.proxyHost).getHost()).getHostAddress();
                                    Tun2HttpVpnService.proxyHost = address;
                                } catch (IOException e) {
                                    new AlertDialog.Builder(fragment.requireActivity())
                                            .setTitle(R.string.msg_error_during_connection)
                                            .setMessage(fragment.getString(R.string.msg_error_during_connection_message, 3))
                                            .create()
                                            .show();
                                    return;
                                }
                            }
                            // A tap while the VPN is up disconnects instead of reconnecting.
                            if (fragment.isVpnConnected()) {
                                fragment.disconnect();
                            } else if (!fragment.isVpnConnected()) {
                                // Ask for VPN permission when needed, otherwise report it as granted
                                Intent intent = VpnService.prepare(fragment.requireActivity());
                                if (intent != null) {
                                    fragment.startActivityForResult(intent, 1);
                                } else {
                                    // When permission is already granted, the fragment gets the
                                    // same callback, with request code 1, that the permission
                                    // screen would send.
                                    fragment.onActivityResult(1, Activity.RESULT_OK, null);
                                }
                                fragment.dismissProgressDialog();
                                // The ad-gate state is reset before the button animation is queued.
                                fragment.failedAdCount = 0;
                                fragment.adsFailed = false;
                                fragment.pendingWait = -1;
                                ButtonAnimTask action = new ButtonAnimTask(fragment, 0);
                                fragment.requireActivity().runOnUiThread(new QueueRunnable(fragment, 2, action));
                                fragment.dismissProgressDialog();
                            }
                            SplashActivity.analytics.logEvent("connected" + (PremiumStatus.isPremium() ? "Premium" : "Free"));
                        } else
                            builder = null;
                        break;
                    // For a 403 reply, a delay dialog shows the remaining time. dialogMessage is
                    // null when the value was -100.
                    case 1:
                        builder.setTitle(R.string.dialog_delay_title);
                        builder.setMessage(fragment.getString(R.string.dialog_delay_message, dialogMessage));
                        fragment.dailyLimitText.setText(fragment.getString(R.string.your_daily_limit_exceeded));
                        SplashActivity.analytics.logEvent("limitExceededMessageShown");
                        break;
                    case 2:
                        // Replies other than 200 and 403 show an error dialog only in trial mode.
                        // The premium flag picks its message.
                        if (isTrial) {
                            builder.setTitle(R.string.dialog_connection_error_title);
                            builder.setMessage(PremiumStatus.isPremium() ? R.string.dialog_connection_premium_error_message : R.string.dialog_connection_error_message);
                            SplashActivity.analytics.logEvent("subscriptionVerificationError");
                        } else
                            builder = null;
                        break;
                }
                if (builder != null) {
                    dialog = builder.create();
                    dialog.show();
                }
                // Clearing the fragment and the flag lets the next ConnectTask start fresh.
                fragment = null;
                connectInProgress = false;
            }
        }
    }
}
