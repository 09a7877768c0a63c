// Stand-in for the measurement current-screen info: a = screen name, b = screen class.
package l5;

public class u4_2 {
    public final String a;
    public final String b;

    public u4_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
