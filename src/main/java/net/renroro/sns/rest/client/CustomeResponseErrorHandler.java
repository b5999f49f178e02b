/*
 * Changes which HTTP statuses count as errors: only 200 and 500 pass, so a 500 body reaches normal
 * response parsing while all other statuses take DefaultResponseErrorHandler's error path.
 */
package net.renroro.sns.rest.client;

import net.renroro.org.springframework.http.HttpStatus;
import net.renroro.org.springframework.web.client.DefaultResponseErrorHandler;

/**
 * 对应{@code RestTemplate.exchange}方法：返回客户端的失败代码
 * 
 */
public class CustomeResponseErrorHandler extends DefaultResponseErrorHandler{
	@Override
	protected boolean hasError(HttpStatus statusCode) {
		return !(statusCode.value() == 200 || statusCode.value() == 500);
	}
}
