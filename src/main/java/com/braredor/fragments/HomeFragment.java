/*
 * Runs the home screen of a VPN client. It binds to Tun2HttpVpnService in onStart and polls it
 * every 500 ms so the connect button label follows the tunnel state. Free users connect through a
 * rewarded ad: connectWithAds starts an ad load, AdManager reports back through the Host
 * callbacks, and onAdCompleted calls connect. pendingWait, failedAdCount and adsFailed are shared
 * between that ad flow and the label refresh. The screen also shows the remaining daily free time
 * from preferences and one-time rate and reward dialogs. onCreateView must assign premiumHelper
 * before onViewCreated and onStart use it.
 */
package com.braredor.fragments;

import callback.PremiumCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.braredor.activities.MainActivity;
import com.braredor.activities.SplashActivity;
import com.google.android.gms.ads.AdView;
import com.streamingvpn.R;

import compat.ForegroundServices;

import app.task.QueueRunnable;
import app.task.LoadingAnimRunnable;
import app.task.ReadyRunnable;

import app.splash.Announcements;
import app.splash.PromoFetcher;
import app.splash.VpnConnector;

import home.ButtonAnimTask;
import home.ConnectClickListener;
import home.FailureReceiver;
import home.NavigationClickListener;
import home.PromoRefuseClickListener;
import home.RateRewardClickListener;
import home.ReviewClickListener;

import monetization.AdManager;
import monetization.Host;
import monetization.PremiumStatus;

import util.Utils;

import tun.proxy.service.Tun2HttpVpnService;

import java.util.concurrent.TimeUnit;

/**
 * Implements Host so the AdManager built in initAdBanner, which receives this fragment, can call
 * the four ad callbacks below.
 */
public class HomeFragment extends Fragment implements Host {

    /**
     * Label shown by updateConnectButton whenever the tunnel is down.
     */
    public int connectLabelRes = R.string.button_connect_enable_premium;

    public LoadingButton connectButton;

    public AdManager adManager;

    /**
     * Consecutive ad load failures, counted in onAdFailedToLoad and reset by every other ad
     * outcome, connect and disconnect.
     */
    public int failedAdCount = 0;
    /**
     * When true, the next connectWithAds skips the ad and connects directly, then clears this
     * flag.
     */
    public boolean adsFailed = false;
    public Thread thread = null;

    // -1 means no connect attempt is pending
    public int pendingWait = -1;
    public Handler handler = new Handler();
    /**
     * Incremented by each connect call, including calls that return early, and by each ad click;
     * it is not read in this class.
     */
    public int attemptCount = 0;
    public ProgressDialog progressDialog;

    public TextView dailyLimitText;
    public ReadyRunnable retryTask = new ReadyRunnable(4, this);

    /**
     * Filled by vpnConnection once the bind completes and nulled when the service disconnects, so
     * it stays null for a while after onStart.
     */
    public Tun2HttpVpnService vpnService;

    public static final int DEFAULT_INDEX = 0;

    public boolean rateRewardShown = false;

    public PremiumStatus premiumHelper;

    public FailureReceiver failureReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK starts the service. The label is switched at once
        // instead of waiting up to 500 ms for refreshTask.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Context context = getActivity();
            Intent intent = new Intent(context, Tun2HttpVpnService.class);
            intent.setAction("start");
            context.startService(intent);
            updateConnectButton(true);
        }
    }

    public Handler refreshHandler = new Handler();
    // Keeps the connect button in sync with the service state
    public Runnable refreshTask = new Runnable() {
        public void run() {
            if (vpnService != null) {
                updateConnectButton(isVpnConnected());
            }
            refreshHandler.postDelayed(refreshTask, 500);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the self-reposting refresh loop and releases the binding made in onStart.
        refreshHandler.removeCallbacks(refreshTask);
        getActivity().unbindService(vpnConnection);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the service is still bound from an earlier start, the label is corrected at once;
        // otherwise the first poll handles it.
        if (vpnService != null) {
            updateConnectButton(isVpnConnected());
        }
        refreshHandler.post(refreshTask);

        premiumHelper.fetchStatus(new PremiumCallback(premiumHelper, 4, null));

        Intent intent = new Intent(getActivity(), Tun2HttpVpnService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. vpnService arrives
        // asynchronously through vpnConnection, so isVpnConnected is false until then.
        getActivity().bindService(intent, vpnConnection, Context.BIND_AUTO_CREATE);

        // onViewCreated calls this as well; rateRewardShown stops a second dialog.
        showRateRewardDialog();
    }

    public ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a Tun2HttpVpnService.RevokeBinder, or this cast throws
            // ClassCastException.
            vpnService = ((Tun2HttpVpnService.RevokeBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            vpnService = null;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Utils.setup();
        // Premium users get no banner, so adManager stays null for them; onResume checks for that.
        if (!PremiumStatus.isPremium()) {
            initAdBanner();
        }

        TextView headingText = view.findViewById(R.id.headingText);
        headingText.setText(Html.fromHtml(getString(R.string.label_text)));

        dailyLimitText = view.findViewById(R.id.home_daily_limit);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        long connectMillis = prefs.getLong("initial_connect", -1);
        long current = System.currentTimeMillis();

        // initial_connect is compared against minutes since the epoch. With no stored value it
        // reads -1, so minutesPassed becomes the current minute count plus one, far past 1440 (one
        // day), and the full free limit is shown. Example: stored 28,000,000 and now 28,000,600
        // gives 600, under a day, so the remainder branch runs.
        long minutesPassed = TimeUnit.MILLISECONDS.toMinutes(current) - connectMillis;
        if (minutesPassed == -1 || minutesPassed >= 1440) {
            dailyLimitText.setText(getString(R.string.your_daily_limit_dynamic, Utils.formatDuration(VpnConnector.freeLimitMinutes)));
        } else {
            // Uses the full free limit when no remainder was saved yet; zero or below shows the
            // exceeded message instead.
            long remainder = prefs.getLong("remainder", VpnConnector.freeLimitMinutes);
            if (remainder > 0) {
                dailyLimitText.setText(getString(R.string.your_daily_remainder_dynamic, Utils.formatDuration(remainder)));
            } else {
                dailyLimitText.setText(R.string.your_daily_limit_exceeded);
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.streamingvpn.action.FAILED_TO_START");
        intentFilter.addAction("com.streamingvpn.action.SAMFIRM_BUG");
        failureReceiver = new FailureReceiver(this);
        // Registered on every view creation and paired with the unregister call in onDestroyView;
        // FailureReceiver gets this fragment to act on.
        getActivity().registerReceiver(failureReceiver, intentFilter);

        connectButton = view.findViewById(R.id.button_connect);
        connectButton.setTextSize(20);
        connectButton.setOnClickListener(new ConnectClickListener(this));

        String announcement = Announcements.announcement;
        // Shown only for a non-null, non-empty announcement; otherwise the layout's own visibility
        // stays.
        if (announcement != null && !announcement.isEmpty()) {
            view.findViewById(R.id.announcement).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.announcement_text)).setText(Announcements.announcement);
        }

        TextView premiumBetterLink = view.findViewById(R.id.why_premium);
        premiumBetterLink.setText(Html.fromHtml(getString(R.string.why_premium_is_better)));
        // The same listener instance also serves the premium button further down.
        NavigationClickListener navigationClickListener = new NavigationClickListener(0, this);
        premiumBetterLink.setOnClickListener(navigationClickListener);

        ((TextView) view.findViewById(R.id.trouble_connecting_faq)).setText(Html.fromHtml(getString(R.string.trouble_connecting_faq)));
        ((TextView) view.findViewById(R.id.trouble_connecting_faq)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) view.findViewById(R.id.offer)).setText(Html.fromHtml(getString(R.string.offer)));
        ((TextView) view.findViewById(R.id.offer)).setMovementMethod(LinkMovementMethod.getInstance());

        // premiumHelper is the shared PremiumStatus.INSTANCE, so its fragment and activity
        // references are pointed at this view before refresh runs. The host activity must be a
        // MainActivity, or the cast throws.
        premiumHelper.fragment = this;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            premiumHelper.activity = (MainActivity) activity;
        }
        premiumHelper.refresh();

        Button getPremiumButton = view.findViewById(R.id.button_premium);
        getPremiumButton.setOnClickListener(navigationClickListener);

        Utils.applyFont(requireContext(), connectButton);
        Utils.applyFont(requireContext(), getPremiumButton);
        Utils.applyFont(requireContext(), premiumBetterLink);

        // The rate dialog appears at most once: the rate_app flag is written below after it is
        // shown, whichever button is pressed.
        if (!SplashActivity.showIntro) {
            SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(requireContext());

            if (!prefs2.getBoolean("rate_app", false)) {
                // A stale already_premium result for a non-premium user is dropped, so the check
                // below has to call fetchPromo again.
                if (!PremiumStatus.isPremium() && prefs2.getString("promocode_fetch", "").equals("already_premium")) {
                    prefs2.edit().remove("promocode_fetch").apply();
                }

                // Short-circuit: fetchPromo runs only when no promocode_fetch result is stored,
                // and the dialog shows when either side is true.
                if (prefs2.contains("promocode_fetch") || PromoFetcher.fetchPromo(requireContext())) {
                    View alertView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_star, null);

                    new AlertDialog.Builder(getActivity())
                            .setTitle(PremiumStatus.isPremium() ? R.string.rate_us_title_premium : R.string.rate_us_title)
                            .setMessage(PremiumStatus.isPremium() ?  R.string.rate_us_message_premium : R.string.rate_us_message)
                            .setPositiveButton(R.string.rate_us, new ReviewClickListener(this, prefs2))
                            .setNegativeButton(PremiumStatus.isPremium() ? R.string.rate_us_no_thanks_premium : R.string.rate_us_no_thanks, new PromoRefuseClickListener())
                            .setView(alertView)
                            .setCancelable(false).create().show();

                    prefs2.edit().putBoolean("rate_app", true).apply();
                }
            }
        }

        // Also called from onStart; the rateRewardShown flag keeps it to one dialog per fragment
        // instance.
        showRateRewardDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view creation registers a new receiver, so the old one goes with its view.
        getActivity().unregisterReceiver(failureReceiver);
    }

    public boolean isVpnConnected() {
        // Connected means bound and the service holds a VPN interface.
        return vpnService != null && vpnService.vpnInterface != null;
    }

    public void connect() {
        attemptCount++;
        // A showing progress dialog means a connect or disconnect is already running, so repeated
        // taps do nothing more.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        failedAdCount = 0;
        adsFailed = false;
        pendingWait = -1;

        // Ad state is reset before this check, so even an already connected call ends any pending
        // wait.
        if (isVpnConnected()) return;
        showProgressDialog();
        VpnConnector.isTrial = true;
        // The task gets the device's android_id and runs with this fragment; the progress dialog
        // opened above stays up until dismissProgressDialog is called.
        VpnConnector.ConnectTask vpnTask = new VpnConnector.ConnectTask(Settings.Secure.getString(getActivity().getContentResolver(), "android_id"));
        vpnTask.execute(HomeFragment.this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A promo fetch is started only if no earlier result is stored.
        if (!prefs.contains("promocode_fetch")) {
            PromoFetcher.fetchPromo(requireContext());
        }
    }

    public void disconnect() {
        if (isVpnConnected()) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, Tun2HttpVpnService.class);
            intent.setAction("stop");
            // From Android O the stop intent goes through the foreground-service helper; older
            // versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ForegroundServices.startForegroundService(activity, intent);
            } else {
                activity.startService(intent);
            }
            // This runs before pendingWait is reset, so if a wait was pending the label is left
            // for the next refreshTask poll to set.
            updateConnectButton(false);
            dismissProgressDialog();
            failedAdCount = 0;
            adsFailed = false;
            pendingWait = -1;
            ButtonAnimTask buttonAnimTask = new ButtonAnimTask(this, 0);
            getActivity().runOnUiThread(new QueueRunnable(this, 2, buttonAnimTask));
        }
    }

    public void initAdBanner() {
        // Safe to call repeatedly; only the first call builds the AdManager. getView is already
        // set when onViewCreated calls this.
        if (adManager != null) return;
        adManager = new AdManager(
                getActivity(),
                this,
                (AdView) getView().findViewById(R.id.admob_banner),
                (LinearLayout) getView().findViewById(R.id.ad_container)
        );
        getView().findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdCancelled() {
        adsFailed = false;
        pendingWait = -1;
        failedAdCount = 0;
        Toast.makeText(
                getActivity(),
                R.string.you_have_to_watch_ads_to_connect,
                Toast.LENGTH_SHORT
        ).show();
        SplashActivity.analytics.logEvent("adsCancel");
    }

    @Override
    public void onAdFailedToLoad() {
        Log.d("RewAM", "Err");
        // Post-increment compares the count before adding one. Failures at counts 0 through 9
        // reload the ad, ten retries in all. The eleventh consecutive failure sets adsFailed and
        // ends the pending wait, so the next tap or connectWithAds connects without an ad.
        if (failedAdCount++ >= 10) {
            failedAdCount = 0;
            adsFailed = true;
            pendingWait = -1;
            Toast.makeText(
                    getActivity(),
                    R.string.ads_click_to_connect,
                    Toast.LENGTH_SHORT
            ).show();
            LoadingAnimRunnable loadingAnimRunnable = new LoadingAnimRunnable(1, this);
            getActivity().runOnUiThread(new QueueRunnable(this, 2, loadingAnimRunnable));
            SplashActivity.analytics.logEvent("adsFailedToLoad");
        } else {
            // pendingWait is left as it is, so the label stays frozen while the retry loads.
            adManager.loadAd();
            Toast.makeText(getActivity(), R.string.please_wait, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdClicked() {
        attemptCount++;
    }

    @Override
    public void onAdCompleted() {
        failedAdCount = 0;
        adsFailed = false;
        pendingWait = -1;
        connect();
    }

    public void showProgressDialog() {
        // Keeps a single dialog. It cannot be cancelled, so only dismissProgressDialog closes it.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // The title is chosen from the state at call time: connecting when no tunnel exists,
        // disconnecting otherwise.
        boolean isConnecting = !isVpnConnected();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(isConnecting ? R.string.dialog_connecting : R.string.dialog_disconnecting);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
        // Cleared so the next showProgressDialog builds a new dialog.
        progressDialog = null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewGroup, Bundle bundle) {
        // Assigned here because onViewCreated and onStart dereference premiumHelper.
        premiumHelper = PremiumStatus.INSTANCE;
        return layoutinflater.inflate(R.layout.fragment_home, viewGroup, false);
    }

    public void connectWithAds() {
        if (isVpnConnected()) return;
        // Freezes label updates until an ad outcome or connect resets it; only its difference from
        // -1 is checked in this class.
        pendingWait = 20;
        if (!PremiumStatus.isPremium() && !adsFailed) {
            // A false return from loadAd counts as a failed load and goes into the same retry
            // count as the AdManager callback.
            if (!adManager.loadAd()) {
                onAdFailedToLoad();
            }
        } else {
            // Premium users, or free users after eleven failed loads, connect directly. Clearing
            // adsFailed makes the following attempt try ads again. Example: adsFailed true, tap,
            // connect runs, and the next tap loads an ad.
            adsFailed = false;
            connect();
        }
    }

    public void showRateRewardDialog() {
        if (rateRewardShown) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Shown only after something else has set rate_app_reward; the claim button's listener
        // gets the preferences to act on.
        if (!prefs.getBoolean("rate_app_reward", false)) {
            return;
        }

        // Set before showing because both onViewCreated and onStart call this method, and otherwise the dialog could
        // appear twice per fragment instance.
        rateRewardShown = true;

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rate_us_reward_title)
                .setMessage(Html.fromHtml(getString(R.string.rate_us_reward)))
                .setPositiveButton(R.string.rate_us_reward_claim_btn, new RateRewardClickListener(this, prefs))
                .setCancelable(false).create().show();
    }

    public void updateConnectButton(boolean isVpnConnected) {
        // While an ad-gated connect is pending (pendingWait is not -1), label updates are skipped
        // so the refresh loop does not overwrite the button. connect, disconnect, onAdCancelled,
        // onAdCompleted and the last failed ad load reset it to -1.
        if (pendingWait != -1) {
            return;
        }

        // Connected shows the disable label; disconnected shows connectLabelRes.
        if (isVpnConnected) {
            connectButton.setText(getString(R.string.button_connect_disable));
        } else {
            connectButton.setText(getString(connectLabelRes));
        }
    }
}
