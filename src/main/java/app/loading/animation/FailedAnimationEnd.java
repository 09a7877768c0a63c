package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class FailedAnimationEnd extends m8.h_2 implements l8.l_2 {

    public final LoadingButton button;

    @Override // l8.l_2
    public final Object d(Object animator) {
        // With reset enabled, the end action never receives FAILED; the button's b() runs 1000 ms
        // later instead.
        if (button.getResetAfterFailed()) {
            button.postDelayed(new ResetRunnable(this), 1000L);
        } else {
            l8.l_2<LoadingResult, b8.k_2> animationEndAction = button.getAnimationEndAction();
            if (animationEndAction != null) {
                // The end action's return value is ignored.
                b8.k_2 result = animationEndAction.d(LoadingResult.FAILED);
            }
        }
        return b8.k_2.a;
    }

    public FailedAnimationEnd(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
