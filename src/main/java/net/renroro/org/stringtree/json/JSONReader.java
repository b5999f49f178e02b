/*
 * Parses a whole JSON text into maps, lists and plain values with one shared Jackson ObjectMapper.
 * Subclasses override read but reuse parse.
 */
package net.renroro.org.stringtree.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads JSON text into plain Java values: an object becomes a {@code Map}, an array a {@code List},
 * a whole number a {@code Long}, a fraction a {@code Double}, and strings, booleans and null stay
 * themselves. Bad JSON throws {@link IllegalArgumentException}.
 */
public class JSONReader {
  /**
   * USE_LONG_FOR_INTS makes every integer a Long, even 1. FAIL_ON_TRAILING_TOKENS rejects any text
   * after the first value, as in {"a": 1} trailing.
   */
  private static final ObjectMapper MAPPER = new ObjectMapper()
      .enable(DeserializationFeature.USE_LONG_FOR_INTS)
      .enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

  public Object read(String string) {
    try {
      return parse(string);
    }
    catch (JsonProcessingException e) {
      throw new IllegalArgumentException(e.getOriginalMessage(), e);
    }
  }

  protected Object parse(String string) throws JsonProcessingException {
    return MAPPER.readValue(string, Object.class);
  }
}
