/*
 * Keeps request and response headers as an insertion-ordered map from each name to its list of
 * values, so repeated headers keep their order. Lookups are case-sensitive, because the map
 * compares names with String.equals.
 */
package net.renroro.org.springframework.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.renroro.org.springframework.util.MultiValueMap;

/** Represents HTTP request and response headers, mapping header names to a list of values. */
public class HttpHeaders extends LinkedHashMap<String, List<String>> implements MultiValueMap<String, String> {
  private static final long serialVersionUID = 1L;

  public String getFirst(String headerName) {
    List<String> values = get(headerName);
    return values == null || values.isEmpty() ? null : values.get(0);
  }

  /**
   * Appends to the existing list and creates it on first use, so two adds under one name give two
   * values.
   */
  public void add(String headerName, String headerValue) {
    List<String> values = get(headerName);
    if (values == null) {
      values = new ArrayList<String>();
      put(headerName, values);
    }
    values.add(headerValue);
  }

  /**
   * Replaces any earlier values with a single-element list.
   */
  public void set(String headerName, String headerValue) {
    List<String> values = new ArrayList<String>();
    values.add(headerValue);
    put(headerName, values);
  }
}
