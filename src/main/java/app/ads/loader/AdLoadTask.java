/*
 * Deferred form of AdLoader.load's ad request, queued on j20.b: run() builds a cx from the
 * context, the BANNER format, the request's a field and a null ad unit id, then calls a(listener).
 */
package app.ads.loader;

import android.content.Context;

import c5.cx;

import u3.e_2;

public final class AdLoadTask implements Runnable {

    public final Context context;
    public final u3.b_2 adFormat;
    public final e_2 request;
    public final String adUnitId;
    public final android.support.v4.media.a listener;

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        u3.b_2 adFormat = this.adFormat;
        e_2 adManagerAdRequest = this.request;

        // A null request is tolerated here and passes null to cx.
        cx loader = new cx(context, adFormat, adManagerAdRequest == null ? null : adManagerAdRequest.a, this.adUnitId);

        loader.a(this.listener);
    }

    public AdLoadTask( Context context, e_2 adManagerAdRequest, android.support.v4.media.a callback) {
        u3.b_2 adSize = u3.b_2.BANNER;
        this.context = context;
        this.adFormat = adSize;
        this.request = adManagerAdRequest;
        this.adUnitId = null;
        this.listener = callback;
    }
}
