// Stand-in for WorkManager's ConstraintListener: a = onConstraintChanged.
package x1;

public interface a<T> {
    void a(T state);
}
