/*
 * Dialog button that starts an in-app review. Non-premium users get the rate_app_reward flag set,
 * the dialog closes, and a review client is built on the application context. The client yields a
 * PendingTask, and ReviewCompleteListener is attached to it on the main-thread executor. The task
 * has either already failed with PlayStoreMissingException when there is no service, or it is fed
 * by a submitted ReviewFlowRequest.
 */
package home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import monetization.PremiumStatus;

import com.braredor.fragments.HomeFragment;

import concurrent.CallbackExecutor;

import review.InAppReviewClient;
import review.PlayStoreMissingException;
import review.ReviewFlowRequest;

import tasks.CallbackExecutors;
import tasks.CompleteListenerEntry;
import tasks.PendingTask;
import tasks.TaskSource;

import util.PlayLogger;

public final class ReviewClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final SharedPreferences prefs;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Premium users are not marked for the reward that RateRewardClickListener later clears
        // and redeems.
        if (!PremiumStatus.isPremium()) {
            this.prefs.edit().putBoolean("rate_app_reward", true).apply();
        }
        dialogInterface.dismiss();
        Context context = this.fragment.requireActivity();
        Context applicationContext = context.getApplicationContext();
        // Falls back to the activity itself when getApplicationContext returns null.
        Context reviewContext = applicationContext != null ? applicationContext : context;
        InAppReviewClient reviewClient = new InAppReviewClient(reviewContext);
        PlayLogger logger = InAppReviewClient.logger;
        logger.info("requestInAppReview (%s)", reviewClient.packageName);
        // Request the review flow; without the Play Store the task fails right away
        PendingTask task;
        if (reviewClient.service == null) {
            logger.warn("Play Store app is either not installed or not the official version");
            PlayStoreMissingException exception = new PlayStoreMissingException();
            task = new PendingTask<>();
            // The task is new here, so the already-complete check cannot trip; completion and the
            // exception are set under its lock before the listeners are flushed.
            synchronized (task.lock) {
                if (task.complete) {
                    throw new IllegalStateException("Task is already complete");
                }
                task.complete = true;
                task.exception = exception;
            }
            task.listeners.flush(task);
        } else {
            TaskSource source = new TaskSource();
            // The same TaskSource is passed twice to the request and once to submit, and its task
            // is the one the listener waits on.
            reviewClient.service.submit(new ReviewFlowRequest(reviewClient, source, source), source);
            task = source.task;
        }
        ReviewCompleteListener listener = new ReviewCompleteListener(this.fragment);
        CallbackExecutor executor = CallbackExecutors.MAIN_THREAD;
        task.listeners.add(new CompleteListenerEntry(executor, listener));
        // In the failing branch the task was completed and flushed before this listener was added,
        // so this call is what lets the listener run in that case.
        task.flushIfComplete();
    }

    public ReviewClickListener(HomeFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }
}
