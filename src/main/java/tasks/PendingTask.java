/*
 * Keeps a one-shot outcome, either a result or an exception, under a private lock, plus a queue of
 * listener entries. Each setter marks the task complete under the lock, then flushes the queue
 * outside it, so listeners are not run while the lock is held. A listener added after completion
 * is only told when flushIfComplete is called.
 */
package tasks;

import java.util.ArrayDeque;

/**
 * A task that completes once, with a result or an exception, and tells its listeners.
 */
public final class PendingTask<T> {
    public final Object lock = new Object();
    public boolean complete;
    public Exception exception;
    public T result;
    public final Listeners listeners = new Listeners();

    public final void setResult(T result) {
        synchronized (this.lock) {
            // A second completion of either kind throws, so a task keeps its first outcome.
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
        }
        this.listeners.flush(this);
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listeners.flush(this);
    }

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && this.exception == null;
        }
    }

    public final void flushIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.flush(this);
    }

    public static final class Listeners {
        public final ArrayDeque<CompleteListenerEntry> queue = new ArrayDeque<>();

        public final synchronized void add(CompleteListenerEntry entry) {
            this.queue.add(entry);
        }

        // Each registered listener is told once, then dropped.
        public final void flush(PendingTask task) {
            CompleteListenerEntry entry;
            while (true) {
                synchronized (this) {
                    // Only the poll is synchronized, so add can run during delivery. Because poll
                    // removes the entry, two concurrent flushes never deliver the same entry
                    // twice.
                    entry = this.queue.poll();
                }
                if (entry == null) {
                    return;
                }
                entry.deliver(task);
            }
        }
    }
}
