/*
 * Holds the trimmed announcement text that ConfigFetcher stores.
 */
package app.splash;

public final class Announcements {
    public static String announcement;
}
