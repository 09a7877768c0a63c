// Stand-in for Play Billing's internal BillingResult constants (g2.r).
package g2;

public final class r {
    public static final d_2 a = new d_2(-1, "Service disconnected");
    public static final d_2 b = new d_2(-3, "Timeout communicating with service");
}
