/*
 * Small static string helpers that build and split comma lists, such as the field-name sets the
 * pay method invokes make.
 */
package net.renroro.org.springframework.util;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Miscellaneous {@link String} utility methods. */
public abstract class StringUtils {

  /** Checks whether the given String is not null and contains at least one non-whitespace character. */
  public static boolean hasText(String str) {
    return str != null && str.trim().length() > 0;
  }

  /** Joins the elements of the given array with commas; a null or empty array gives "". */
  public static String arrayToCommaDelimitedString(Object[] arr) {
    StringBuilder sb = new StringBuilder();
    // The null check sits in the loop condition, so a null array skips the loop and returns "".
    for (int i = 0; arr != null && i < arr.length; i++) {
      if (i > 0) {
        sb.append(',');
      }
      sb.append(arr[i]);
    }
    return sb.toString();
  }

  /** Splits a comma delimited list into a set, keeping the first occurrence order; null gives an empty set. */
  public static Set<String> commaDelimitedListToSet(String str) {
    Set<String> set = new LinkedHashSet<String>();
    if (str != null && str.length() > 0) {
      // The limit of -1 keeps empty pieces, and nothing is trimmed, so "a,,b " gives the set "a",
      // "" and "b ".
      set.addAll(Arrays.asList(str.split(",", -1)));
    }
    return set;
  }
}
