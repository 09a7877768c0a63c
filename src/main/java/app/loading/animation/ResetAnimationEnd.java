/*
 * Clears g0, h0 and i0, sets G's alpha from D scaled by 255, redraws the button and then fires
 * performClick.
 */
package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class ResetAnimationEnd extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final LoadingButton button;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object animator) {
        button.g0 = 0.0f;
        button.h0 = 0.0f;
        // The product is truncated, so a D of 0.5 gives 127.5, which is stored as 127.
        button.G.setAlpha((int) (button.D * 255));
        button.i0 = 0.0f;
        button.invalidate();
        button.performClick();
        return kotlin.Unit.INSTANCE;
    }

    public ResetAnimationEnd(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
