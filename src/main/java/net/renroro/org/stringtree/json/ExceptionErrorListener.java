/*
 * Turns a read's collected error lines into one IllegalArgumentException at the end of that read;
 * a read without errors passes.
 */
package net.renroro.org.stringtree.json;

/** Throws an {@link IllegalArgumentException} with the collected errors when a read had any. */
public class ExceptionErrorListener extends BufferErrorListener {

  @Override
  public void end() {
    if (buffer.length() > 0) {
      throw new IllegalArgumentException(buffer.toString());
    }
  }
}
