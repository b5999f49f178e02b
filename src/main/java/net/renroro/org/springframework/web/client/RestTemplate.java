/*
 * Runs one HTTP exchange per execute. The factory opens a request, the callback fills in its
 * headers and body, and the request is sent. The error handler may then throw, and otherwise the
 * extractor turns the response into the result. The response is closed in every case, so an
 * extractor must finish reading the body before it returns.
 */
package net.renroro.org.springframework.web.client;

import java.io.IOException;
import java.net.URI;

import net.renroro.org.springframework.http.HttpMethod;
import net.renroro.org.springframework.http.client.ClientHttpRequest;
import net.renroro.org.springframework.http.client.ClientHttpRequestFactory;
import net.renroro.org.springframework.http.client.ClientHttpResponse;
import net.renroro.org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Client-side HTTP access. It creates each request through its {@link ClientHttpRequestFactory},
 * lets a {@link RequestCallback} write it, checks the response with its {@link ResponseErrorHandler}
 * and hands it to a {@link ResponseExtractor}.
 */
public class RestTemplate {
  private ClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();

  private ResponseErrorHandler errorHandler = new DefaultResponseErrorHandler();

  /** Sets the error handler; by default a {@link DefaultResponseErrorHandler}. */
  public void setErrorHandler(ResponseErrorHandler errorHandler) {
    this.errorHandler = errorHandler;
  }

  /**
   * Executes the HTTP method to the given URL, preparing the request with the {@link RequestCallback},
   * and reading the response with a {@link ResponseExtractor}.
   * 
   * @return an arbitrary object, as returned by the {@link ResponseExtractor}
   */
  public <T> T execute(String url, HttpMethod method, RequestCallback requestCallback, ResponseExtractor<T> responseExtractor)
      throws RestClientException {
    ClientHttpResponse response = null;
    try {
      ClientHttpRequest request = requestFactory.createRequest(URI.create(url), method);
      // A null callback sends the request with no headers or body set here.
      if (requestCallback != null) {
        requestCallback.doWithRequest(request);
      }
      response = request.execute();
      // If handleError returns instead of throwing, the extractor still runs on the error
      // response.
      if (errorHandler.hasError(response)) {
        errorHandler.handleError(response);
      }
      return responseExtractor == null ? null : responseExtractor.extractData(response);
    }
    catch (IOException ex) {
      throw new RestClientException("I/O error: " + ex.getMessage(), ex);
    }
    finally {
      if (response != null) {
        response.close();
      }
    }
  }
}
