/*
 * Declares client operations for each HTTP method, each in two forms: URL variables passed
 * positionally as varargs, or by name in a map. GET returns a typed body object, HEAD returns
 * headers, POST returns a location, OPTIONS returns allowed methods, and PUT and DELETE return
 * nothing. The execute methods are the general form, taking a request callback and a response
 * extractor.
 */
package net.renroro.org.springframework.web.client;

import java.net.URI;
import java.util.Map;
import java.util.Set;

import net.renroro.org.springframework.http.HttpHeaders;
import net.renroro.org.springframework.http.HttpMethod;

public interface RestOperations {
  // GET
  <T> T getForObject(String url, Class<T> responseType, String... urlVariables) throws RestClientException;

  <T> T getForObject(String url, Class<T> responseType, Map<String, String> urlVariables) throws RestClientException;

  // HEAD
  HttpHeaders headForHeaders(String url, String... urlVariables) throws RestClientException;

  /**
   * In the map overloads, URL variables are looked up by name instead of by position.
   */
  HttpHeaders headForHeaders(String url, Map<String, String> urlVariables) throws RestClientException;

  // POST
  URI postForLocation(String url, Object request, String... urlVariables) throws RestClientException;

  /**
   * Declared to return a URI rather than a body object, unlike getForObject.
   */
  URI postForLocation(String url, Object request, Map<String, String> urlVariables) throws RestClientException;

  // PUT
  void put(String url, Object request, String... urlVariables) throws RestClientException;

  /**
   * Declares no result, so a failure can only surface through RestClientException.
   */
  void put(String url, Object request, Map<String, String> urlVariables) throws RestClientException;

  // DELETE
  void delete(String url, String... urlVariables) throws RestClientException;

  void delete(String url, Map<String, String> urlVariables) throws RestClientException;

  // OPTIONS
  Set<HttpMethod> optionsForAllow(String url, String... urlVariables) throws RestClientException;

  /**
   * Yields HttpMethod values rather than raw header text.
   */
  Set<HttpMethod> optionsForAllow(String url, Map<String, String> urlVariables) throws RestClientException;

  // general execution
  <T> T execute(String url, HttpMethod method, RequestCallback requestCallback, ResponseExtractor<T> responseExtractor,
      String... urlVariables) throws RestClientException;

  <T> T execute(String url, HttpMethod method, RequestCallback requestCallback, ResponseExtractor<T> responseExtractor,
      Map<String, String> urlVariables) throws RestClientException;

}
