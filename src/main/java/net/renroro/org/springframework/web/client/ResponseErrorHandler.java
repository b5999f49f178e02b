package net.renroro.org.springframework.web.client;

import java.io.IOException;

import net.renroro.org.springframework.http.client.ClientHttpResponse;

/** Strategy interface used by the {@link RestTemplate} to determine whether a particular response has an error or not. */
public interface ResponseErrorHandler {

  /**
	 * Indicates whether the supplied response has an error.
	 */
	boolean hasError(ClientHttpResponse response) throws IOException;

	/**
	 * Handles the error in the given response.
	 */
	void handleError(ClientHttpResponse response) throws IOException;

}
