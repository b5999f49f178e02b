package net.renroro.org.springframework.http;

import java.io.IOException;
import java.io.OutputStream;

/** Represents a HTTP request or response message, consisting of {@linkplain #getHeaders() headers} and a writable {@linkplain #getBody() body}. */
public interface HttpOutputMessage extends HttpMessage {
  /** Returns the body of the message as an output stream. */
  public OutputStream getBody() throws IOException;
}
