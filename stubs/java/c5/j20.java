// Stand-in for the ads background executor holder.
package c5;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class j20 {
    public static final Executor b = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ads-background");
        t.setDaemon(true);
        return t;
    });
}
