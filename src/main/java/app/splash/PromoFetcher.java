/*
 * Decides whether a promo code must be fetched for this device. Premium users get
 * "already_premium" written under promocode_fetch, and the method returns true at once. Otherwise
 * an asynchronous fetch is started with the device's android_id in the query, PromoCodeCallback
 * handles the reply later, and the method returns false.
 */
package app.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import monetization.PremiumStatus;
import util.Utils;

public final class PromoFetcher {
    @SuppressLint("ApplySharedPref")
    public static boolean fetchPromo(final Context context) {
        if (PremiumStatus.isPremium()) {
            // commit writes synchronously, so the marker is stored before true is returned.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("promocode_fetch", "already_premium").commit();
            return true;
        }
        Log.d("Promofetch", "Loading...");
        Utils.fetch(System.getProperty("streamingvpn.service-two", "https://service-two.example") + "/promocode.php/?di="
                + Settings.Secure.getString(context.getContentResolver(), "android_id"),
                new PromoCodeCallback(context));
        return false;
    }
}
