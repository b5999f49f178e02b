/*
 * Fetches a friend list in detailed form. Both constructors send format 1, and one also sends an
 * optional user_id. The API method itself is chosen by the caller. The response's JSON array is
 * mapped to FriendInfo objects, each filled from the user_id, nickname, male and female keys.
 */
package net.renroro.sns.rest.client.friend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.model.FriendInfo;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

public class GetFriendsComplexMethodInvoker extends
		JsonMethodInvokeBase<List<FriendInfo>> {
	/**
	 * This shared set is handed to FriendInfo.initialize for every element of the response.
	 */
	static Set<String> initializedFields = new HashSet<String>() {
		{
			this.add("user_id");
			this.add("nickname");
			this.add("male");
			this.add("female");
		}
	};

	public GetFriendsComplexMethodInvoker(KongApiMethod method, String sessionKey) {
		super(method, sessionKey);
		this.setParameter("format", "1");
	}

	public GetFriendsComplexMethodInvoker(KongApiMethod method,
			String sessionKey, Long user_id) {		
		super(method, sessionKey);
		// A null user_id leaves the parameter out, which gives the same request as the
		// two-argument constructor.
		if (user_id != null) {
			this.setParameter("user_id", user_id.toString());
		}
		this.setParameter("format", "1");
	}

	@Override
	protected List<FriendInfo> processJsonResponse(
			HttpResponseContent responseData) throws InvalidResponseException {
		String response = responseData.getBody();
		Object o = reader.read(response);
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> friendInfoList = ((List<Map<String, Object>>) o);
		// An empty array returns null, not an empty list, so callers must check for null before
		// iterating.
		if (friendInfoList.size() > 0) {
			List<FriendInfo> ret = new ArrayList<FriendInfo>();
			for (final Map<String, Object> afriendInfoJson : friendInfoList) {
				ret.add(this.trans(afriendInfoJson));
			}
			return ret;
		} else {
			return null;
		}
	}

	private FriendInfo trans(Map<String, Object> afriendInfoJson) {
		FriendInfo friendInfo = new FriendInfo();

		friendInfo.initialize(afriendInfoJson, initializedFields);
		return friendInfo;
	}

}
