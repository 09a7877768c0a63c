// Stand-in for the measurement "get user properties" worker task: fills the reference with the user
// properties of the origin (null = any) whose name starts with the prefix (null = any); names
// starting with "_" are internal and left out unless asked for.
package l5;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class j4_2 implements Runnable {
    public final p4_2 a;
    public final AtomicReference b;
    public final String c;
    public final String d;
    public final boolean e;

    public j4_2(p4_2 a, AtomicReference b, String c, String d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public void run() {
        ArrayList<f6_2> list = new ArrayList<>();
        for (f6_2 p : ((t3_2) a.s).userProperties) {
            if ((c == null || c.equals(p.x)) && (d == null || p.t.startsWith(d)) && (e || !p.t.startsWith("_"))) list.add(p);
        }
        synchronized (b) {
            b.set(list);
            b.notifyAll();
        }
    }
}
