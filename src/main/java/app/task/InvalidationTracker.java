package app.task;

import androidx.arch.core.internal.SafeIterableMap;

import java.util.HashSet;
import java.util.Set;

/**
 * Room-style invalidation tracker: observers watch tables by name, and TaskRunnable kind 0 tells
 * every observer (but the multi-instance client's own) which of its tables changed.
 */
public final class InvalidationTracker {

    public final SafeIterableMap<Observer, ObserverWrapper> observerMap = new SafeIterableMap<>();

    public final void addObserver(Observer observer) {
        synchronized (observerMap) {
            observerMap.putIfAbsent(observer, new ObserverWrapper(observer));
        }
    }

    public abstract static class Observer {
        public final String[] tables;

        public Observer(String... tables) {
            this.tables = tables;
        }

        public abstract void onInvalidated(Set<String> tables);
    }

    public static final class ObserverWrapper {
        public final Observer observer;

        public ObserverWrapper(Observer observer) {
            this.observer = observer;
        }

        // Tells the observer which of its tables are among the invalidated ones (names ignore case).
        public final void notifyByTableNames(String[] invalidated) {
            Set<String> matched = new HashSet<>();
            for (String table : observer.tables) {
                for (String name : invalidated) {
                    if (table.equalsIgnoreCase(name)) matched.add(table);
                }
            }
            if (!matched.isEmpty()) observer.onInvalidated(matched);
        }
    }
}
