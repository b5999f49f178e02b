/*
 * Read-only pair of the HTTP status and the body text of one KongAPI response. RestClient.execute
 * builds it with the whole body decoded as UTF-8.
 */
package net.renroro.sns.rest.client.rest;

import net.renroro.org.springframework.http.HttpStatus;

/**
 * 一次KongAPI调用的响应：状态和内容
 * 
 */
public class HttpResponseContent {
	private HttpStatus httpStatus;
	private String body;

	public HttpResponseContent(HttpStatus httpStatus, String body) {
		this.httpStatus = httpStatus;
		this.body = body;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

	public String getBody() {
		return body;
	}
}
