package net.renroro.org.springframework.http;

/** Enumeration of HTTP request methods. */
public enum HttpMethod {
  /**
   * Only these seven methods can be named; there is no constant for any other method.
   */
  GET, POST, HEAD, OPTIONS, PUT, DELETE, TRACE
}
