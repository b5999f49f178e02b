/*
 * Declares a map whose values are lists, plus first-value, add and set operations.
 */
package net.renroro.org.springframework.util;

import java.util.List;
import java.util.Map;

public interface MultiValueMap<K, V> extends Map<K, List<V>> {
  V getFirst(K key);

  void add(K key, V value);

  void set(K key, V value);

}
