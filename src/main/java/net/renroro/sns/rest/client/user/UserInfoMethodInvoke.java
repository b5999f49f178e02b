/*
 * Requests USERS_GET_INFO for one user and maps the first user object in the JSON reply to a
 * UserInfoImpl. The constructor stores the comma-joined field list as the "fields" parameter.
 * processJsonResponse reads that same parameter back, so the object is initialized with exactly
 * the fields that were requested.
 */
package net.renroro.sns.rest.client.user;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.renroro.org.springframework.util.StringUtils;
import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.model.UserInfo;
import net.renroro.sns.rest.client.model.UserInfoImpl;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * 
 * Method Name: UserInfoMethodInvoke
 * 
 * Description : 获取用户信息逻辑处理
 *
 */
public class UserInfoMethodInvoke extends JsonMethodInvokeBase<UserInfo> {
	
	public UserInfoMethodInvoke(long userId,String sessionKey) {
		super(KongApiMethod.USERS_GET_INFO, sessionKey);
		setParameter("user_ids", String.valueOf(userId));
		// With no field array given, every UserInfo.Field is requested.
		setParameter("fields",StringUtils.arrayToCommaDelimitedString(UserInfo.Field.values()));		
	}
	
	
	public UserInfoMethodInvoke(long userId,UserInfo.Field[] fields,String sessionKey) {
		super(KongApiMethod.USERS_GET_INFO, sessionKey);
		setParameter("user_ids", String.valueOf(userId));
		setParameter("fields",StringUtils.arrayToCommaDelimitedString(fields));
	}

	@Override
	protected UserInfo processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		 String response = responseData.getBody();
		 Set<String> initializedFields = new HashSet<String>();
		 String fields = this.getParameter("fields");
		 if (fields != null) {
			// Splitting on commas undoes the join made in the constructor, e.g. "a,b" gives the
			// set {"a","b"}.
			initializedFields.addAll(Arrays.asList(fields.split(",")));
		 }
		 Object parsed = reader.read(response);
		 @SuppressWarnings("unchecked")
		List<Map<String,Object>> userList = (List<Map<String,Object>>)parsed;
		 // Only the first entry is used; an empty array yields null instead of an exception.
		 if (userList.size() > 0) {
			UserInfoImpl userInfo = new UserInfoImpl();		
			userInfo.initialize(userList.get(0), initializedFields);
			return userInfo;
		 } else {
			return null;
		 }
	}

}
