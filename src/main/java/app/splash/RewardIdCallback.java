/*
 * Receives a rewarded ad id from a ResultCallback source. It stores the id if one arrived, then
 * runs the queued task whether or not one did.
 */
package app.splash;

import android.util.Log;

import app.ads.AdConfig;
import app.task.ReadyRunnable;
import app.util.ResultCallback;

public final class RewardIdCallback implements ResultCallback {
	public final Runnable callback;

	public RewardIdCallback(ReadyRunnable runnable) {
		callback = runnable;
	}

	@Override
	public final void onResult(String id) {
		// A null id leaves the previous AdConfig.rewardedId in place rather than clearing it.
		if (id != null) {
			AdConfig.rewardedId = id;
		}
		Log.d("SplashActivity", id != null ? "RewID loaded": "Failed to load RewID");
		callback.run();
	}
}
