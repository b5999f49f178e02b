/*
 * Signals an API response that could not be interpreted, keeping the raw body for diagnosis; the
 * constructor is package-private so only this package raises it.
 */
package net.renroro.sns.rest.client;

/**
 * KongAPI返回的响应不一致的错误
 * 
 */
public class InvalidResponseException extends ClientException {
	private static final long serialVersionUID = 1L;
	private String responseData;

	InvalidResponseException(String message, String responseData) {
		super(message);
		this.responseData = responseData;
	}

	/**
	 * Returns the original response data.
	 * 
	 * @return API响应数据
	 */
	public String getResponseData() {
		return responseData;
	}

}
