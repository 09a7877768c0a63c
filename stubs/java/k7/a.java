// Stand-in for Firebase's Provider<T>.
package k7;

public interface a<T> {
    T get();
}
