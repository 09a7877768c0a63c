/*
 * Starts a banner ad load. After vj.a(context), it queues an AdLoadTask on j20.b when fl.j.d() and
 * the r.d setting for vj.h9 are both true; otherwise it builds and starts the same cx on the
 * calling thread.
 */
package app.ads.loader;

import android.content.Context;

import b4.r;
import b4.v2_2;

import c5.cx;
import c5.fl;
import c5.j20;
import c5.lj;
import c5.vj;

import u3.e_2;

public final class AdLoader {

    public final v2_2 queryInfo;

    public AdLoader(v2_2 queryInfo) {
        this.queryInfo = queryInfo;
    }

    public static void load(Context context, e_2 adManagerAdRequest, android.support.v4.media.a callback) {
        u3.b_2 adFormat = u3.b_2.BANNER;
        vj.a(context);
        if (((Boolean) fl.j.d()).booleanValue()) {
            lj flag = vj.h9;
            r settings = r.d;
            if (((Boolean) settings.c.a(flag)).booleanValue()) {
                // run the load on the background executor
                j20.b.execute(new AdLoadTask(context, adManagerAdRequest, callback));
                return;
            }
        }
        // This path reads adManagerAdRequest.a directly, so the request must be non-null here.
        cx loader = new cx(context, adFormat, adManagerAdRequest.a, null);

        loader.a(callback);
    }
}
