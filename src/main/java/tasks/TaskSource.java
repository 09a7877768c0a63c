/*
 * Producer side of a PendingTask: completes its one task, and completing it twice throws.
 */
package tasks;

public final class TaskSource {
    public final PendingTask task = new PendingTask<>();

    public final void setResult(Object result) {
        this.task.setResult(result);
    }

    public final void setException(Exception exception) {
        this.task.setException(exception);
    }
}
