// Stand-in for Play Billing's per-SKU query parameter (g2.u_2).
package g2;

public final class u_2 {
    public final String a;

    public u_2(String sku) {
        this.a = sku;
    }
}
