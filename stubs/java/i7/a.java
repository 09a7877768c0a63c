// Stand-in for Firebase's Event<T>: a = its payload.
package i7;

public class a<T> {
    public final T a;

    public a(T a) {
        this.a = a;
    }
}
