/*
 * Reads status, headers and body from the HttpURLConnection that the request has already
 * connected. close disconnects that connection, so the body must be read before close.
 */
package net.renroro.org.springframework.http.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import net.renroro.org.springframework.http.HttpHeaders;
import net.renroro.org.springframework.http.HttpStatus;

/**
 * {@link ClientHttpResponse} over a {@link HttpURLConnection}. The body of an error status comes
 * from the connection's error stream.
 */
class SimpleClientHttpResponse implements ClientHttpResponse {
  private final HttpURLConnection connection;

  SimpleClientHttpResponse(HttpURLConnection connection) {
    this.connection = connection;
  }

  public HttpStatus getStatusCode() throws IOException {
    return HttpStatus.valueOf(connection.getResponseCode());
  }

  public String getStatusText() throws IOException {
    return connection.getResponseMessage();
  }

  /**
   * Builds a fresh HttpHeaders on every call, copying the connection's header lists.
   */
  public HttpHeaders getHeaders() {
    HttpHeaders headers = new HttpHeaders();
    for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
      // the status line is listed under a null name
      if (entry.getKey() != null) {
        headers.put(entry.getKey(), entry.getValue());
      }
    }
    return headers;
  }

  /**
   * getErrorStream is non-null only when the server answered with an error and sent a body. In
   * that case the error text is returned, where getInputStream would throw an IOException.
   */
  public InputStream getBody() throws IOException {
    InputStream errorStream = connection.getErrorStream();
    return errorStream != null ? errorStream : connection.getInputStream();
  }

  public void close() {
    connection.disconnect();
  }
}
