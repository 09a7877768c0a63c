/*
 * Runs one of three actions chosen by kind on first and second. It either re-queues or drops
 * processed events according to a response code, or runs a callback and then schedules a button
 * reset on a HomeFragment's handler.
 */
package app.task;

import home.ResetButtonRunnable;

import com.braredor.fragments.HomeFragment;

import java.util.List;

public final class QueueRunnable implements Runnable{

    public final int kind;
    public final Object first;
    public final Object second;


    public QueueRunnable(Object first , int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((QueryHolder) first, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) second, "$query");

                ((QueryHolder) first).getClass();
                throw null;

            case 1:
                Integer responseCode = (Integer) first;
                List<?> processedEvents = (List<?>) second;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(processedEvents, "$processedEvents");
                // A code listed in n2.f.a ends the task at once; only a code in n2.f.b leads to a
                // re-queue, and any other code leaves the queue untouched.
                if (!kotlin.collections.CollectionsKt.contains(n2.f.a, responseCode)) {
                    if (kotlin.collections.CollectionsKt.contains(n2.f.b, responseCode)) {
                        int i2 = n2.f.e;
                        // After five retries the pending events are dropped.
                        if (i2 >= 5) {
                            n2.f.b().clear();
                            n2.f.e = 0;
                        } else {
                            // Inserting at index 0 puts the returned events ahead of any queued
                            // since. Example: with e at 4 the events are re-queued and e becomes
                            // 5; the next such code finds 5, clears the list and resets e to 0.
                            n2.f.b().addAll(0, (List) processedEvents);
                            n2.f.e = i2 + 1;
                        }
                    }
                }
                return;

            default:
                HomeFragment fragment = (HomeFragment) first;
                Runnable callback = (Runnable) second;
                callback.run();
                // The callback runs synchronously first, and then a ResetButtonRunnable of kind 4
                // is posted 2500 ms later on the fragment's handler.
                fragment.handler.postDelayed(new ResetButtonRunnable(4, fragment), 2500L);
                return;

        }

    }

}
