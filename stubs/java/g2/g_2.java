// Stand-in for Play Billing's merged timeout runnable (g2.g_2).
package g2;

import purchase.SkuDetailsCallback;

public final class g_2 implements Runnable {
    public final int kind;
    public final Object target;

    public g_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // kind 0: the SKU-details query timed out; the callback gets no details.
        if (kind == 0) {
            ((SkuDetailsCallback) target).b(null);
        }
    }
}
