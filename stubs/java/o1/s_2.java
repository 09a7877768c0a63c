// Stand-in for the measurement base of services: s is the measurement service object they belong to.
package o1;

public class s_2 {
    public final Object s;

    public s_2(Object s) {
        this.s = s;
    }
}
