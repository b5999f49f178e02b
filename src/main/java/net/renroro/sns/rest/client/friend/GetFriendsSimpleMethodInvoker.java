/*
 * Fetches friends as bare ids. The request sends format 0 and an optional user_id, and the JSON
 * array of numbers in the reply is converted into a list of Long.
 */
package net.renroro.sns.rest.client.friend;

import java.util.ArrayList;
import java.util.List;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

public class GetFriendsSimpleMethodInvoker extends
		JsonMethodInvokeBase<List<Long>> {
	public GetFriendsSimpleMethodInvoker(KongApiMethod method,
			String sessionKey, Long user_id) {
		super(method, sessionKey);
		if (user_id != null) {
			this.setParameter("user_id", user_id.toString());
		}
		this.setParameter("format", "0");
	}

	public GetFriendsSimpleMethodInvoker(KongApiMethod method, String sessionKey) {
		super(method, sessionKey);
		this.setParameter("format", "0");
	}

	@Override
	protected List<Long> processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		String response = responseData.getBody();
		Object o = reader.read(response);
		@SuppressWarnings("unchecked")
		List<Number> resultList = ((List<Number>) o);
		// An empty array returns null instead of an empty list.
		if (resultList.size() > 0) {
			List<Long> ret = new ArrayList<Long>();
			for (final Number userid : resultList) {
				ret.add(userid.longValue());
			}
			return ret;
		} else {
			return null;
		}
	}
}
