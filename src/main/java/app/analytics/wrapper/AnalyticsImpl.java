/*
 * Implements the analytics interface over a t3_2 and the p4_2 helper taken from it at
 * construction. The property reads a and c refuse when F().m() or u0_2.i() is true, cases their
 * logs tie to the worker and main threads. Otherwise they pass a task and an AtomicReference to
 * F().h with a 5000 ms limit and read the reference afterwards. Refusals and timeouts are logged
 * and give empty results. d and e stamp wall-clock time, while m0 and t stamp
 * SystemClock.elapsedRealtime.
 */
package app.analytics.wrapper;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import l5.f6_2;
import l5.j4_2;
import l5.j6_2;
import l5.p2_2;
import l5.p4_2;
import l5.t3_2;
import l5.u4_2;
import l5.y0_2;

import o1.s_2;

import q6.u0_2;

import u4.l_2;

/**
 * Analytics impl.
 */
public final class AnalyticsImpl extends AnalyticsBase {

    public final t3_2 measurement;
    public final p4_2 helper;



    public AnalyticsImpl(t3_2 measurement) {
        l_2.h(measurement);
        this.measurement = measurement;
        // The helper is cached once. Later calls read helper.s cast to t3_2 rather than the
        // measurement field, except b, h, m0 and t.
        this.helper = measurement.s();
    }

    @Override
    public final List a(String str, String str2) {
        p4_2 helper = this.helper;
        ArrayList list;
        if (((t3_2) helper.s).F().m()) {
            ((t3_2) helper.s).C().x.a("Cannot get conditional user properties from analytics worker thread");
            // Refusal and timeout both return a new mutable ArrayList, never null.
            list = new ArrayList<>(0);
        } else {
            ((t3_2) helper.s).getClass();
            if (u0_2.i()) {
                ((t3_2) helper.s).C().x.a("Cannot get conditional user properties from main thread");
                list = new ArrayList<>(0);
            } else {
                // wait up to 5 seconds for the worker thread to fill the reference
                AtomicReference reference = new AtomicReference<>();
                ((t3_2) helper.s).F().h(reference, 5000L, "get conditional user properties", new j4.b_2(helper, reference, str, str2));
                // A null here is treated as a timeout, whether the task did not finish in time or
                // stored null.
                List result = (List) reference.get();
                if (result == null) {
                    ((t3_2) helper.s).C().x.b(null, "Timed out waiting for get conditional user properties");
                    list = new ArrayList<>();
                } else {
                    list = j6_2.m(result);
                }
            }
        }
        return list;
    }

    @Override
    public final long b() {
        return this.measurement.w().n0();
    }

    @Override
    public final Map c(String str, String str2, boolean z) {
        p4_2 helper = this.helper;
        p2_2 logger;
        String message;
        if (((t3_2) helper.s).F().m()) {
            logger = ((t3_2) helper.s).C().x;
            message = "Cannot get user properties from analytics worker thread";
            logger.a(message);
        } else {
            ((t3_2) helper.s).getClass();
            if (!u0_2.i()) {
                // wait up to 5 seconds for the worker thread to fill the reference
                AtomicReference reference = new AtomicReference<>();
                ((t3_2) helper.s).F().h(reference, 5000L, "get user properties", new j4_2(helper, reference, str, str2, z));
                List list = (List) reference.get();
                if (list != null) {
                    // The map is sized to the raw list. Entries whose u() is null are skipped, and
                    // a repeated name t overwrites the earlier value, so three properties with one
                    // null value give a map of two.
                    androidx.collection.ArrayMap properties = new androidx.collection.ArrayMap<>(list.size());
                    for (f6_2 property : (List<f6_2>) list) {
                        Object value = property.u();
                        if (value != null) {
                            properties.put(property.t, value);
                        }
                    }
                    return properties;
                }
                ((t3_2) helper.s).C().x.b(z, "Timed out waiting for handle get user properties, includeInternal");
            } else {
                logger = ((t3_2) helper.s).C().x;
                message = "Cannot get user properties from main thread";
                logger.a(message);
            }
        }
        // All three failure paths end here with an immutable empty map, unlike a, whose failures
        // return mutable lists.
        return Collections.emptyMap();
    }

    @Override
    public final void d(Bundle bundle) {
        p4_2 helper = this.helper;
        ((t3_2) helper.s).F.getClass();
        helper.n(bundle, System.currentTimeMillis());
    }

    @Override
    public final void e(String str, String str2, Bundle bundle) {
        p4_2 helper = this.helper;
        ((t3_2) helper.s).F.getClass();
        helper.i(str, str2, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final String f() {
        // f and k return the same helper.y value.
        return (String) this.helper.y.get();
    }

    @Override
    public final String g() {
        // g and j read the same u4_2 from t().u, with g returning its b and j its a; both give
        // null while u is unset.
        u4_2 info = ((t3_2) this.helper.s).t().u;
        if (info != null) {
            return info.b;
        }
        return null;
    }

    @Override
    public final void h(String str, String str2, Bundle bundle) {
        this.measurement.s().g(str, str2, bundle);
    }

    @Override
    public final int i(String str) {
        s_2 helper = this.helper;
        helper.getClass();
        l_2.e(str);
        ((t3_2) helper.s).getClass();
        // Returns 25 for every str that l_2.e accepts; the value does not depend on str.
        return 25;
    }

    @Override
    public final String j() {
        u4_2 info = ((t3_2) this.helper.s).t().u;
        if (info != null) {
            return info.a;
        }
        return null;
    }

    @Override
    public final String k() {
        return (String) this.helper.y.get();
    }

    @Override
    public final void m0(String str) {
        y0_2 i = this.measurement.j();
        this.measurement.F.getClass();
        // m0 and t both take a monotonic elapsedRealtime timestamp, but m0 calls e and t calls d
        // on y0_2.
        i.e(str, SystemClock.elapsedRealtime());
    }

    @Override
    public final void t(String str) {
        y0_2 i = this.measurement.j();
        this.measurement.F.getClass();
        i.d(str, SystemClock.elapsedRealtime());
    }
}
