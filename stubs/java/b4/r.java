// Stand-in for the ads settings singleton: d = the instance, c = its flag reader.
package b4;

import c5.lj;

public class r {
    public static final r d = new r();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(lj flag) {
            return flag.d();
        }
    }
}
