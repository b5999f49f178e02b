package net.renroro.org.springframework.web.client;

import java.io.IOException;

import net.renroro.org.springframework.http.client.ClientHttpRequest;

/**
 * Callback interface for code that operates on a {@link net.renroro.org.springframework.http.client.ClientHttpRequest}. Allows to manipulate
 * the request headers, and write to the request body.
 */
public interface RequestCallback {

  /**
   * Gets called by {@link RestTemplate#execute} with an opened <code>ClientHttpRequest</code>. Does not need to care about closing
   * the request.
   */
  void doWithRequest(ClientHttpRequest request) throws IOException;

}
