// Stand-in for FacebookSdk: a_4 = the instance (crash-shield key), s = the Graph request creator,
// f(context) = getLimitEventAndDataUsage, read from the SDK's preferences.
package l2;

import android.content.Context;

public class z_2 {
    public static final z_2 a_4 = new z_2();
    public static Object s = new d0_2.c_2();

    public static boolean f(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).getBoolean("limitEventUsage", false);
    }
}
