package net.renroro.org.springframework.http.client;

import java.io.IOException;
import java.net.URI;

import net.renroro.org.springframework.http.HttpMethod;

/**
 * Factory for {@link ClientHttpRequest} objects. New implementations can combine various features
 * like HTTP authentication and HTTP connection pooling.
 */
public interface ClientHttpRequestFactory {

	/** Creates a new {@link ClientHttpRequest} for the specified URI and HTTP method. */
	public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException;
}
