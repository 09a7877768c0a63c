/*
 * Runs one fixed action chosen by kind on the object in first, cast to the type that branch
 * expects: kind 1 passes it to the static c_2.b, and any kind other than 0 or 1 calls proceed(2)
 * on it as a SplashActivity.
 */
package app.task;

import com.braredor.activities.SplashActivity;

public final class LifecycleRunnable implements Runnable {



    public final Object first;

    public final int kind;

    public LifecycleRunnable(int kind, Object first) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((StatementHolder) first, "this$0");

                ((StatementHolder) first).getClass();
                throw null;

            case 1:
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) first);
                return;

            default:
                ((SplashActivity) first).proceed(2);
                return;
        }
    }
}
