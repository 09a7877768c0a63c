// Stand-in for the measurement "get conditional user properties" worker task: fills the reference
// with the stored properties of the origin (null = any) whose name starts with the prefix (null = any).
package j4;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import l5.p4_2;
import l5.t3_2;

public class b_2 implements Runnable {
    public final p4_2 a;
    public final AtomicReference b;
    public final String c;
    public final String d;

    public b_2(p4_2 a, AtomicReference b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        ArrayList<Bundle> list = new ArrayList<>();
        for (Bundle p : ((t3_2) a.s).conditional) {
            if ((c == null || c.equals(p.getString("origin"))) && (d == null || p.getString("name").startsWith(d))) list.add(p);
        }
        synchronized (b) {
            b.set(list);
            b.notifyAll();
        }
    }
}
