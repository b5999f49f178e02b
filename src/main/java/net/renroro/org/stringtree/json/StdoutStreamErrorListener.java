/*
 * On end, prints the inherited buffer's contents to standard output.
 */
package net.renroro.org.stringtree.json;

public class StdoutStreamErrorListener extends BufferErrorListener {

  @Override
  public void end() {
    System.out.print(buffer.toString());
  }
}
