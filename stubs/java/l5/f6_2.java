// Stand-in for the measurement user-attribute parcel: t = name, x = origin, u() = value (may be null).
package l5;

public class f6_2 {
    public final String t;
    public final String x;
    public final Object v;

    public f6_2(String t, String x, Object v) {
        this.t = t;
        this.x = x;
        this.v = v;
    }

    public Object u() {
        return v;
    }
}
