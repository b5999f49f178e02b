/*
 * Reports parse failures to its listener in a fixed order: start, at most one error, then end,
 * which may throw.
 */
package net.renroro.org.stringtree.json;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * A {@link JSONReader} that reports bad JSON to its {@link JSONErrorListener} instead of throwing;
 * {@link #read(String)} then returns null, unless the listener throws.
 */
public class JSONValidatingReader extends JSONReader {
  private final JSONErrorListener listener;

  public JSONValidatingReader(JSONErrorListener listener) {
    this.listener = listener;
  }

  @Override
  public Object read(String string) {
    listener.start(string);
    Object ret = null;
    try {
      ret = parse(string);
    }
    catch (JsonProcessingException e) {
      // Jackson stops at the first problem, so one read reports at most one error; a missing
      // location is reported as offset 0.
      listener.error(e.getOriginalMessage(), e.getLocation() == null ? 0 : (int) e.getLocation().getCharOffset());
    }
    listener.end();
    return ret;
  }
}
