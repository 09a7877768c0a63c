package app.loading.animation;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Animation-end action that sets the button's state code to 5 and keeps no other state.
 */
public final class DoneStateLambda extends m8.h_2 implements l8.l_2 {

    public final LoadingButton button;

    @Override // l8.l_2
    public final Object d(Object animator) {
        // store the button's new state code
        button.x = 5;
        return b8.k_2.a;
    }

    public DoneStateLambda(LoadingButton loadingButton) {
        super(1);
        this.button = loadingButton;
    }
}
