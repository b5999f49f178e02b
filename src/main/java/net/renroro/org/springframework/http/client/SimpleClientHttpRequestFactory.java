/*
 * Opens one HttpURLConnection per request and wraps it in a SimpleClientHttpRequest; nothing is
 * sent until that request executes.
 */
package net.renroro.org.springframework.http.client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

import net.renroro.org.springframework.http.HttpMethod;

/** {@link ClientHttpRequestFactory} implementation that uses standard J2SE facilities. */
public class SimpleClientHttpRequestFactory implements ClientHttpRequestFactory {

  public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
    connection.setDoInput(true);
    // This flag decides whether SimpleClientHttpRequest.execute writes a body at all.
    connection.setDoOutput(httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT);
    connection.setRequestMethod(httpMethod.name());
    return new SimpleClientHttpRequest(connection);
  }
}
