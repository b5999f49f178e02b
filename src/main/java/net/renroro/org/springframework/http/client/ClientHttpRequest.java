package net.renroro.org.springframework.http.client;

import java.io.IOException;

import net.renroro.org.springframework.http.HttpMethod;
import net.renroro.org.springframework.http.HttpOutputMessage;

/** Represents a client-side HTTP request. */
public interface ClientHttpRequest extends HttpOutputMessage {

	/**
	 * Returns the HTTP method of the request.
	 */
	HttpMethod getMethod();

	/**
	 * Executes this request, resulting in a {@link ClientHttpResponse} that can be read.
	 */
	ClientHttpResponse execute() throws IOException;

}
