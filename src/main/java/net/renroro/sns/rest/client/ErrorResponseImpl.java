/*
 * Mutable holder for the error code, constant and message an API response reports; setters allow
 * values to be changed after construction, and it is what ErrorResponseException reads its message
 * and code from.
 */
package net.renroro.sns.rest.client;

/**
 * KongAPI接口返回的错误信息
 * 
 */
public class ErrorResponseImpl implements ErrorResponse {
	private int errorCode;
	private String errorConstant;
	private String errorMsg;
	public ErrorResponseImpl(int errorCode, String errorConstant, String errorMsg) {
		this.errorCode = errorCode;
		this.errorConstant = errorConstant;
		this.errorMsg = errorMsg;
	}
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	@Override
	public String getErrorConstant() {
		return errorConstant;
	}
	public void setErrorConstant(String errorConstant) {
		this.errorConstant = errorConstant;
	}
	@Override
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
