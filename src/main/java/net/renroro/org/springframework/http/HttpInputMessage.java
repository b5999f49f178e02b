package net.renroro.org.springframework.http;

import java.io.IOException;
import java.io.InputStream;

/** Represents a HTTP input message, consisting of {@linkplain #getHeaders() headers} and a readable {@linkplain #getBody() body}. */
public interface HttpInputMessage extends HttpMessage {
  /** Returns the body of the message as an input stream. */
  public InputStream getBody() throws IOException;
}
