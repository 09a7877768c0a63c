/*
 * Kotlin one-argument function that writes 2 to the LoadingButton's x and then calls a(true), so a
 * runs with the new value already stored; it returns Unit.
 */
package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class StartLoadingLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final LoadingButton button;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object animator) {
        // store the button's new state code
        button.x = 2;
        button.a(true);
        return kotlin.Unit.INSTANCE;
    }

    public StartLoadingLambda(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
