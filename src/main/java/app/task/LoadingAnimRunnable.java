/*
 * Replaces a running loading animation on a HomeFragment's connect button with a crossed-stroke
 * animation, or for kind 0 works on a QueryHolder. For any kind other than 0 it reads the button's
 * current animator set and, only when that set has started, ends it. It then rebuilds the two
 * stroke paths, hides them behind a dash effect, and plays three animators in sequence whose
 * listeners redraw the button.
 */
package app.task;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.loading.animation.LoadingButtonUpdateListener;
import app.loading.animation.FailedStateLambda;
import app.loading.animation.CrossFirstStrokeListener;
import app.loading.animation.CrossSecondStrokeListener;
import app.loading.animation.FailedAnimationEnd;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.braredor.fragments.HomeFragment;

public final class LoadingAnimRunnable implements Runnable {

    /**
     * 0 picks the QueryHolder branch; every other value runs the button animation on a
     * HomeFragment.
     */
    public final int kind;
    public final Object first;


    public LoadingAnimRunnable(int kind, Object first) {
        this.kind = kind;
        this.first = first;
    }


    @Override
    public final void run() {

        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((QueryHolder) first, "this$0");

                ((QueryHolder) first).getClass();
                throw null;

            default:
                LoadingButton loadingButton = ((HomeFragment) first).connectButton;


                // Stops the running animation and draws two crossing strokes in its place.
                AnimatorSet animatorSet = loadingButton.m0;
                // Nothing happens unless the button's animator set exists and has started, so
                // calling this while the button is idle leaves it as it is.
                if (animatorSet != null && animatorSet.isStarted()) {
                    AnimatorSet animatorSet2 = loadingButton.m0;

                    animatorSet2.end();
                    loadingButton.x = 4;
                    Path path = loadingButton.c0;
                    // c0 and d0 are always created together below, so a non-null c0 is taken to
                    // mean d0 exists, and both are cleared for reuse.
                    if (path != null) {
                        path.reset();
                        Path path2 = loadingButton.d0;
                        path2.reset();

                    } else {
                        loadingButton.c0 = new Path();
                        loadingButton.d0 = new Path();
                    }

                    int measuredWidth = loadingButton.getWidth() / 2;
                    int i2 = loadingButton.R;
                    // Worked example with width 200, R 40 and E 20: measuredWidth is 100,
                    // currentAngle1 is 40 and currentAngle2 is 80, so c0 runs from (80,40) to
                    // (120,80) and d0 from (120,40) to (80,80), two diagonals crossing at
                    // (100,60).
                    float currentAngle1 = (float) (loadingButton.E + i2 / 2);
                    float currentAngle2 = (float) (((measuredWidth - i2) + i2 / 2));
                    Path path3 = loadingButton.c0;
                    path3.moveTo(currentAngle2, currentAngle1);
                    Path path4 = loadingButton.c0;
                    int currentAngle3 = loadingButton.R;
                    path4.lineTo(currentAngle2 + currentAngle3, currentAngle3 + currentAngle1);
                    Path path5 = loadingButton.d0;
                    path5.moveTo(loadingButton.R / 2 + loadingButton.getWidth() / 2, currentAngle1);
                    Path path6 = loadingButton.d0;
                    path6.lineTo(loadingButton.R / 2 + (loadingButton.getWidth() / 2 - loadingButton.R), currentAngle1 + loadingButton.R);
                    // Both strokes move R across and R down, so each is R times the square root of
                    // two long, and the length measured on c0 also serves d0.
                    float length = new PathMeasure(loadingButton.c0, false).getLength();
                    loadingButton.e0 = length;
                    loadingButton.f0 = new float[]{length, length};
                    // Dash intervals of one length on and one length off, with a phase equal to
                    // that length, start the pattern in its gap, so the strokes are not drawn
                    // until the phase changes.
                    loadingButton.K.setPathEffect(new DashPathEffect(loadingButton.f0, loadingButton.e0));

                    // The arc animates from 360 minus O up to 360 over 240 ms before the strokes
                    // start.
                    ValueAnimator arcAnimator = ValueAnimator.ofInt(new int[]{360 - loadingButton.O, 360});
                    arcAnimator.setDuration(240L);
                    arcAnimator.setInterpolator(new DecelerateInterpolator());
                    arcAnimator.addUpdateListener(new LoadingButtonUpdateListener(loadingButton));
                    util.AnimatorUtil.addEndListener(arcAnimator, new FailedStateLambda(loadingButton));

                    ValueAnimator drawAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    drawAnimator.setDuration(300L);
                    drawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    drawAnimator.addUpdateListener(new CrossFirstStrokeListener(loadingButton));

                    ValueAnimator updateAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    updateAnimator.setDuration(300L);
                    updateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    updateAnimator.addUpdateListener(new CrossSecondStrokeListener(loadingButton));

                    AnimatorSet animatorSet3 = new AnimatorSet();
                    // Played in order, the set lasts 240 plus 300 plus 300, or 840 ms, and
                    // FailedAnimationEnd is attached to the whole set rather than to one animator.
                    animatorSet3.playSequentially(new Animator[]{arcAnimator, drawAnimator, updateAnimator});
                    util.AnimatorUtil.addEndListener(animatorSet3, new FailedAnimationEnd(loadingButton));
                    animatorSet3.start();
                }
                return;
        }

    }

}
