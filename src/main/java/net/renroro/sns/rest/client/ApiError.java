/*
 * Unchecked, so callers are not forced to catch it; the two-argument form keeps the underlying
 * cause.
 */
package net.renroro.sns.rest.client;

/**
 * KongAPI调用失败的错误
 * 
 */
public class ApiError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ApiError() {
	}

	public ApiError(String message, Throwable throwable) {
		super(message, throwable);
	}
}
