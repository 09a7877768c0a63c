// Stand-in for Play Billing's BillingResult (g2.d_2): a response code and a debug message.
package g2;

public final class d_2 {
    public final int a;
    public final String b;

    public d_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
