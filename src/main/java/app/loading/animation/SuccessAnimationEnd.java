package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Reports SUCCESSFUL to the end action if one is set; does nothing when it is null.
 */
public final class SuccessAnimationEnd extends m8.h_2 implements l8.l_2 {

    public final LoadingButton button;

    @Override // l8.l_2
    public final Object d(Object animator) {
        l8.l_2<LoadingResult, b8.k_2> animationEndAction = button.getAnimationEndAction();
        if (animationEndAction != null) {
            b8.k_2 result = animationEndAction.d(LoadingResult.SUCCESSFUL);
        }
        return b8.k_2.a;
    }

    public SuccessAnimationEnd(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
