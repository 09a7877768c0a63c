// Stand-in for the measurement ad-exposure reporter: d begins an ad unit's exposure, e ends it and
// logs an "ad_exposure" event with the exposure time.
package l5;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class y0_2 {
    public final t3_2 a;
    public final Map<String, Long> b = new ConcurrentHashMap<>();

    public y0_2(t3_2 a) {
        this.a = a;
    }

    public void d(String adUnitId, long elapsed) {
        if (adUnitId == null || adUnitId.isEmpty()) a.C().x.a("Ad unit id must be a non-empty string");
        else b.putIfAbsent(adUnitId, elapsed);
    }

    public void e(String adUnitId, long elapsed) {
        Long begin = adUnitId == null ? null : b.remove(adUnitId);
        if (begin == null) {
            a.C().x.b(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
            return;
        }
        Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        params.putLong("exposure_time", elapsed - begin);
        a.s().i("am", "ad_exposure", params, true, true, a.F.millis());
    }
}
