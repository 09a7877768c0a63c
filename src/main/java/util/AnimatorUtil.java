package util;

import android.animation.Animator;

import app.loading.animation.AnimatorEndListener;

import kotlin.jvm.functions.Function1;

public final class AnimatorUtil {
    /**
     * Runs the action with the animator once it ends.
     */
    public static void addEndListener(Animator animator, Function1 action) {
        animator.addListener(new AnimatorEndListener(action));
    }
}
