/*
 * Pairs a completion listener with the executor that runs it, so the listener is called on that
 * executor's thread rather than the completing one.
 */
package tasks;

import concurrent.CallbackExecutor;

public final class CompleteListenerEntry {
    public final CallbackExecutor executor;
    public final Listener listener;

    public CompleteListenerEntry(CallbackExecutor executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final void deliver(final PendingTask task) {
        // The listener runs wherever the executor puts it; with MAIN_THREAD that is a later
        // main-looper turn.
        this.executor.execute(() -> this.listener.onComplete(task));
    }

    public interface Listener {
        void onComplete(PendingTask task);
    }
}
