// Stand-in for an ads SDK flag: a = name, b = default, c = the value loaded by vj.a(Context).
package c5;

public class lj {
    public final String a;
    public final boolean b;
    public volatile Boolean c;

    public lj(String a, boolean b) {
        this.a = a;
        this.b = b;
    }

    public Object d() {
        return c != null ? c : b;
    }
}
