/*
 * Adapts Animator.AnimatorListener to one Kotlin Function1, which is called with the animator on
 * end only; start, repeat and cancel are ignored. A cancelled animation still reaches the
 * function, because Android follows onAnimationCancel with onAnimationEnd.
 */
package app.loading.animation;

import android.animation.Animator;

public final class AnimatorEndListener implements Animator.AnimatorListener {

    public final kotlin.jvm.functions.Function1 listener;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.listener.invoke(animator);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    public AnimatorEndListener(kotlin.jvm.functions.Function1 action) {
        this.listener = action;
    }
}
