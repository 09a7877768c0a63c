// Stand-in for WorkManager's AbstractFuture: s = its value (null while pending), a b_2 once cancelled.
package d2;

public abstract class a {
    public volatile Object s;

    public synchronized boolean cancel(boolean mayInterrupt) {
        if (s != null) return false;
        s = new b_2(mayInterrupt);
        return true;
    }

    // The Cancellation marker.
    public static final class b_2 {
        public final boolean a;

        public b_2(boolean a) {
            this.a = a;
        }
    }
}
