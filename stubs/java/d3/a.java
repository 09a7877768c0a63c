// Stand-in for Facebook's CrashShieldHandler: a(o, t) marks o as crashing, b(o) tells whether it is.
package d3;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class a {
    static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean b(Object o) {
        return crashing.contains(o);
    }

    public static void a(Object o, Throwable t) {
        if (o != null) crashing.add(o);
    }
}
