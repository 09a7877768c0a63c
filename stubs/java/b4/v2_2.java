// Stand-in for the ads query-info payload: a = the query string.
package b4;

public class v2_2 {
    public final String a;

    public v2_2(String a) {
        this.a = a;
    }
}
