/*
 * Checked exception with a fixed message, for an absent or unofficial Play Store.
 */
package review;

public final class PlayStoreMissingException extends Exception {
    public PlayStoreMissingException() {
        super("Play Store app is either not installed or not the official version");
    }
}
