// Stand-in for the ads AdRequest: a = its request data (the extras Bundle, copied).
package u3;

import android.os.Bundle;

public class e_2 {
    public final Bundle a;

    public e_2(Bundle extras) {
        this.a = extras == null ? null : new Bundle(extras);
    }
}
