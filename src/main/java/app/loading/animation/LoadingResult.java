/*
 * Outcome passed to a LoadingButton's animationEndAction by the end functions.
 */
package app.loading.animation;

public enum LoadingResult {

    SUCCESSFUL,
    FAILED,
}
