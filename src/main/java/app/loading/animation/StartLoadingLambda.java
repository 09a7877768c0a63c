package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class StartLoadingLambda extends m8.h_2 implements l8.l_2 {

    public final LoadingButton button;

    @Override // l8.l_2
    public final Object d(Object animator) {
        // store the button's new state code
        button.x = 2;
        // Runs after the state code is set to 2, so a(true) sees the new code.
        button.a(true);
        return b8.k_2.a;
    }

    public StartLoadingLambda(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
