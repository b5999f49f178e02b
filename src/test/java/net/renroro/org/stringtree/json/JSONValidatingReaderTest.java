/*
 * Checks JSONValidatingReader with both listeners. A valid object and a bare number read into
 * plain Java values. Bad JSON throws with ExceptionErrorListener. With StdoutStreamErrorListener
 * the error is printed and read returns null.
 */
package net.renroro.org.stringtree.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class JSONValidatingReaderTest {

  @Test
  public void readsObjectsArraysAndEachKindOfValue() {
    Map<String, Object> expected = new LinkedHashMap<String, Object>();
    expected.put("user_id", 1001L);
    // Jackson reads 2.5 as a Double and {} as an empty map, which by Map.equals equals
    // Collections.emptyMap().
    expected.put("values", Arrays.asList(2.5, "text", true, null, Collections.emptyMap()));
    assertEquals(expected, new JSONValidatingReader(new ExceptionErrorListener())
        .read("{\"user_id\": 1001, \"values\": [2.5, \"text\", true, null, {}]}"));
    assertEquals(1001L, new JSONValidatingReader(new ExceptionErrorListener()).read("1001"));
  }

  @Test(expected = IllegalArgumentException.class)
  public void badJsonThrowsWithTheExceptionListener() {
    new JSONValidatingReader(new ExceptionErrorListener()).read("[1, 2");
  }

  @Test
  public void badJsonIsPrintedWithTheStdoutListener() {
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.out is swapped for a buffer so the listener's printed error can be inspected, and it
    // is restored in finally even if the assertion fails.
    System.setOut(new PrintStream(printed, true));
    try {
      // The trailing word fails only because the reader rejects trailing tokens; the object before
      // it is valid.
      assertNull(new JSONValidatingReader(new StdoutStreamErrorListener()).read("{\"a\": 1} trailing"));
    }
    finally {
      System.setOut(stdout);
    }
    assertTrue(printed.toString(), printed.toString().contains("at offset"));
  }
}
