/*
 * Builds a request that publishes a user action from a template id and its data. Both are sent as
 * string parameters along with the session key, and an equal key can be added.
 */
package net.renroro.sns.rest.client.feed;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

public class PublishUserActionMethodInvoke extends
		JsonMethodInvokeBase<Boolean> {

	public PublishUserActionMethodInvoke(long templateId, String data,
			String equalKey, String sessionKey) {
		super(KongApiMethod.FEED_PUBLISH_USER_ACTION, sessionKey);
		this.setParameter("template_id", String.valueOf(templateId));
		this.setParameter("data", data);
		this.setParameter("equal_key", equalKey);
	}

	/**
	 * With this constructor the equal_key parameter is left out of the request entirely.
	 */
	public PublishUserActionMethodInvoke(long templateId, String data,
			String sessionKey) {
		super(KongApiMethod.FEED_PUBLISH_USER_ACTION, sessionKey);
		this.setParameter("template_id", String.valueOf(templateId));
		this.setParameter("data", data);
	}

	@Override
	protected Boolean processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		// The body is not read, so any response that reaches this method counts as success.
		return true;
	}

}
