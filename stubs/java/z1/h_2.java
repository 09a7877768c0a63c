// Stand-in for WorkManager's ConstraintTracker: e = the current state handed to its listeners.
package z1;

public class h_2 {
    public volatile Object e;
}
