package review;

import android.content.Context;
import android.content.pm.PackageManager;

import util.PlayLogger;

public final class InAppReviewClient {
    public static final PlayLogger logger = new PlayLogger("ReviewService");
    public final String packageName;
    // The Play Store's review service, or null when the Play Store is not installed.
    public final PlayReviewService service;

    public InAppReviewClient(Context context) {
        this.packageName = context.getPackageName();
        PlayReviewService service = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            service = new PlayReviewService();
        } catch (PackageManager.NameNotFoundException e) {
            // No Play Store: the review request fails at once.
        }
        this.service = service;
    }
}
