/*
 * Unchecked exception for HTTP-level failures; RestTemplate wraps an IOException in it and keeps
 * that exception as the cause.
 */
package net.renroro.org.springframework.web.client;

/** Base class for exceptions thrown by {@link RestTemplate} whenever it encounters client-side HTTP errors. */
public class RestClientException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public RestClientException(String msg) {
    super(msg);
  }

  public RestClientException(String msg, Throwable ex) {
    super(msg, ex);
  }
}
