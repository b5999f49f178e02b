/*
 * Decides from the status code alone whether a response failed, and on failure throws without
 * reading the body. RestTemplate calls hasError first and calls handleError only when it returns
 * true.
 */
package net.renroro.org.springframework.web.client;

import java.io.IOException;

import net.renroro.org.springframework.http.HttpStatus;
import net.renroro.org.springframework.http.client.ClientHttpResponse;

/**
 * Default implementation of the {@link ResponseErrorHandler} interface. A response with a status code
 * in the 4xx (client error) or 5xx (server error) series is an error.
 */
public class DefaultResponseErrorHandler implements ResponseErrorHandler {

  /** Delegates to {@link #hasError(HttpStatus)} with the response status code. */
  public boolean hasError(ClientHttpResponse response) throws IOException {
    return hasError(response.getStatusCode());
  }

  /** Whether the given status code is in the 4xx or 5xx series. */
  protected boolean hasError(HttpStatus statusCode) {
    // Integer division keeps the hundreds digit: 404 / 100 is 4 and 503 / 100 is 5, both errors,
    // while 302 / 100 is 3 and passes.
    int series = statusCode.value() / 100;
    return series == 4 || series == 5;
  }

  /** Throws a {@link RestClientException} naming the response status. */
  public void handleError(ClientHttpResponse response) throws IOException {
    throw new RestClientException("Error response: " + response.getStatusCode() + " " + response.getStatusText());
  }
}
