// Stand-in for the measurement event/property helper: logs events into the service's list and sets
// or clears conditional user properties on the worker thread (at most 25 per origin).
package l5;

import android.os.Bundle;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import o1.s_2;

public class p4_2 extends s_2 {
    public final AtomicReference<String> y;

    public p4_2(t3_2 s, String appInstanceId) {
        super(s);
        y = new AtomicReference<>(appInstanceId);
    }

    // clearConditionalUserProperty(name, clearEventName, clearEventParams)
    public void g(String name, String event, Bundle params) {
        t3_2 m = (t3_2) s;
        m.F().post(() -> {
            if (m.conditional.removeIf(p -> p.getString("name").equals(name)) && event != null) {
                i("app", event, params, true, true, m.F.millis());
            }
        });
    }

    // logEvent(origin, name, params, ..., timestamp)
    public void i(String origin, String name, Bundle params, boolean z, boolean z2, long time) {
        if (name == null || name.isEmpty()) {
            ((t3_2) s).C().x.a("Event name is required");
            return;
        }
        // In this stub the event only lands in the service's in-memory list, unlike the
        // measurement service, which stores and uploads logged events; the two boolean arguments
        // are ignored here.
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        event.putLong("timestamp", time);
        ((t3_2) s).events.add(event);
    }

    // setConditionalUserProperty(property, creationTimestamp): replaces one of the same origin and name
    public void n(Bundle property, long time) {
        t3_2 m = (t3_2) s;
        Bundle p = new Bundle(property);
        String name = p.getString("name");
        if (p.getString("origin") == null) p.putString("origin", "app");
        if (name == null || name.isEmpty() || p.get("value") == null) {
            m.C().x.a("Conditional user property needs a name and a value");
            return;
        }
        p.putLong("creation_timestamp", time);
        String origin = p.getString("origin");
        m.F().post(() -> {
            int count = 0;
            for (Iterator<Bundle> it = m.conditional.iterator(); it.hasNext(); ) {
                Bundle old = it.next();
                if (!origin.equals(old.getString("origin"))) continue;
                if (name.equals(old.getString("name"))) it.remove();
                else count++;
            }
            if (count >= 25) m.C().x.b(name, "Too many conditional user properties, dropped");
            else m.conditional.add(p);
        });
    }
}
