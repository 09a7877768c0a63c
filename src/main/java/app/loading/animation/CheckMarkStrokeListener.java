package app.loading.animation;

import android.animation.ValueAnimator;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Update listener that draws the check mark path W in, as the animation goes.
 */
public final class CheckMarkStrokeListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingButton button;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        button.i0 = animation.getAnimatedFraction();
        button.invalidate();
    }

    public CheckMarkStrokeListener(LoadingButton loadingButton) {
        this.button = loadingButton;
    }
}
