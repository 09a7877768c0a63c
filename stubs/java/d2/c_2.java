// Stand-in for WorkManager's SettableFuture: k = setFuture, taking the other future's value (or the
// other future itself while it is pending) unless this one is already done.
package d2;

public class c_2 extends a {
    public synchronized boolean k(Object future) {
        if (s != null || future == null) return false;
        Object value = future instanceof a ? ((a) future).s : null;
        s = value != null ? value : future;
        return true;
    }
}
