// Stand-in for com.facebook.FacebookException.
package l2;

public class n_2 extends RuntimeException {
    public n_2(String message, Throwable cause) {
        super(message, cause);
    }
}
