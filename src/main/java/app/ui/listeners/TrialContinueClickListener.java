package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.braredor.activities.MainActivity;
import com.braredor.activities.SplashActivity;
import com.braredor.activities.TrialActivity;

/**
 * Click listener on the trial screen that opens the main screen unless it
 * was already launched, then closes the trial screen.
 */
public final class TrialContinueClickListener implements View.OnClickListener {

    public final TrialActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TrialActivity activity = this.activity;
        int defaultValue = TrialActivity.DEFAULT_VALUE;
        // The flag keeps a second main screen from being started if one was already opened.
        if (!SplashActivity.mainLaunched) {
            activity.getClass();
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // The trial screen finishes whether or not the main screen was started.
        activity.finish();
    }

    public TrialContinueClickListener(TrialActivity trialActivity) {
        this.activity = trialActivity;
    }
}
