package app.loading.animation;

import android.animation.ValueAnimator;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Update listener that draws the first stroke of the failure cross (c0) in.
 */
public final class CrossFirstStrokeListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingButton button;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        button.g0 = animation.getAnimatedFraction();
        button.invalidate();
    }

    public CrossFirstStrokeListener(LoadingButton loadingButton) {
        this.button = loadingButton;
    }
}
