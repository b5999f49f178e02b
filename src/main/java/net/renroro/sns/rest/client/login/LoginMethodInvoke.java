/*
 * Logs in with a username or mobile number and a password, with no session key. The password is
 * hashed together with the API secret before it is sent, and the requested user fields go as a
 * comma-separated list. The JSON object in the reply fills a LoginResult.
 */
package net.renroro.sns.rest.client.login;

import java.util.Map;

import net.renroro.org.springframework.util.StringUtils;
import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.model.LoginResult;
import net.renroro.sns.rest.client.model.UserInfo;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

import org.apache.commons.codec.digest.DigestUtils;

public class LoginMethodInvoke extends JsonMethodInvokeBase<LoginResult> {

	public LoginMethodInvoke(String username, String password, String apiSecret) {
		super(KongApiMethod.AUTH_LOGIN);
		setParameter("usernameOrMobile", username);
		setParameter("password", encryptPassword(password, apiSecret));
		// When no fields are given, every UserInfo.Field value is requested.
		setParameter("fields", StringUtils
				.arrayToCommaDelimitedString(UserInfo.Field.values()));
	}

	public LoginMethodInvoke(String username, String password,
			String apiSecret, UserInfo.Field[] fields) {
		super(KongApiMethod.AUTH_LOGIN);
		setParameter("usernameOrMobile", username);
		setParameter("password", encryptPassword(password, apiSecret));
		setParameter("fields", StringUtils.arrayToCommaDelimitedString(fields));
	}

	private String encryptPassword(String oPassword, String apiSecret) {
		// The plain password is MD5-hashed to hex and uppercased, then the API secret is appended
		// and the result is hashed again. md5Hex returns lowercase hex.
		return DigestUtils.md5Hex(
				DigestUtils.md5Hex(oPassword).toUpperCase() + apiSecret);
	}

	@Override
	protected LoginResult processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		Object o = reader.read(responseData.getBody());
		@SuppressWarnings("unchecked")
		Map<String, Object> stringObjectMap = (Map<String, Object>) o;
		LoginResult result = new LoginResult();
		// The keys copied into the result are limited to the set that LoginResult.Field.valuesSet
		// returns.
		result.initialize(stringObjectMap, LoginResult.Field.valuesSet());
		return result;

	}

}
