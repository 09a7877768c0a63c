/*
 * When invoked, it reports SUCCESSFUL to the button's animationEndAction. The action is read at
 * call time, so a null action skips the report. Unlike the failure case, no reset is ever
 * scheduled.
 */
package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class SuccessAnimationEnd extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final LoadingButton button;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object animator) {
        kotlin.jvm.functions.Function1<LoadingResult, kotlin.Unit> animationEndAction = button.getAnimationEndAction();
        if (animationEndAction != null) {
            animationEndAction.invoke(LoadingResult.SUCCESSFUL);
        }
        return kotlin.Unit.INSTANCE;
    }

    public SuccessAnimationEnd(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
