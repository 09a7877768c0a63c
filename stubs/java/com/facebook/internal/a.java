// Stand-in for Facebook's AttributionIdentifiers: a = attribution id (none without the Facebook app);
// a_2.a(context) computes them once and caches them in f.
package com.facebook.internal;

import android.content.Context;

public class a {
    public static a f;
    public final String a;

    public a(String a) {
        this.a = a;
    }

    public static class a_2 {
        public static synchronized a a(Context context) {
            if (f == null) f = new a(null);
            return f;
        }
    }
}
