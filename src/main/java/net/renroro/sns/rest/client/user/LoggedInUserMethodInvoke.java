/*
 * Calls USERS_GET_LOGGED_IN_USER with a session key and reads the plain-text response body as a
 * Long.
 */
package net.renroro.sns.rest.client.user;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * 
 * Method Name: LoggedInUserMethodInvoke
 * 
 * Description : 逻辑处理 Result 返回long
 *
 */
public class LoggedInUserMethodInvoke extends JsonMethodInvokeBase<Long> {

	
	public LoggedInUserMethodInvoke(String sessionKey) {
		super(KongApiMethod.USERS_GET_LOGGED_IN_USER, sessionKey);
	}

	@Override
	protected Long processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		// Whitespace around the body is trimmed first; a body that is not a decimal number makes
		// the Long constructor throw NumberFormatException.
		return new Long(responseData.getBody().trim());
	}

}
