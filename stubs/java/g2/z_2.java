// Stand-in for Play Billing's SKU-details query Callable (g2.z_2): answers the requested SKUs
// (the details are the SKU strings) to the callback on the client's handler; a query on a
// client that is not connected fails and hands over null.
package g2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import purchase.SkuDetailsCallback;

public final class z_2 implements Callable<Object> {
    public final a client;
    public final String type;
    public final List params;
    public final SkuDetailsCallback callback;

    public z_2(a client, String type, List params, SkuDetailsCallback callback) {
        this.client = client;
        this.type = type;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public Object call() {
        List<String> details = null;
        if (client.B() && "subs".equals(type)) {
            details = new ArrayList<>();
            for (Object param : params) {
                details.add(((u_2) param).a);
            }
        }
        final List<String> answer = details;
        client.C().post(() -> callback.b(answer));
        return null;
    }
}
