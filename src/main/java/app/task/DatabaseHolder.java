package app.task;

import java.util.Set;

/**
 * Multi-instance invalidation client of a database: it owns the tracker that TaskRunnable kind 0
 * notifies when another instance reports changed tables.
 */
public final class DatabaseHolder {

    public final InvalidationTracker invalidationTracker;

    public DatabaseHolder(InvalidationTracker invalidationTracker) {
        this.invalidationTracker = invalidationTracker;
    }

    /**
     * The client's own observer, which reports this instance's changes to the others; it is skipped
     * when changes arrive from them, so they are not sent back.
     */
    public static class TableObserver extends InvalidationTracker.Observer {
        public TableObserver(String... tables) {
            super(tables);
        }

        @Override
        public void onInvalidated(Set<String> tables) {
        }
    }
}
