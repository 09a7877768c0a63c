/*
 * Drives the whole app as a user would, twice in one test, and prints what each screen shows. Each
 * pass builds the splash activity, waits until it either finishes by itself or shows its intro,
 * and in the intro case pages ahead and taps finish. The activities the splash asked to start are
 * then built by hand through open, which also idles and prints them. When two were started, the
 * first is treated as the trial offer and the second as home. show and texts do the printing by
 * walking the visible view tree and adding any alert dialog still on screen.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.braredor.activities.SplashActivity;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.streamingvpn.R;

import host.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the backend stand-in, launches the app at its launcher under Robolectric, lets
 * its own flow run to the home screen and prints each screen it reaches, on a first run and a later
 * run. Only the host's and the user's parts are done here: starting activities the app asked for
 * and tapping through the intro and the trial offer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        BackendServer server = Harness.start();
        server.announcement = "Welcome to the stand-in backend";
        // Both passes share one application within one test, so whatever the first pass stored is
        // still in place for the second.
        for (String run : new String[]{"first run", "later run"}) {
            System.out.println("######## " + run);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash);
            // Harness.await keeps running the main looper until one of the two holds, and fails
            // after 20 seconds.
            Harness.await(() -> splash.isFinishing() || splash.findViewById(R.id.intro_title) != null);
            if (!splash.isFinishing()) {
                show(splash);
                ((androidx.viewpager.widget.ViewPager) splash.findViewById(R.id.intro_title).getParent().getParent()).setCurrentItem(2);
                Harness.idle(100);
                show(splash);
                splash.findViewById(R.id.intro_finish_button).performClick();
            }
            // getNextStartedActivity returns started intents oldest first and null once none are
            // left, so a single started screen ends up in trial while main stays null.
            Intent trial = shadowOf(splash).getNextStartedActivity();
            Intent main = shadowOf(splash).getNextStartedActivity();
            FragmentActivity home = open(main == null ? trial : main);
            if (main != null) {
                FragmentActivity offer = open(trial);
                offer.findViewById(R.id.trial_continue).performClick();
                System.out.println("(continue for free)");
                show(home);
            }
        }
        server.stop();
    }

    static FragmentActivity open(Intent intent) throws Exception {
        // The class to build comes from the intent's component; asSubclass throws if it is not a
        // FragmentActivity, and the intent is passed along so its extras reach the activity.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup().get();
        Harness.idle(500);
        show(activity);
        return activity;
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("  [dialog] " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }

    static void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        // An empty text view prints nothing and is not searched further; a LoadingButton's label
        // is read from its text field.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof LoadingButton) {
            System.out.println("  [" + ((LoadingButton) view).text + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
