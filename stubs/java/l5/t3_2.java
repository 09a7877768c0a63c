// Stand-in for the GMS measurement service object behind AppMeasurement: keeps logged events, user
// properties and conditional user properties in memory, with one worker thread for the property work;
// the app-instance id and first-open time are kept in preferences, the current screen follows the
// resumed activity.
package l5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class t3_2 {
    public final Clock F = Clock.systemUTC();
    public final List<Bundle> events = new CopyOnWriteArrayList<>();
    public final List<f6_2> userProperties = new CopyOnWriteArrayList<>();
    public final List<Bundle> conditional = new ArrayList<>(); // worker thread only
    final Monitor monitor = new Monitor();
    final Worker worker = new Worker();
    final Screens screens = new Screens();
    final EventIds ids = new EventIds();
    final y0_2 exposure = new y0_2(this);
    final p4_2 helper;

    public t3_2(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("measurement", 0);
        if (!prefs.contains("app_instance_id")) {
            prefs.edit().putString("app_instance_id", UUID.randomUUID().toString().replace("-", ""))
                    .putLong("first_open_time", F.millis()).apply();
        }
        helper = new p4_2(this, prefs.getString("app_instance_id", null));
        userProperties.add(new f6_2("_fot", "auto", prefs.getLong("first_open_time", 0)));
        if (app instanceof Application) ((Application) app).registerActivityLifecycleCallbacks(screens);
    }

    public Monitor C() {
        return monitor;
    }

    public Worker F() {
        return worker;
    }

    public y0_2 j() {
        return exposure;
    }

    public p4_2 s() {
        return helper;
    }

    public Screens t() {
        return screens;
    }

    public EventIds w() {
        return ids;
    }

    public static final class Monitor {
        public final p2_2 x = new p2_2();
    }

    public static final class EventIds {
        final AtomicLong a = new AtomicLong(new Random().nextInt(Integer.MAX_VALUE));

        public long n0() {
            return a.incrementAndGet();
        }
    }

    // The measurement worker: one thread, m() tells whether the caller is on it.
    public static final class Worker {
        volatile Thread thread;
        final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "Measurement Worker");
            t.setDaemon(true);
            return thread = t;
        });

        public boolean m() {
            return Thread.currentThread() == thread;
        }

        public void post(Runnable r) {
            executor.execute(r);
        }

        // Runs r on the worker and waits at most timeout ms for it to fill the reference.
        public void h(AtomicReference ref, long timeout, String what, Runnable r) {
            synchronized (ref) {
                post(r);
                long end = System.nanoTime() + timeout * 1000000L;
                try {
                    for (long left = timeout; ref.get() == null && left > 0; left = (end - System.nanoTime()) / 1000000L) {
                        ref.wait(left);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    // The current screen: the last resumed activity (name = simple class name, class = class name).
    public static final class Screens implements Application.ActivityLifecycleCallbacks {
        public volatile u4_2 u;

        public void onActivityResumed(Activity a) {
            u = new u4_2(a.getClass().getSimpleName(), a.getClass().getName());
        }

        public void onActivityCreated(Activity a, Bundle b) {}

        public void onActivityStarted(Activity a) {}

        public void onActivityPaused(Activity a) {}

        public void onActivityStopped(Activity a) {}

        public void onActivitySaveInstanceState(Activity a, Bundle b) {}

        public void onActivityDestroyed(Activity a) {}
    }
}
