// Stand-in for WorkManager's DelayMetCommandHandler: a = its pending step; b(handler) runs it once.
package androidx.work.impl.background.systemalarm;

public class c_2 {
    public Runnable a;

    public static void b(c_2 handler) {
        Runnable step;
        synchronized (handler) {
            step = handler.a;
            handler.a = null;
        }
        if (step != null) step.run();
    }
}
