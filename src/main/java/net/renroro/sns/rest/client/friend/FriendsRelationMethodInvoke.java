/*
 * Sends two user id collections of equal size as user_ids1 and user_ids2 to the friends relation
 * method, and maps the JSON array it returns into UserRelation objects. The constructor rejects
 * bad input before any request is built. Each response object is copied through the shared field
 * set.
 */
package net.renroro.sns.rest.client.friend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.model.UserRelation;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

public class FriendsRelationMethodInvoke extends
		JsonMethodInvokeBase<List<UserRelation>> {

	/**
	 * These are the keys passed to UserRelation.initialize for every response object. The set is
	 * filled by an instance initialiser of an anonymous HashSet subclass.
	 */
	static Set<String> initializedFields = new HashSet<String>() {
		{
			this.add("user_ids1");
			this.add("user_ids2");
			this.add("type");
		}
	};

	public FriendsRelationMethodInvoke(String sessionKey,
			Collection<Long> userIds1, Collection<Long> userIds2) {
		this(KongApiMethod.FRIENDS_ARE_FRIENDS, sessionKey, userIds1, userIds2);
	}

	/**
	 * This constructor is protected so subclasses can reuse the validation with a different API
	 * method.
	 */
	protected FriendsRelationMethodInvoke(KongApiMethod method,
			String sessionKey, Collection<Long> userIds1,
			Collection<Long> userIds2) {
		super(method, sessionKey);
		// A null or empty collection on either side is rejected before the sizes are compared. For
		// example, sizes 3 and 2 throw with "got userIds1: 3 elts; userIds2: 2 elts".
		if (userIds1 != null && userIds2 != null && !userIds1.isEmpty()
				&& !userIds2.isEmpty()) {
			if (userIds1.size() != userIds2.size()) {
				throw new IllegalArgumentException(
						String
								.format(
										"Collections should be same size: got userIds1: %d elts; userIds2: %d elts",
										userIds1.size(), userIds2.size()));
			} else {
				this.setParameter("user_ids1", delimit(userIds1));
				this.setParameter("user_ids2", delimit(userIds2));
			}
		} else {
			throw new IllegalArgumentException(
					"Collections passed to friends_areFriends should not be null or empty");
		}
	}

	@Override
	protected List<UserRelation> processJsonResponse(
			HttpResponseContent responseData) throws InvalidResponseException {
		String response = responseData.getBody();
		Object o = reader.read(response);
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> relationList = ((List<Map<String, Object>>) o);
		// An empty array returns null rather than an empty list, so callers must check for null.
		if (relationList.size() > 0) {
			List<UserRelation> ret = new ArrayList<UserRelation>();
			for (final Map<String, Object> arelationjson : relationList) {
				ret.add(this.trans(arelationjson));
			}
			return ret;
		} else {
			return null;
		}
	}

	private UserRelation trans(Map<String, Object> arelationjson) {
		UserRelation userRelation = new UserRelation();

		userRelation.initialize(arelationjson, initializedFields);
		return userRelation;
	}

}
