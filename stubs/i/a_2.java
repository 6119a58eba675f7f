// Stands in for the library's array map.
package i;

import java.util.LinkedHashMap;

public final class a_2<K, V> extends LinkedHashMap<K, V> {
}
