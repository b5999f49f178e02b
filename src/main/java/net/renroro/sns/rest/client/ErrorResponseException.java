/*
 * Exception for an API call that came back with an error code; it carries the parsed ErrorResponse
 * and takes its message and code from it.
 */
package net.renroro.sns.rest.client;

/**
 * KongAPI调用后，返回错误码的异常
 * 
 */
public class ErrorResponseException extends ApiError {
	private static final long serialVersionUID = 1L;
	private ErrorResponse errorResponse;

	/**
	 * The message comes from errorResponse through getMessage, so no text is passed to the
	 * superclass.
	 */
	public ErrorResponseException(ErrorResponse errorResponse) {
		this.errorResponse = errorResponse;
	}

	public ErrorResponseException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public ErrorResponse getErrorResponse() {
		return errorResponse;
	}

	@Override
	public String getMessage() {
		// Without an error response, as after the (message, throwable) constructor, the superclass
		// message is used.
		if (errorResponse == null) {
			return super.getMessage();
		}
		return errorResponse.getErrorMsg();
	}

	@Override
	public String toString() {
		// Throwable.toString already includes getMessage(), so an error with code 10 and message
		// "x" prints as the class name, ": x (10)".
		String s = super.toString();
		if (errorResponse != null) {
			s += " (" + errorResponse.getErrorCode() + ")";
		}
		return s;
	}
}
