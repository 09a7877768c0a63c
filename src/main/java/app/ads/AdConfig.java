package app.ads;

/**
 * Rewarded ad unit id fetched by the splash screen; null until it has been loaded.
 */
public final class AdConfig {
    public static String rewardedId;
}
