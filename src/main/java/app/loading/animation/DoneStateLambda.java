/*
 * Kotlin one-argument function that ignores its argument, writes 5 to the given LoadingButton's x
 * and returns Unit; super(1) records an arity of one.
 */
package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class DoneStateLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final LoadingButton button;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object animator) {
        // store the button's new state code
        button.x = 5;
        return kotlin.Unit.INSTANCE;
    }

    public DoneStateLambda(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
