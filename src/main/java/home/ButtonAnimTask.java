/*
 * Runs one of two loading-button transitions on the HomeFragment's connectButton, chosen by mode.
 * Mode 0 ends a running loading animation and builds a three-point check-mark Path. It then plays
 * a 240 ms integer animation followed by a 500 ms stroke animation, each with its own listener.
 * Any other mode either calls button.b(), or, when button.x is 0, sets it to 1, clears the shadow
 * on button.F and calls button.a(false). ConnectClickListener posts mode 1 to the UI thread on
 * each connect tap.
 */
package home;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import util.AnimatorUtil;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.braredor.fragments.HomeFragment;

import app.loading.animation.DoneStateLambda;
import app.loading.animation.CheckMarkStrokeListener;
import app.loading.animation.LoadingButtonUpdateListener;
import app.loading.animation.SuccessAnimationEnd;

public final class ButtonAnimTask implements Runnable {
    /**
     * 0 selects the check-mark sequence; every other value takes the default branch.
     */
    public final int mode;
    public final HomeFragment fragment;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                LoadingButton button = fragment.connectButton;
                AnimatorSet loadingAnimator = button.m0;
                // Mode 0 does nothing unless m0 exists and has been started, so a call at any
                // other time leaves the button untouched.
                if (loadingAnimator != null && loadingAnimator.isStarted()) {
                    button.m0.end();
                    button.x = 4;
                    Path path = button.W;
                    // The old Path is reset or a new one is made, though W is replaced by
                    // checkPath below either way.
                    if (path != null) {
                        path.reset();
                    } else {
                        button.W = new Path();
                    }
                    // Check mark path: start point, lower middle point, end point
                    float two = 2;
                    float padding = button.s * two;
                    int halfWidth = button.getWidth() / 2;
                    int radius = button.R;
                    // radius is an int, so radius / 3 and radius / 6 truncate. Example: width 200,
                    // R 30, s 2 and E 20 give padding 4, start (84, 54), middle (95, 61) and end
                    // (116, 39).
                    float startX = (float) (halfWidth - radius) + radius / 3 + padding;
                    float endY = button.E + radius / 2 + padding;
                    float endX = halfWidth + radius - padding - radius / 3;
                    float middleY = button.E / two + (radius + padding) * 1.5F;
                    float middleX = halfWidth - radius / 6;
                    Path checkPath = new Path();
                    checkPath.moveTo(startX, button.E + button.R + padding);
                    checkPath.lineTo(middleX, middleY);
                    checkPath.lineTo(endX, endY);
                    button.W = checkPath;
                    // The measured length of both segments is stored in a0 and as each of the two
                    // entries of b0.
                    float length = new PathMeasure(button.W, false).getLength();
                    button.a0 = length;
                    button.b0 = new float[]{length, length};
                    // Counts up from 360 - O to 360; with O at 120 that is 240 to 360.
                    ValueAnimator ofInt = ValueAnimator.ofInt(360 - button.O, 360);
                    ofInt.setDuration(240L);
                    ofInt.setInterpolator(new DecelerateInterpolator());
                    ofInt.addUpdateListener(new LoadingButtonUpdateListener(button));
                    AnimatorUtil.addEndListener(ofInt, new DoneStateLambda(button));
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.setDuration(500L);
                    ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                    ofFloat.addUpdateListener(new CheckMarkStrokeListener(button));
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The 240 ms step and DoneStateLambda finish before the 500 ms check-mark stroke starts.
                    // SuccessAnimationEnd runs after both, about 740 ms in.
                    animatorSet.playSequentially(ofInt, ofFloat);
                    AnimatorUtil.addEndListener(animatorSet, new SuccessAnimationEnd(button));
                    animatorSet.start();
                }
                return;
            }
            default: {
                LoadingButton button = fragment.connectButton;
                // button.b() runs only when x is 6 and w is false; otherwise only an x of 0 is
                // changed, and any other x is left as it is.
                if (button.x != 6 || button.w) {
                    if (button.x == 0) {
                        button.x = 1;
                        button.F.clearShadowLayer();
                        button.a(false);
                    }
                } else {
                    button.b();
                }
                return;
            }
        }
    }

    public ButtonAnimTask(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
