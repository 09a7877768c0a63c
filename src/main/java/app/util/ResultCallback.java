package app.util;

/**
 * Receives the body of a fetch made by util.Utils.fetch, or null when the fetch failed.
 */
public interface ResultCallback {
    void onResult(String result);
}
