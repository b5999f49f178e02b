package net.renroro.org.springframework.http.client;

import java.io.IOException;

import net.renroro.org.springframework.http.HttpInputMessage;
import net.renroro.org.springframework.http.HttpStatus;

/** Represents a client-side HTTP response. Obtained via an execution of a {@link ClientHttpRequest}. */
public interface ClientHttpResponse extends HttpInputMessage {

  /**
	 * Returns the HTTP status code of the response.
	 */
	HttpStatus getStatusCode() throws IOException;

	/**
	 * Returns the HTTP status text of the response.
	 */
	String getStatusText() throws IOException;

	/**
	 * Close this response, freeing any resources created.
	 */
	void close();

}
