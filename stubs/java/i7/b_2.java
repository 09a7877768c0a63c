// Stand-in for Firebase's EventHandler<T>: a = handle.
package i7;

public interface b_2<T> {
    void a(a<T> event);
}
