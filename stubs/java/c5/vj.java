// Stand-in for the ads flag registry: a(Context) loads the flags from the "ads_flags" preferences;
// h9 = "query info loads on the background executor".
package c5;

import android.content.Context;
import android.content.SharedPreferences;

public class vj {
    public static final lj h9 = new lj("gads:query_info_executor:enabled", false);

    public static void a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ads_flags", 0);
        for (lj flag : new lj[]{fl.j, h9}) flag.c = prefs.getBoolean(flag.a, flag.b);
    }
}
