// Stand-in for Play Billing's BillingClientImpl (g2.a): an in-memory client that answers unpaid.
// Purchases exist only when a test adds one through addPurchase.
package g2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class a {
    /** Active subscription purchases, purchase token -> SKU. */
    public static final Map<String, String> purchases = new LinkedHashMap<>();
    public static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    public boolean ready;

    public a(Context context) {
        this.context = context;
    }

    /** Test hook: makes the store report an active purchase of sku with this token. */
    public static synchronized void addPurchase(String sku, String token) {
        purchases.put(token, sku);
    }

    /** Test hook: forgets every purchase. */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    /** True when token belongs to an active purchase (used by the backend stand-in for GPB). */
    public static synchronized boolean isActiveToken(String token) {
        return token != null && purchases.containsKey(token);
    }

    public void startConnection() {
        ready = true;
    }

    /** Tokens of the active subscription purchases; empty for an unpaid user. */
    public List<String> queryPurchases() {
        synchronized (a.class) {
            return new ArrayList<>(purchases.keySet());
        }
    }

    /** The purchase flow: the stand-in user never completes it, so it ends as not bought. */
    public d_2 launchBillingFlow(Activity activity, String sku) {
        return new d_2(1, "User canceled");
    }

    public boolean B() {
        return ready;
    }

    public Handler C() {
        return new Handler(Looper.getMainLooper());
    }

    public d_2 D() {
        return ready ? r.b : r.a;
    }

    /** Runs task in the background; runs onTimeout on handler when it has not finished in time. */
    public Future E(Callable task, long timeoutMs, final Runnable onTimeout, Handler handler) {
        final Future future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }
}
