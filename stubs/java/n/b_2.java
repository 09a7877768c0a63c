// Stand-in for androidx.arch.core SafeIterableMap: insertion-ordered; iterating walks a snapshot, so
// the map may change meanwhile.
package n;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2<K, V> implements Iterable<Map.Entry<K, V>> {
    final LinkedHashMap<K, V> a = new LinkedHashMap<>();

    public synchronized V putIfAbsent(K key, V value) {
        return a.putIfAbsent(key, value);
    }

    @Override
    public synchronized Iterator<Map.Entry<K, V>> iterator() {
        List<Map.Entry<K, V>> list = new ArrayList<>();
        for (Map.Entry<K, V> e : a.entrySet()) list.add(new AbstractMap.SimpleImmutableEntry<>(e));
        return new e_2<>(list.iterator());
    }

    public static class e_2<K, V> implements Iterator<Map.Entry<K, V>> {
        final Iterator<Map.Entry<K, V>> a;

        e_2(Iterator<Map.Entry<K, V>> a) {
            this.a = a;
        }

        public boolean hasNext() {
            return a.hasNext();
        }

        public Map.Entry<K, V> next() {
            return a.next();
        }
    }
}
