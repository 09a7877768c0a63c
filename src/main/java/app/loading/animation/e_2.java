package app.loading.animation;

import android.animation.ValueAnimator;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Update listener that draws the second stroke of the failure cross (d0) in.
 */
public final class e_2 implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingButton button;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        button.h0 = animation.getAnimatedFraction();
        button.invalidate();
    }

    public e_2(LoadingButton loadingButton) {
        this.button = loadingButton;
    }
}
