/*
 * Robolectric tests of the launch flow. The flow runs from SplashActivity through TrialActivity to
 * MainActivity, against a BackendServer started per test. The first run shows an intro pager whose
 * finish button opens the next screens, and later runs skip the intro and carry the fetched
 * configuration into MainActivity. A failed fetch shows an error dialog with a code and offers a
 * retry. The helper started() pops Robolectric's queue of started intents, so consecutive calls
 * read launches in the order they happened.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braredor.activities.MainActivity;
import com.braredor.activities.SplashActivity;
import com.braredor.activities.TrialActivity;
import com.streamingvpn.R;

import host.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.start();
        // In seconds, because the server counts the allowance down from this in seconds; the
        // later-run test expects 1800 / 60 = "30 min" on the home screen.
        server.freeLimit = 1800;
        server.announcement = "Servers are updated tonight";
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next launch,
     * and null once none is left.
     */
    String started(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheIntroAndItsFinishOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intro is a fragment, so the test waits until one is attached before reading its
        // views.
        Harness.await(() -> splash.getSupportFragmentManager().getFragments().size() > 0);
        assertTrue(SplashActivity.showIntro);
        TextView title = splash.findViewById(R.id.intro_title);
        assertEquals("Watch your shows anywhere", title.getText().toString());
        // Relies on the layout nesting the title two levels below the ViewPager.
        ViewPager pager = (ViewPager) title.getParent().getParent();
        // Index 2 is the third page; the finish button only has to exist after this switch.
        pager.setCurrentItem(2);
        Harness.await(() -> splash.findViewById(R.id.intro_finish_button) != null);
        splash.findViewById(R.id.intro_finish_button).performClick();
        // Finishing the intro starts TrialActivity first and then MainActivity, so the order of
        // these two asserts matters.
        assertEquals(TrialActivity.class.getName(), started(splash));
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(SplashActivity.mainLaunched && splash.isFinishing());
    }

    @Test
    public void laterRunOpensMainWithTheServersConfiguration() throws Exception {
        // Marks the intro as already seen, so this splash goes straight on to the next screens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("intro_shown", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Harness.await(splash::isFinishing);
        assertEquals(TrialActivity.class.getName(), started(splash));
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Your daily free limit: 30 min", ((TextView) home.findViewById(R.id.home_daily_limit)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.announcement).getVisibility());
        assertEquals("Servers are updated tonight", ((TextView) home.findViewById(R.id.announcement_text)).getText().toString());
        // After this call, the next splash starts only MainActivity, with no TrialActivity before
        // it and nothing after it.
        g2.a.addPurchase("subscription", "token-1");
        SplashActivity premium = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Harness.await(premium::isFinishing);
        assertEquals(MainActivity.class.getName(), started(premium));
        // Proves there was a single launch, not a trial screen queued behind main.
        assertNull(started(premium));
    }

    @Test
    public void failedFetchShowsItsCodeAndRetries() throws Exception {
        // Without an announcement the test expects the splash's fetch to fail with code 5.
        server.announcement = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Harness.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Could not reach the server (code 5).", shadowOf(dialog).getMessage().toString());
        // With the server down, the retry fails differently and is expected to report code 1.
        server.stop();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Compares instances, so this waits for the retry's own dialog rather than matching the
        // first one again.
        Harness.await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("Could not reach the server (code 1).", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // After both failures no activity was started and the splash stays open.
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void trialContinueOpensMainOnlyOnce() {
        // Runs once with mainLaunched false and once with it true. Continue starts an activity
        // only when the flag is false, and finishes the trial screen either way.
        for (boolean launched : new boolean[]{false, true}) {
            SplashActivity.mainLaunched = launched;
            TrialActivity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
            trial.findViewById(R.id.trial_continue).performClick();
            Intent next = shadowOf(trial).getNextStartedActivity();
            assertEquals(launched, next == null);
            assertTrue(trial.isFinishing());
        }
    }
}
