/*
 * Broadcast receiver that handles two failure actions by first running the fragment's retryTask
 * and then showing an alert dialog. The first action's dialog adds a Learn more button handled by
 * LearnMoreClickListener; the second puts the intent's cause extra into its message.
 */
package home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braredor.fragments.HomeFragment;
import com.streamingvpn.R;

public final class FailureReceiver extends BroadcastReceiver {
    public final HomeFragment fragment;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored, and any other action returns before a dialog is
        // built.
        if (intent != null && intent.getAction() != null) {
            AlertDialog.Builder builder;

            switch (intent.getAction()) {
                case "com.streamingvpn.action.SAMFIRM_BUG":
                    fragment.retryTask.run();

                    builder = new AlertDialog.Builder(fragment.requireActivity())
                            .setTitle(R.string.failed_to_start)
                            .setMessage(R.string.samsung_firmware_bug)
                            .setPositiveButton(R.string.learn_more, new LearnMoreClickListener(this));
                    break;
                case "com.streamingvpn.action.FAILED_TO_START":
                    fragment.retryTask.run();

                    builder = new AlertDialog.Builder(fragment.requireActivity())
                            .setTitle(R.string.failed_to_start)
                            .setMessage(fragment.getString(R.string.failed_to_start_message, intent.getStringExtra("cause")));
                    break;
                default:
                    return;
            }
            builder.show();
        }
    }

    public FailureReceiver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
