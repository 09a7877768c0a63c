// Stand-in for the loading button library's view.
package com.dx.dxloadingbutton.lib;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.loading.animation.LoadingButtonUpdateListener;
import app.loading.animation.LoadingResult;
import app.loading.animation.ResetAnimationEnd;
import app.loading.animation.StartLoadingLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import util.AnimatorUtil;

/**
 * Stand-in for the loading button library's view: a blue button that shrinks into a spinning arc
 * while loading and ends with a check mark or a cross, which the app's own animation code draws.
 * State codes in x: 0 button, 1 shrinking, 2 loading, 4 stopping, 5 succeeded, 6 failed.
 * The other one-letter fields are the ones the app's code reads and writes.
 */
public class LoadingButton extends View {
    public float D = 1f;
    public int E = 10;
    public Paint F = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint G = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint K = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int O = 90;
    public int R = 40;
    public Path W;
    public float a0;
    public float[] b0;
    public Path c0;
    public Path d0;
    public float e0;
    public float[] f0;
    public float g0;
    public float h0;
    public float i0;
    public AnimatorSet m0;
    public float s = 2f;
    /** Reset after failed: a second after the failure cross, b() puts the button back. */
    public boolean w = true;
    public int x;
    public int arc;
    public String text = "";

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        F.setColor(Color.WHITE);
        F.setTextAlign(Paint.Align.CENTER);
        G.setColor(0xFF1E88E5);
        K.setColor(0xFF1E88E5);
        K.setStyle(Paint.Style.STROKE);
        K.setStrokeWidth(6f);
    }

    /**
     * false: shrinks the button, then StartLoadingLambda comes back with true; true: spins until
     * m0 is ended.
     */
    public void a(boolean loading) {
        if (!loading) {
            ValueAnimator shrink = ValueAnimator.ofInt(0, 360 - O);
            shrink.setDuration(240L);
            shrink.addUpdateListener(new LoadingButtonUpdateListener(this));
            AnimatorUtil.addEndListener(shrink, new StartLoadingLambda(this));
            shrink.start();
            return;
        }
        g0 = h0 = i0 = 0f;
        ValueAnimator spin = ValueAnimator.ofInt(0, 360);
        spin.setDuration(1000L);
        spin.setRepeatCount(1000000);
        spin.addUpdateListener(new LoadingButtonUpdateListener(this));
        m0 = new AnimatorSet();
        m0.play(spin);
        m0.start();
    }

    /**
     * Resets a failed button: fades back to the plain button, then ResetAnimationEnd clears the
     * cross and clicks it.
     */
    public void b() {
        x = 0;
        ValueAnimator fade = ValueAnimator.ofInt(0, 255);
        fade.setDuration(300L);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                G.setAlpha((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
        AnimatorUtil.addEndListener(fade, new ResetAnimationEnd(this));
        fade.start();
    }

    /** The app sets no end action, so none is told the result. */
    public Function1<LoadingResult, Unit> getAnimationEndAction() {
        return null;
    }

    public boolean getResetAfterFailed() {
        return w;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(float size) {
        F.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        if (x <= 1) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), R, R, G);
            canvas.drawText(text, center, getHeight() / 2f, F);
        } else if (x == 2) {
            K.setPathEffect(null);
            canvas.drawArc(center - R, E, center + R, E + 2 * R, O + arc, 270, false, K);
        } else if (i0 > 0 && W != null) {
            K.setPathEffect(new DashPathEffect(b0, a0 * (1 - i0)));
            canvas.drawPath(W, K);
        } else if (c0 != null) {
            K.setPathEffect(new DashPathEffect(f0, e0 * (1 - g0)));
            canvas.drawPath(c0, K);
            K.setPathEffect(new DashPathEffect(f0, e0 * (1 - h0)));
            canvas.drawPath(d0, K);
        }
    }
}
