/*
 * Wraps another q4_2 and forwards each interface call to it unchanged, returning its result. The
 * only added behaviour is logEvent, which goes through this class's own e(), so the wrapped object
 * receives origin "app", the event name and an empty Bundle.
 */
package app.analytics.wrapper;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import l5.q4_2;

public final class AnalyticsDelegate extends AnalyticsBase {

    public final q4_2 delegate;

    /**
     * There is no null check, so a null delegate only fails with NullPointerException on the first
     * forwarded call.
     */
    public AnalyticsDelegate(q4_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final List a(String str, String str2) {
        return delegate.a(str, str2);
    }

    @Override
    public final long b() {
        return delegate.b();
    }

    @Override
    public final Map c(String str, String str2, boolean z) {
        return delegate.c(str, str2, z);
    }

    @Override
    public final void d(Bundle bundle) {
        delegate.d(bundle);
    }

    @Override
    public final void e(String str, String str2, Bundle bundle) {
        delegate.e(str,str2, bundle);
    }

    @Override
    public final String f() {
        return delegate.f();
    }

    @Override
    public final String g() {
        return delegate.g();
    }

    @Override
    public final void h(String str, String str2, Bundle bundle) {
        delegate.h(str, str2, bundle);
    }

    @Override
    public final int i(String str) {
        return delegate.i(str);
    }

    @Override
    public final String j() {
        return delegate.j();
    }

    @Override
    public final String k() {
        return delegate.k();
    }

    @Override
    public final void m0(String str) {
        delegate.m0(str);
    }

    @Override
    public final void t(String str) {
        delegate.t(str);
    }

    // The app's one event logger: an "app"-origin event with no parameters.
    public final void logEvent(String name) {
        // A new Bundle is made per call, so each event gets its own parameter object even if the
        // delegate keeps it.
        e("app", name, new Bundle());
    }
}
