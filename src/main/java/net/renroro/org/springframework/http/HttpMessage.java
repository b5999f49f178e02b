package net.renroro.org.springframework.http;

/** Represents an HTTP request or response message, consisting of {@linkplain #getHeaders() headers}. */
public interface HttpMessage {

  /** Returns the headers of this message. */
  public HttpHeaders getHeaders();
}
