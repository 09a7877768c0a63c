/*
 * When invoked, it checks the button's resetAfterFailed flag. If the flag is set, it posts a
 * ResetRunnable to run 1000 ms later; otherwise it reports FAILED to the button's
 * animationEndAction when one is set.
 */
package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class FailedAnimationEnd extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final LoadingButton button;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object animator) {
        if (button.getResetAfterFailed()) {
            // FAILED is not reported on this path.
            button.postDelayed(new ResetRunnable(this), 1000L);
        } else {
            kotlin.jvm.functions.Function1<LoadingResult, kotlin.Unit> animationEndAction = button.getAnimationEndAction();
            if (animationEndAction != null) {
                animationEndAction.invoke(LoadingResult.FAILED);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public FailedAnimationEnd(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
