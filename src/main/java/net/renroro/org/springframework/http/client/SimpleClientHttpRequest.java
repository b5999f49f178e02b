/*
 * Collects headers and a body in memory and touches the network only in execute. execute copies
 * the headers onto the HttpURLConnection, writes the buffered body and returns a response over the
 * same connection. Headers and body must be complete before execute, because later writes are
 * never sent.
 */
package net.renroro.org.springframework.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import net.renroro.org.springframework.http.HttpHeaders;
import net.renroro.org.springframework.http.HttpMethod;

/**
 * {@link ClientHttpRequest} over a {@link HttpURLConnection}. The body is buffered and sent with the
 * headers on {@link #execute()}.
 */
class SimpleClientHttpRequest implements ClientHttpRequest {
  private final HttpURLConnection connection;

  private final HttpHeaders headers = new HttpHeaders();

  private final ByteArrayOutputStream body = new ByteArrayOutputStream();

  SimpleClientHttpRequest(HttpURLConnection connection) {
    this.connection = connection;
  }

  public HttpMethod getMethod() {
    return HttpMethod.valueOf(connection.getRequestMethod());
  }

  public HttpHeaders getHeaders() {
    return headers;
  }

  public OutputStream getBody() {
    return body;
  }

  public ClientHttpResponse execute() throws IOException {
    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
      for (String value : entry.getValue()) {
        connection.addRequestProperty(entry.getKey(), value);
      }
    }
    // SimpleClientHttpRequestFactory enables output only for POST and PUT; for other methods the
    // buffered body is ignored.
    if (connection.getDoOutput()) {
      // Fixing the length to the buffered size makes HttpURLConnection send a matching
      // Content-Length, so a 42-byte form goes out with Content-Length 42.
      connection.setFixedLengthStreamingMode(body.size());
      OutputStream out = connection.getOutputStream();
      body.writeTo(out);
      out.close();
    }
    connection.connect();
    return new SimpleClientHttpResponse(connection);
  }
}
