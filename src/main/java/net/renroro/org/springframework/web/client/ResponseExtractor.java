package net.renroro.org.springframework.web.client;

import java.io.IOException;

import net.renroro.org.springframework.http.client.ClientHttpResponse;

/**
 * Generic callback interface used by {@link RestTemplate}'s retrieval methods Implementations of this interface perform the actual
 * work of extracting data from a {@link net.renroro.org.springframework.http.client.ClientHttpResponse}, but don't need to worry about exception
 * handling or closing resources.
 */
public interface ResponseExtractor<T> {

  /**
   * Extracts data from the given <code>ClientHttpResponse</code> and returns it.
   * 
   * @param response the HTTP response
   * @return the extracted data
   * @throws IOException in case of I/O errors
   */
  T extractData(ClientHttpResponse response) throws IOException;

}
