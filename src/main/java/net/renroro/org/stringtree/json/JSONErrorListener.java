/*
 * Declares callbacks taking a JSON string, offset-tagged error messages, and an end signal.
 */
package net.renroro.org.stringtree.json;

public interface JSONErrorListener {
  public void start(String json);

  public void error(String message, int offset);

  public void end();
}
