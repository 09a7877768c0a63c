/*
 * Runs a task chosen by kind; for any kind other than 0 it adds second to one of two collections
 * of an f7.q_2 while holding that object's lock.
 */
package app.task;

public final class SetAddRunnable implements Runnable {


    public final int kind;
    public final Object first;
    public final Object second;
    public SetAddRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((QueryHolder) first, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) second, "$sql");

                ((QueryHolder) first).getClass();
                throw null;
            default:
                f7.q_2 target = (f7.q_2) first;
                Object obj = second;

                // Adds the provider itself while the set is pending, else its resolved value.
                synchronized (target) {
                    (target.b == null ? target.a : target.b).add(target.b == null ? obj : ((k7.a) obj).get());
                }
                return;
        }


    }

}
