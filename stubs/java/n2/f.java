// Stand-in for Facebook's conversions-API request state: a = accepted HTTP codes, b = codes worth a
// retry, b() = the queued events, e = the retry count.
package n2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class f {
    public static final HashSet<Integer> a = new HashSet<>(Arrays.asList(200, 202));
    public static final HashSet<Integer> b = new HashSet<>(Arrays.asList(503, 504, 429));
    public static final List d = new ArrayList();
    public static int e;

    public static List b() {
        return d;
    }
}
