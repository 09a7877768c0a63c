// Stand-in for the GMS Preconditions: h = checkNotNull, e = checkNotEmpty.
package u4;

public class l_2 {
    public static Object h(Object o) {
        if (o == null) throw new NullPointerException("null reference");
        return o;
    }

    public static String e(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return s;
    }
}
