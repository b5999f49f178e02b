/*
 * Requests USERS_GET_INFO for several users at once and returns one UserInfoImpl per object in the
 * JSON reply. The constructors put the comma-joined ids and fields into the "user_ids" and
 * "fields" parameters. processJsonResponse reads "fields" back, splits it, and passes that set to
 * each object's initialize call, so every result carries the same field selection as the request.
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
 * Method Name: UsersInfoMethodInvoke
 * 
 * Description : 多用户信息查询逻辑处理
 */
public class UsersInfoMethodInvoke extends JsonMethodInvokeBase<Set<UserInfo>> {
	public UsersInfoMethodInvoke(Long[] userIds,String sessionKey) {
		super(KongApiMethod.USERS_GET_INFO, sessionKey);
		// E.g. ids {10, 20} are sent as "10,20".
		setParameter("user_ids", StringUtils.arrayToCommaDelimitedString(userIds));
		// All UserInfo.Field values are requested when no field array is supplied.
		setParameter("fields",StringUtils.arrayToCommaDelimitedString(UserInfo.Field.values()));
	}
	
	public UsersInfoMethodInvoke(Long[] userIds,UserInfo.Field[] fields,String sessionKey) {
		super(KongApiMethod.USERS_GET_INFO, sessionKey);
		setParameter("user_ids", StringUtils.arrayToCommaDelimitedString(userIds));
		setParameter("fields",StringUtils.arrayToCommaDelimitedString(fields));
	}
	
	
	@Override
	protected Set<UserInfo> processJsonResponse(HttpResponseContent responseData) throws InvalidResponseException {
		 String response = responseData.getBody();
		 Object parsed = reader.read(response);
		 Set<String> initializedFields = new HashSet<String>();
		 Set<UserInfo> userInfos = new HashSet<UserInfo>();
		 String fields = this.getParameter("fields");
		 if (fields != null) {
			initializedFields.addAll(Arrays.asList(fields.split(",")));
		 }
		 @SuppressWarnings("unchecked")
		 List<Map<String,Object>> userList = (List<Map<String,Object>>)parsed;		 
		 // An empty reply array gives an empty set; entries go into a HashSet, so the order of the
		 // reply is not kept.
		 for (Map<String,Object> map : userList) {
			UserInfoImpl userInfo = new UserInfoImpl();		
			userInfo.initialize(map, initializedFields);
			userInfos.add(userInfo);
		 }
		 return userInfos;
	}

}
