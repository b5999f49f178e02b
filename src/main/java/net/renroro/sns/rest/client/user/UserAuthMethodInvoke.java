/*
 * Builds a USERS_IS_APP_USER call for a batch of user ids and turns the JSON reply into a set of
 * UserAuth objects. The constructors set request parameters through the base class.
 * processJsonResponse parses the body with the inherited reader, treats it as a list of JSON
 * objects, and initializes one UserAuthImpl per object, reading every UserAuth.Field.
 */
package net.renroro.sns.rest.client.user;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.renroro.org.springframework.util.StringUtils;
import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.model.UserAuth;
import net.renroro.sns.rest.client.model.UserAuthImpl;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * 
 * Method Name: UserAuthMethodInvoke
 * 
 * Description : 判断登陆 逻辑处理，返回 用户和信息
 */
public class UserAuthMethodInvoke extends JsonMethodInvokeBase<Set<UserAuth>> {

	public UserAuthMethodInvoke(Long[] userIds,String sessionKey) {
		super(KongApiMethod.USERS_IS_APP_USER, sessionKey);
		// The ids are joined with commas, e.g. {3, 7} becomes "3,7".
		setParameter("user_id",StringUtils.arrayToCommaDelimitedString(userIds));
	}
	
	public UserAuthMethodInvoke(Long[] userIds) {
		
		this(userIds,"");
	}

	/**
	 * Sets no user_id parameter.
	 */
	public UserAuthMethodInvoke(String sessionKey) {
		super(KongApiMethod.USERS_IS_APP_USER, sessionKey);
	}

	@Override
	protected Set<UserAuth> processJsonResponse(HttpResponseContent responseData) throws InvalidResponseException {
		 String response = responseData.getBody();
		 Object parsed = reader.read(response);
		 @SuppressWarnings("unchecked")
		 Set<String> initializedFields = new HashSet<String>();
		 // The field values are joined into one comma string and split back into a set, so each
		 // field is held as its string form.
		 initializedFields.addAll(StringUtils.commaDelimitedListToSet(StringUtils.arrayToCommaDelimitedString(UserAuth.Field.values())));
		 Set<UserAuth> userAuths = new HashSet<UserAuth>();
		 List<Map<String,Object>> userList = 
			 (List<Map<String,Object>>)parsed;
		 for (Map<String,Object> map : userList) {
			UserAuthImpl userAuth = new UserAuthImpl();		
			userAuth.initialize(map, initializedFields);
			userAuths.add(userAuth);
		 }
		 return userAuths;
	}

}
