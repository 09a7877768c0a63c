package app.loading.animation;

import android.animation.ValueAnimator;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Update listener that draws the second stroke of the failure cross (d0) in.
 */
public final class CrossSecondStrokeListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingButton button;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        button.h0 = animation.getAnimatedFraction();
        button.invalidate();
    }

    public CrossSecondStrokeListener(LoadingButton loadingButton) {
        this.button = loadingButton;
    }
}
