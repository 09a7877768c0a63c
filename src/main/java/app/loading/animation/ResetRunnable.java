/*
 * Delayed step queued by FailedAnimationEnd. It reaches the LoadingButton through the owner's
 * button field and calls its b().
 */
package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class ResetRunnable implements Runnable {

    public final FailedAnimationEnd owner;

    @Override // java.lang.Runnable
    public final void run() {
        LoadingButton button = owner.button;
        button.b();
    }

    public ResetRunnable(FailedAnimationEnd failedAnimationEnd) {
        this.owner = failedAnimationEnd;
    }
}
