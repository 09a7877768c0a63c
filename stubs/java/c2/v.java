// Stand-in for WorkManager's WorkForegroundRunnable: s = its future, v_2 = its worker.
package c2;

import androidx.work.ListenableWorker;

public class v {
    public final d2.c_2 s;
    public final ListenableWorker v_2;

    public v(d2.c_2 s, ListenableWorker v_2) {
        this.s = s;
        this.v_2 = v_2;
    }
}
