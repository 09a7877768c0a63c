package app.splash;

import android.content.Context;
import android.preference.PreferenceManager;

import app.util.ResultCallback;

/**
 * The promo-code fetch callback of PromoFetcher; keeps the code so the fetch is not repeated.
 */
public final class PromoCodeCallback implements ResultCallback {
    public final Context context;

    public PromoCodeCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(String code) {
        // A failed fetch gives null and stores nothing.
        if (code != null) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("promocode_fetch", code).apply();
        }
    }
}
