/*
 * Dialog button listener for FailureReceiver's firmware-bug alert that opens a help page in a
 * viewer app through the receiver's fragment.
 */
package home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class LearnMoreClickListener implements DialogInterface.OnClickListener {
    public final FailureReceiver receiver;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help-center.example/vpn-app-crashing-on-samsung-devices/"));
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.receiver.fragment.startActivity(intent);
    }

    public LearnMoreClickListener(FailureReceiver failureReceiver) {
        this.receiver = failureReceiver;
    }
}
