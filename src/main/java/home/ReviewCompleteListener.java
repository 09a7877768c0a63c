package home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.braredor.activities.SplashActivity;
import com.braredor.fragments.HomeFragment;

import tasks.CompleteListenerEntry;
import tasks.PendingTask;

public final class ReviewCompleteListener implements CompleteListenerEntry.Listener {
    public final HomeFragment fragment;

    public ReviewCompleteListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(PendingTask task) {
        if (task.exception == null) {
            SplashActivity.analytics.logEvent("inAppReviewCompleted");
            return;
        }
        // No review flow: the store page of the app is opened instead.
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Neither the Play Store nor a browser can open it.
        }
    }
}
