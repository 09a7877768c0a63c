// Stand-in for androidx.work.ListenableWorker: only getForegroundInfoAsync(), which a worker supplies.
package androidx.work;

public abstract class ListenableWorker {
    public abstract Object getForegroundInfoAsync();
}
