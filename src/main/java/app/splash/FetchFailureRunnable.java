/*
 * When the splash screen's configuration fetch fails, shows an error dialog with the failure code
 * in its message. The dialog cannot be dismissed, and its retry button starts the fetch again on a
 * new thread.
 */
package app.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.ui.listeners.SplashFetchCallback;

import com.braredor.activities.SplashActivity;
import com.streamingvpn.R;

/**
 * Merged UI lambdas. Kind 3: the splash screen's data could not be fetched; tells the user with
 * the failure code and offers to fetch again.
 */
public final class FetchFailureRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public FetchFailureRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so any kind value shows this dialog; first must be
        // the SplashActivity and second fills the message's format argument.
        switch (kind) {
            default:
                final SplashActivity activity = (SplashActivity) first;
                // The dialog is not cancelable, so back and outside taps do nothing and only retry
                // closes it.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.msg_error_during_connection)
                        .setMessage(activity.getString(R.string.msg_error_during_connection_message, second))
                        .setCancelable(false)
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry uses a fresh thread and a new SplashFetchCallback on
                                // the same activity, which keeps the network fetch off the UI
                                // thread.
                                new Thread(new ConfigFetcher(new SplashFetchCallback(activity))).start();
                            }
                        })
                        .show();
                return;
        }
    }
}
