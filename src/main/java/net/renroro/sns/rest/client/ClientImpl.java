/*
 * Implements the client API by wrapping each call in a method-invoke object, sending it through
 * the inherited HTTP execution and letting that same object parse the reply. User info, standard
 * info, app-user auth and friend-list lookups first check a named Ehcache cache from the shared
 * EhCacheFactory singleton, keyed by user id or session key, and store only non-null results, so
 * misses reach HTTP again every time. Feed publishing and messaging are handed to the inherited
 * executorService and return at once. Batch, relation, payment and login calls always go straight
 * to HTTP.
 */
package net.renroro.sns.rest.client;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.renroro.org.springframework.util.StopWatch;
import net.renroro.org.springframework.util.StringUtils;
import net.renroro.sns.rest.client.cache.EhCacheFactory;
import net.renroro.sns.rest.client.cache.KongCacheNames;
import net.renroro.sns.rest.client.feed.PublishUserActionMethodInvoke;
import net.renroro.sns.rest.client.friend.FriendsRelationMethodInvoke;
import net.renroro.sns.rest.client.friend.GetFriendsComplexMethodInvoker;
import net.renroro.sns.rest.client.friend.GetFriendsSimpleMethodInvoker;
import net.renroro.sns.rest.client.login.LoginMethodInvoke;
import net.renroro.sns.rest.client.message.SendMessageMethodInvoke;
import net.renroro.sns.rest.client.method.MethodInvokeBase;
import net.renroro.sns.rest.client.model.FriendInfo;
import net.renroro.sns.rest.client.model.LoginResult;
import net.renroro.sns.rest.client.model.Pay4TestRegOrderResponse;
import net.renroro.sns.rest.client.model.PayRegOrderResponse;
import net.renroro.sns.rest.client.model.UserAuth;
import net.renroro.sns.rest.client.model.UserInfo;
import net.renroro.sns.rest.client.model.UserRelation;
import net.renroro.sns.rest.client.pay.Pay4TestIsCompletedMethodInvoke;
import net.renroro.sns.rest.client.pay.Pay4TestRegOrderMethodInvoke;
import net.renroro.sns.rest.client.pay.PayIsCompletedMethodInvoke;
import net.renroro.sns.rest.client.pay.PayRegOrderMethodInvoke;
import net.renroro.sns.rest.client.rest.HttpResponseContent;
import net.renroro.sns.rest.client.rest.RestClient;
import net.renroro.sns.rest.client.user.LoggedInUserMethodInvoke;
import net.renroro.sns.rest.client.user.UserAuthMethodInvoke;
import net.renroro.sns.rest.client.user.UserInfoMethodInvoke;
import net.renroro.sns.rest.client.user.UsersInfoMethodInvoke;
import net.renroro.sns.rest.client.user.UsersStandardInfoInvoke;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientImpl extends RestClient implements Client {
	private static final Logger LOGGER = LoggerFactory.getLogger(ClientFactory.class);

	/**
	 * Session-bound client: the api key and secret come from appKeysFile and are passed to
	 * RestClient together with the session key.
	 */
	ClientImpl(String sessionKey, AppKeys appKeysFile) {
		super(appKeysFile.getApiKey(), appKeysFile.getApiSecret(), sessionKey);
	}

	/**
	 * Client without a session key, for calls whose invoke objects are built without one, such as
	 * login or the payment completion checks.
	 */
	ClientImpl(AppKeys appKeysFile) {
		super(appKeysFile.getApiKey(), appKeysFile.getApiSecret());
	}

	<T> T executeMethod(MethodInvokeBase<T> methodInvoke) {
		HttpResponseContent responseContent = execute(methodInvoke);
		return methodInvoke.parseResponse(responseContent);
	}

	@Override
	public UserInfo getUserInfo(long userId) {
		// Each phase (cache lookup, HTTP fetch, cache store) is timed as a separate task; start
		// and stop must alternate, because a StopWatch accepts only one running task at a time.
		StopWatch stopWatch = new StopWatch("Get UserInfo");
		stopWatch.start(String.format("Get Cache[%s]", KongCacheNames.USERINFO.name()));
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.USERINFO.name());
		stopWatch.stop();
		stopWatch.start("Get UserInfo from Cache");
		// The key is the autoboxed Long user id; the field-filtered overload shares this cache but
		// uses String keys, which never equal a Long, so the two kinds of entry stay apart.
		Element element = cache.get(userId);
		stopWatch.stop();
		UserInfo userInfo = null;
		if (element != null) {
			userInfo = (UserInfo) element.getObjectValue();
		} else {
			stopWatch.start("Get UserInfo from HTTP");
			userInfo = executeMethod(new UserInfoMethodInvoke(userId, getSessionKey()));
			stopWatch.stop();
			// A null result is not cached, so a user with no data is fetched over HTTP on every
			// call.
			if (userInfo != null) {
				stopWatch.start("Put UserInfo into Cache");
				element = new Element(userId, userInfo);
				cache.put(element);
				stopWatch.stop();
			}
		}
		// The timing summary is logged at info level on hits as well as misses.
		LOGGER.info(stopWatch.prettyPrint());
		return userInfo;
	}

	@Override
	public UserInfo getUserInfo(long userId, UserInfo.Field[] fields) {
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.USERINFO.name());
		// The key joins the id with the field array's text form, e.g. userId 42 with fields {A, B}
		// gives "42[A, B]"; a null array gives "42null". The same fields in a different order make
		// a different key and a separate entry.
		String key = userId + Arrays.toString(fields);
		Element element = cache.get(key);
		UserInfo userInfo = null;
		if (element != null) {
			userInfo = (UserInfo) element.getObjectValue();
		} else {
			userInfo = executeMethod(new UserInfoMethodInvoke(userId, fields, getSessionKey()));
			if (userInfo != null) {
				element = new Element(key, userInfo);
				cache.put(element);
			}
		}
		return userInfo;
	}

	@Override
	public Set<UserInfo> getUserInfo(Long[] userIds, UserInfo.Field[] fields) {
		return executeMethod(new UsersInfoMethodInvoke(userIds, fields, getSessionKey()));
	}

	@Override
	public Long getLoggedInUser() {
		String sess = getSessionKey();
		// Reads the user id from the session key without a request: the text after the last dot is
		// parsed, e.g. "abc.123" gives 123. With no dot, lastIndexOf returns -1, so the whole key
		// is parsed; non-numeric text throws NumberFormatException.
		return new Long(sess.substring(sess.lastIndexOf(".") + 1));
	}

	@Override
	public Long getLoggedInUserRest() {
		// Asks the server for the logged-in user instead of parsing the session key locally.
		return executeMethod(new LoggedInUserMethodInvoke(getSessionKey()));
	}

	@Override
	public UserInfo getStandardInfo(long userId) {
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.STANDARD_USERINFO.name());
		Element element = cache.get(userId);
		UserInfo userInfo = null;
		if (element != null) {
			userInfo = (UserInfo) element.getObjectValue();
		} else {
			// The single id is sent as a one-element batch and the first element of the returned
			// set is used; a null or empty set yields null, which is not cached.
			Set<UserInfo> userInfos = executeMethod(new UsersStandardInfoInvoke(new Long[] { userId }));
			userInfo = (userInfos != null && userInfos.size() > 0) ? userInfos.iterator().next() : null;
			if (userInfo != null) {
				element = new Element(userId, userInfo);
				cache.put(element);
			}
		}
		return userInfo;
	}

	@Override
	public Set<UserInfo> getStandardInfo(Long[] userIds, UserInfo.Field[] fields) {
		return executeMethod(new UsersStandardInfoInvoke(userIds, fields));
	}

	@Override
	public UserAuth isAppUser() {
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.USERAUTH.name());
		// With a null or blank session key the cache is skipped, and the HTTP result is not stored
		// either, so every such call goes to the server.
		Element element = StringUtils.hasText(getSessionKey()) ? cache.get(getSessionKey()) : null;
		UserAuth userAuth = null;
		if (element != null) {
			userAuth = (UserAuth) element.getObjectValue();
		} else {
			Set<UserAuth> userAuthSet = executeMethod(new UserAuthMethodInvoke(getSessionKey()));
			userAuth = (userAuthSet != null && userAuthSet.size() > 0) ? userAuthSet.iterator().next() : null;
			if (userAuth != null && StringUtils.hasText(getSessionKey())) {
				element = new Element(getSessionKey(), userAuth);
				cache.put(element);
			}
		}
		return userAuth;
	}

	@Override
	public Set<UserAuth> isAppUser(Long[] userIds) {
		return executeMethod(new UserAuthMethodInvoke(userIds));
	}

	@Override
	public List<UserRelation> friends_areFriends(Collection<Long> userIds1, Collection<Long> userIds2) {
		return executeMethod(new FriendsRelationMethodInvoke(getSessionKey(), userIds1, userIds2));
	}

	@Override
	public List<Long> friends_getAppUsers_id() {
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.FRIENDS_GET_APP_USER_IDS.name());
		Element element = cache.get(getSessionKey());
		List<Long> friendIds = null;
		if (element != null) {
			friendIds = (List<Long>) element.getObjectValue();
		} else {
			// Cached per session key, so each logged-in user has their own list of friends who use
			// the app.
			friendIds = executeMethod(new GetFriendsSimpleMethodInvoker(KongApiMethod.FRIENDS_GET_APP_USERS, getSessionKey()));
			if (friendIds != null) {
				element = new Element(getSessionKey(), friendIds);
				cache.put(element);
			}
		}
		return friendIds;
	}

	@Override
	public List<FriendInfo> friends_getAppUsers_info() {
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.FRIENDS_GET_APP_USER_INFOS.name());
		Element element = cache.get(getSessionKey());
		List<FriendInfo> friendInfos = null;
		if (element != null) {
			friendInfos = (List<FriendInfo>) element.getObjectValue();
		} else {
			friendInfos = executeMethod(new GetFriendsComplexMethodInvoker(KongApiMethod.FRIENDS_GET_APP_USERS, getSessionKey()));
			if (friendInfos != null) {
				element = new Element(getSessionKey(), friendInfos);
				cache.put(element);
			}
		}
		return friendInfos;
	}

	@Override
	public List<Long> friends_get_id(Long userId) {
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.FRIENDS_GET_IDS.name());
		// Cached by the requested user id alone, so every session asking about the same user gets
		// the same cached list.
		Element element = cache.get(userId);
		List<Long> friendIds = null;
		if (element != null) {
			friendIds = (List<Long>) element.getObjectValue();
		} else {
			friendIds = executeMethod(new GetFriendsSimpleMethodInvoker(KongApiMethod.FRIENDS_GET, getSessionKey(), userId));
			if (friendIds != null) {
				element = new Element(userId, friendIds);
				cache.put(element);
			}
		}
		return friendIds;
	}

	@Override
	public List<FriendInfo> friends_get_info(Long userId) {
		Ehcache cache = EhCacheFactory.getInstance().getCache(KongCacheNames.FRIENDS_GET_INFOS.name());
		Element element = cache.get(userId);
		List<FriendInfo> friendInfos = null;
		if (element != null) {
			friendInfos = (List<FriendInfo>) element.getObjectValue();
		} else {
			friendInfos = executeMethod(new GetFriendsComplexMethodInvoker(KongApiMethod.FRIENDS_GET, getSessionKey(), userId));
			if (friendInfos != null) {
				element = new Element(userId, friendInfos);
				cache.put(element);
			}
		}
		return friendInfos;
	}

	@Override
	public void publishUserAction(final long templateId, final String data, final String equalKey) {
		// Runs asynchronously; the submitted task's Future is not kept, so the caller gets neither
		// a result nor any exception from the request.
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				// getSessionKey() is read when the task runs on the executor thread, not when
				// publishUserAction is called.
				executeMethod(new PublishUserActionMethodInvoke(templateId, data, equalKey, getSessionKey()));
			}
		});
	}

	@Override
	public void publishUserAction(final long templateId, final String data) {
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				executeMethod(new PublishUserActionMethodInvoke(templateId, data, getSessionKey()));
			}
		});
	}

	@Override
	public void sendMessage(final long receiverId, final String content, final Long replyId) {
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				executeMethod(new SendMessageMethodInvoke(receiverId, content, replyId, getSessionKey()));
			}

		});
	}

	@Override
	public void sendMessage(final long receiverId, final String content) {
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				executeMethod(new SendMessageMethodInvoke(receiverId, content, getSessionKey()));
			}
		});
	}

	@Override
	public PayRegOrderResponse pay_regOrder(long orderId, long amount, PayRegOrderResponse.PayType payType, String desc, String remark1, String remark2) {
		return executeMethod(new PayRegOrderMethodInvoke(orderId, amount, payType, desc, remark1, remark2, getSessionKey()));
	}

	@Override
	public boolean pay_isCompleted(long orderId) {
		// Built without a session key, so this check depends only on the order id.
		return executeMethod(new PayIsCompletedMethodInvoke(orderId));
	}

	@Override
	public Pay4TestRegOrderResponse pay4Test_regOrder(long orderId, long amount, Pay4TestRegOrderResponse.PayType payType, String desc, String remark1, String remark2) {
		return executeMethod(new Pay4TestRegOrderMethodInvoke(orderId, amount, payType, desc, remark1, remark2, getSessionKey()));
	}

	@Override
	public boolean pay4Test_isCompleted(long orderId) {
		return executeMethod(new Pay4TestIsCompletedMethodInvoke(orderId));
	}

	@Override
	public LoginResult login(String username, String password) {
		// Login passes the api secret to the invoke object instead of a session key, since no
		// session exists yet.
		return executeMethod(new LoginMethodInvoke(username, password, getApiSecret()));
	}
}
