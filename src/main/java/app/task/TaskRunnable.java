/*
 * Runs one of five tasks chosen by kind, each reading its inputs from first and second. The tasks
 * are: notifying a database's invalidation observers about changed tables, passing a value to a
 * list of listeners, completing or cancelling a future for a work item, publishing a one-time
 * install event through the Facebook SDK, and calling the key of a map entry with second.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import l2.d0_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {

    /**
     * 0 to 3 select fixed branches and any other value falls to the map-entry call; each branch
     * casts first and second to its own types, so a mismatch fails with ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((DatabaseHolder) first, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String[]) second, "$tables");
                InvalidationTracker tracker = ((DatabaseHolder) first).invalidationTracker;
                // The copy is made when the task runs; the observers' wrappers read the copy, not
                // the caller's array.
                String[] tables = Arrays.copyOf((String[]) second, ((String[]) second).length);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tables, "tables");
                // Iterating while holding observerMap's lock keeps the map from changing under the
                // loop for any code that takes the same lock.
                synchronized (tracker.observerMap) {
                    Iterator<Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper>> it = tracker.observerMap.iterator();
                    while (true) {
                        if (!it.hasNext()) break;


                        Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper> entry = it.next();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                        InvalidationTracker.Observer observer = entry.getKey();
                        InvalidationTracker.ObserverWrapper observerWrapper = entry.getValue();

                        observer.getClass();

                        // The client's own observer is skipped; every other one is told about the tables.
                        if (!(observer instanceof DatabaseHolder.TableObserver)) {
                            observerWrapper.notifyByTableNames(tables);
                        }

                    }
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    return;
                }

            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((List) first, "$listenersList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((z1.h_2) second, "this$0");
                // Listeners are called in list order, and e is read afresh for each call rather
                // than once before the loop.
                Iterator it = ((Iterable) first).iterator();
                while (it.hasNext()) {
                    ((x1.a) it.next()).a(((z1.h_2) second).e);
                }
                return;

            case 2:
                c2.v work = (c2.v) first;
                d2.c_2 future = (d2.c_2) second;
                // When work.s.s is a d2.a.b_2 the future is cancelled with interruption allowed;
                // otherwise it receives the worker's foreground-info future through k.
                if (!(work.s.s instanceof d2.a.b_2)) {
                    future.k(work.v_2.getForegroundInfoAsync());
                } else {
                    future.cancel(true);
                }
                return;

            case 3:
                Context applicationContext = (Context) first;
                String appId = (String) second;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applicationContext, "$applicationContext");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appId, "$applicationId");
                // The whole publish is skipped when d3.a.b returns true for l2.z_2.a_4, and any
                // Throwable escaping the inner block is handed to d3.a.a with the same key.
                if (!d3.a.b(l2.z_2.a_4)) {
                    try {
                        try {
                            com.facebook.internal.a appAttributionIdResult = com.facebook.internal.a.a_2.a(applicationContext);
                            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
                            // A stored value of 0, the default when the key is absent, marks an
                            // app id whose install ping has not been recorded.
                            long lastPing = sharedPreferences.getLong("ping" + appId, 0);
                            JSONObject installEvent = null;
                            try {
                                installEvent = t2.g_2.a(t2.g_2.a.MOBILE_INSTALL_EVENT, appAttributionIdResult, com.facebook.appevents.k_2.a.a(applicationContext), l2.z_2.f(applicationContext), applicationContext);
                            } catch (JSONException e) {
                                // The wrapped exception is caught by the catch below and logged,
                                // so a JSON failure ends this run without recording a ping.
                                throw new l2.n_2("An error occurred while publishing install.", e);
                            }
                            // For app id 123 the graph path is 123/activities.
                            String path = String.format("%s/activities", appId);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "java.lang.String.format(format, *args)");
                            l2.z_2.s.getClass();
                            d0_2 request = d0_2.c_2.h(null, path, installEvent, null);
                            // The ping time is stored only on the first successful publish.
                            if (lastPing == 0) {
                                // c() is called only inside this branch, so when a ping time is
                                // already stored the request is built but c() never runs; the time
                                // is saved only if the result's c field is null.
                                if (request.c().c == null) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    edit.putLong("ping" + appId, currentTimeMillis);
                                    edit.apply();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Facebook-publish", "Failed to publish install: " + e.getMessage(), e);
                        }
                    } catch (Throwable throwable) {
                        d3.a.a(l2.z_2.a_4, throwable);
                    }
                }
                return;

            default:
                ((i7.b_2) ((Map.Entry<?, ?>) first).getKey()).a((i7.a) second);
                return;
        }
    }
}
