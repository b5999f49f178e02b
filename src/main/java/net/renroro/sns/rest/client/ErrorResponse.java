package net.renroro.sns.rest.client;

/**
 * KongAPI接口返回的错误信息接口
 * 
 */
public interface ErrorResponse {
	/**
	 * API错误代码
	 */
	public int getErrorCode();

	/**
	 * API错误常量
	 */
	public String getErrorConstant();

	/**
	 * API错误消息
	 */
	public String getErrorMsg();

}
