/*
 * Dialog button that logs the promocodeRatingRefuse event and dismisses the dialog without
 * changing any stored preference.
 */
package home;

import android.content.DialogInterface;

import com.braredor.activities.SplashActivity;

public final class PromoRefuseClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashActivity.analytics.logEvent("promocodeRatingRefuse");
        dialogInterface.dismiss();
    }
}
