package app.loading.animation;

import android.animation.ValueAnimator;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Update listener of the arc animator: the arc sweeps from the animator's value.
 */
public final class LoadingButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingButton button;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        button.arc = (Integer) animation.getAnimatedValue();
        button.invalidate();
    }

    public LoadingButtonUpdateListener(LoadingButton loadingButton) {
        this.button = loadingButton;
    }
}
