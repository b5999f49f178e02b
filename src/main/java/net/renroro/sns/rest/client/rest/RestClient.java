/*
 * Turns a MethodInvoke into one HTTP exchange. The URL is the server from the kongServer system
 * property, or the built-in default, followed by the method name. The non-null parameters are
 * signed with the API secret into an Authorization header and written as a UTF-8 form body. The
 * response comes back as its status plus the body text. The session key sent is the
 * MethodInvoke's, not this client's field, and subclasses queue background sends on
 * executorService, which destroy shuts down and waits for.
 */
package net.renroro.sns.rest.client.rest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.renroro.org.springframework.beans.factory.DisposableBean;
import net.renroro.org.springframework.http.HttpMethod;
import net.renroro.org.springframework.http.client.ClientHttpRequest;
import net.renroro.org.springframework.http.client.ClientHttpResponse;
import net.renroro.org.springframework.web.client.RequestCallback;
import net.renroro.org.springframework.web.client.ResponseExtractor;
import net.renroro.org.springframework.web.client.RestTemplate;
import net.renroro.sns.rest.client.AuthorizationHeader;
import net.renroro.sns.rest.client.CustomeResponseErrorHandler;
import net.renroro.sns.rest.client.SignatureUtils;
import net.renroro.sns.rest.client.method.MethodInvoke;

/**
 * 通过HTTP调用KongAPI：每个请求带签名的Authorization头，参数以表单提交到服务器地址加方法路径。
 * 服务器地址取自系统属性{@value #SERVER_PROPERTY}。
 * 
 */
public abstract class RestClient implements DisposableBean {
	public static final String SERVER_PROPERTY = "kongServer";
	private static final String DEFAULT_SERVER = "http://localhost:8080";

	private String apiKey;
	private String apiSecret;
	private String sessionKey;
	private RestTemplate restTemplate = new RestTemplate();

	/** 后台发送（新鲜事、站内信）的线程池，destroy时关闭 */
	protected ExecutorService executorService = Executors.newSingleThreadExecutor();

	protected RestClient(String apiKey, String apiSecret) {
		this(apiKey, apiSecret, null);
	}

	protected RestClient(String apiKey, String apiSecret, String sessionKey) {
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;
		this.sessionKey = sessionKey;
		restTemplate.setErrorHandler(new CustomeResponseErrorHandler());
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getApiSecret() {
		return apiSecret;
	}

	public HttpResponseContent execute(MethodInvoke methodInvoke) {
		// The property is read on every call, so setting it later redirects the next request;
		// nothing is inserted between the server and the method name.
		String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + methodInvoke.getMethodName();
		// This works on a copy, so removing nulls below never changes the MethodInvoke's own
		// parameters.
		final Map<String, String> params = new HashMap<String, String>(methodInvoke.getParams());
		// 值为null的参数不发送，也不签名
		params.values().removeAll(Collections.singleton(null));
		final AuthorizationHeader header = new AuthorizationHeader(methodInvoke.getSessionKey());
		header.setApiKey(apiKey);
		// A fresh timestamp and a random nonce are set on every call, so even a repeated request
		// carries a new signature.
		header.setTimestamp(String.valueOf(System.currentTimeMillis()));
		header.setNonce(UUID.randomUUID().toString());
		// The signature covers the same filtered params that the form body writes, together with
		// the header fields, the HTTP method and the full URL.
		header.setSignature(SignatureUtils.generateSignature(params, header, apiSecret, methodInvoke.getHttpMethod(), url));

		// The method name must match an HttpMethod constant exactly, such as "POST"; any other
		// spelling makes valueOf throw IllegalArgumentException.
		return restTemplate.execute(url, HttpMethod.valueOf(methodInvoke.getHttpMethod()), new RequestCallback() {

			@Override
			public void doWithRequest(ClientHttpRequest request) throws IOException {
				request.getHeaders().set("Authorization", header.toString());
				request.getHeaders().set("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				StringBuilder form = new StringBuilder();
				// HashMap order is unspecified, so the form fields go out in no fixed order. Keys
				// and values are URL-encoded as UTF-8, so a space becomes +.
				for (Map.Entry<String, String> param : params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
				OutputStream body = request.getBody();
				body.write(form.toString().getBytes("UTF-8"));
			}
		}, new ResponseExtractor<HttpResponseContent>() {

			@Override
			public HttpResponseContent extractData(ClientHttpResponse response) throws IOException {
				// The whole body is read into memory before RestTemplate closes the response; for
				// an error status it is the error stream's text.
				return new HttpResponseContent(response.getStatusCode(), new String(response.getBody().readAllBytes(), "UTF-8"));
			}
		});
	}

	/**
	 * 关闭后台发送的线程池：已提交的发送完成后返回，JVM随后可以退出。
	 */
	@Override
	public void destroy() throws Exception {
		// shutdown lets queued sends finish but accepts no new ones. The wait is capped at one
		// minute, and destroy returns whether or not every send has finished.
		executorService.shutdown();
		executorService.awaitTermination(1, TimeUnit.MINUTES);
	}
}
