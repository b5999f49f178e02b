/*
 * Computes request signatures: parameters are sorted by key, joined as key=value pairs, combined
 * with the HTTP method and URL, suffixed with the api secret and hashed with MD5. signParameterMap
 * signs a caller's map in place and adds the result under "sig"; the header variant first merges
 * the authorization header fields into a copy of the parameters. Both variants end in the same
 * core generateSignature, so they must agree on every request field the server checks.
 */
package net.renroro.sns.rest.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名工具类
 * 
 */
public abstract class SignatureUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(SignatureUtils.class);

	/**
	 * Signs the given parameter map and adds the sig entry. The session key
	 * is added to the map first when it is not null.
	 * 
	 * @param params
	 *            the API parameters
	 * @param sessionKey
	 *            the current user's session key
	 * @param apiSecret
	 *            the application secret
	 * @param httpMethod
	 *            the http request method
	 * @param url
	 *            the url to request
	 */
	public static void signParameterMap(Map<String, String> params, String sessionKey, String apiSecret, String httpMethod, String url) {
		// The map is changed in place; session_key is added before signing so it is covered by the
		// signature.
		if (sessionKey != null)
			params.put("session_key", sessionKey);
		String signature = generateSignature(params, apiSecret, httpMethod, url);
		params.put("sig", signature);
	}

	/**
	 * <p>
	 * Generate the signature for the given parameters and the application's
	 * secret. It is expected that the parameter map does include the
	 * "session_key" if the signature should be signed by a session key.
	 * </p>
	 * 
	 * @param parameterMap
	 *            the parameters to sign
	 * @param apiSecret
	 *            the application's secret
	 * @param httpMethod
	 *            the http request method
	 * @param url
	 *            the url to request
	 * @return the signature
	 */
	public static String generateSignature(Map<String, String> parameterMap, String apiSecret, String httpMethod, String url) {
		StringBuffer sb = new StringBuffer();

		// Sorting makes the signature independent of map iteration order; values are appended
		// unencoded at this stage.
		List<String> keys = new ArrayList<String>(parameterMap.keySet());
		Collections.sort(keys);

		for (int x = 0; x < keys.size(); x++) {
			String key = keys.get(x);
			String value = parameterMap.get(key);

			if (x > 0)
				sb.append('&');

			sb.append(key);
			sb.append("=");
			sb.append(value);
		}
		String p = sb.toString();
		try {
			// Example: params {b=2, a=1}, method "get", URL "u" give "a=1&b=2", then
			// "GET&u%26a%3D1%26b%3D2", because the URL and parameter string are encoded as one
			// piece. UTF-8 is always supported, so the catch is not reached.
			p = httpMethod.toUpperCase() + '&' + URLEncoder.encode(url + '&' + p, "UTF-8");
		} catch (UnsupportedEncodingException ignored) {
		}
		// logged before the secret is appended
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("The sig source is [{}]", p);
		}
		// The secret is joined with '&' and the whole string hashed to a 32-character lowercase
		// hex MD5 digest.
		p += '&' + apiSecret;
		return DigestUtils.md5Hex(p);
	}

	/**
	 * <p>
	 * Generate sig over the given parameters together with the authorization
	 * header fields.
	 * </p>
	 */
	public static String generateSignature(Map<String, String> params, AuthorizationHeader authorizationHeader, String apiSecret, String httpMethod,
			String url) {
		// Copying leaves the caller's map unchanged; header fields are put after the params, so
		// they win over any parameters with the same names.
		Map<String, String> paramsToSign = new HashMap<String, String>();
		paramsToSign.putAll(params);
		// A null session key is signed as an empty value, so session_key is always part of this
		// signature, unlike signParameterMap, which leaves it out when null.
		paramsToSign.put("session_key", authorizationHeader.getSessionKey() == null ? "" : authorizationHeader.getSessionKey());
		paramsToSign.put("api_key", authorizationHeader.getApiKey());
		paramsToSign.put("kauth_signature_method", authorizationHeader.getSignatureMethod());
		paramsToSign.put("kauth_timestamp", authorizationHeader.getTimestamp());
		paramsToSign.put("kauth_nonce", authorizationHeader.getNonce());
		paramsToSign.put("kauth_version", authorizationHeader.getVersion());
		return generateSignature(paramsToSign, apiSecret, httpMethod, url);
	}

}
