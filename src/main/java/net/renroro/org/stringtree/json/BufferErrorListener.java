/*
 * Keeps the error lines of one read in the shared buffer, which start empties so that each read
 * reports only its own errors.
 */
package net.renroro.org.stringtree.json;

/**
 * Collects the errors of one read in {@link #buffer}, a line each with its offset. Subclasses say
 * what happens to them at {@link #end()}.
 */
public abstract class BufferErrorListener implements JSONErrorListener {
  protected StringBuffer buffer = new StringBuffer();

  public void start(String json) {
    buffer.setLength(0);
  }

  public void error(String message, int offset) {
    buffer.append(message).append(" at offset ").append(offset).append('\n');
  }
}
