// Stand-in for Firebase's LazySet: a = the providers while pending, b = the resolved set (null until then).
package f7;

import java.util.HashSet;
import java.util.Set;

public class q_2 {
    public final Set a = new HashSet();
    public volatile Set b;
}
