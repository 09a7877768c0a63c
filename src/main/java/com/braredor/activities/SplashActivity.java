package com.braredor.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.wrapper.AnalyticsDelegate;
import app.analytics.wrapper.AnalyticsImpl;
import app.splash.ConfigFetcher;
import app.splash.RewardIdCallback;
import app.splash.VpnConnector;
import app.task.ReadyRunnable;
import app.ui.listeners.SplashFetchCallback;

import callback.PremiumCallback;

import com.streamingvpn.R;

import home.IntroFinishFragment;
import home.IntroPageFragment;

import monetization.PremiumStatus;

import util.Utils;

/**
 * Launcher. Fetches the configuration and the rewarded ad id, then opens the intro on a first run,
 * else the main screen.
 */
public class SplashActivity extends FragmentActivity {
    public static AnalyticsDelegate analytics;
    /**
     * True while a first run's intro is on; the home screen holds the rating prompt back then.
     */
    public static boolean showIntro;
    public static boolean mainLaunched;
    public static boolean trialEligible;
    public int readySteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        if (analytics == null) {
            analytics = new AnalyticsDelegate(new AnalyticsImpl(new l5.t3_2(getApplicationContext())));
        }
        new Thread(new ConfigFetcher(new SplashFetchCallback(this))).start();
        Utils.fetch(System.getProperty("streamingvpn.service-two", "https://service-two.example") + "/rewardid.php",
                new RewardIdCallback(new ReadyRunnable(0, this)));
    }

    /**
     * Records a finished step (0 the configuration, 1 the rewarded ad id); once both are in, the
     * purchases are checked (step 2), and then the splash proceeds.
     */
    public synchronized void markReady(int step) {
        readySteps |= 1 << step;
        if (readySteps == 3) {
            PremiumStatus.INSTANCE.activity = this;
            PremiumStatus.INSTANCE.fetchStatus(new PremiumCallback(this, 0, null));
        }
    }

    /**
     * Leaves the splash once its last step (2, the purchases) is done: the intro on a first run,
     * else the main screen with the trial offer on top for a free user.
     */
    public void proceed(int step) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        showIntro = !prefs.getBoolean("intro_shown", false);
        trialEligible = !PremiumStatus.isPremium();
        if (showIntro) {
            prefs.edit().putBoolean("intro_shown", true).apply();
            showIntroPages();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        mainLaunched = true;
        if (trialEligible) {
            startActivity(new Intent(this, TrialActivity.class));
        }
        finish();
    }

    /**
     * Two intro pages and the finish page, in a pager; the finish button moves on.
     */
    public void showIntroPages() {
        final Fragment[] pages = {new IntroPageFragment(), new IntroPageFragment(), new IntroFinishFragment()};
        Bundle[] args = {new Bundle(), new Bundle(), new Bundle()};
        args[0].putInt("image", R.drawable.ic_notification_vpn);
        args[0].putInt("title", R.string.intro_title_1);
        args[0].putInt("text_id", R.string.intro_text_1);
        args[0].putString("color", "#1E88E5");
        args[1].putInt("image", R.drawable.ic_notification_vpn);
        args[1].putInt("title", R.string.intro_title_2);
        args[1].putString("text", getString(R.string.your_daily_limit_dynamic, Utils.formatDuration(VpnConnector.freeLimitMinutes)));
        args[1].putString("color", "#43A047");
        args[2].putString("color", "#3949AB");
        for (int i = 0; i < pages.length; i++) {
            pages[i].setArguments(args[i]);
        }
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }
        });
        setContentView(pager);
    }
}
