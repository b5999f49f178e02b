/*
 * Holds the state of one API call: the method descriptor, response format, a mutable parameter
 * map, an optional session key and the HTTP verb, which defaults to POST. Both constructors check
 * the session key against the method's requirement at once. Subclass constructors therefore add
 * parameters only after that check has passed. The setters can later replace the method, the key
 * or the whole map without running the check again.
 */
package net.renroro.sns.rest.client.method;

import java.util.HashMap;
import java.util.Map;

import net.renroro.sns.rest.client.ClientException;
import net.renroro.sns.rest.client.KongApiMethod;

public abstract class AbstractMethodInvoke implements MethodInvoke {
    private KongApiMethod method;
    private ResponseFormat responseFormat;
    private Map<String, String> params = new HashMap<String, String>();
    private String sessionKey = null;
    private String httpMethod = "POST";

    protected AbstractMethodInvoke(KongApiMethod method, ResponseFormat responseFormat, String sessionKey) {
        this.method = method;
        this.responseFormat = responseFormat;
        this.sessionKey = sessionKey;

        checkSessionKey();
    }

    /**
     * Leaves the session key null, so this constructor throws ClientException for any method whose
     * isSessionKeyRequired is true.
     */
    protected AbstractMethodInvoke(KongApiMethod method, ResponseFormat responseFormat) {
        this.method = method;
        this.responseFormat = responseFormat;

        checkSessionKey();
    }

    public String getMethodName() {
        return method.getMethod();
    }

    public ResponseFormat getResponseFormat() {
        return responseFormat;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public KongApiMethod getMethod() {
        return method;
    }

    public void setMethod(KongApiMethod method) {
        this.method = method;
    }

    public void setResponseFormat(ResponseFormat responseFormat) {
        this.responseFormat = responseFormat;
    }

    /**
     * Replaces the map object itself, so parameters set earlier are dropped and later setParameter
     * calls write into the caller's map.
     */
    public void setParameters(Map<String, String> params) {
        this.params = params;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    protected void setParameter(String name, String value) {
        params.put(name, value);
    }

    protected void checkSessionKey() {
        // A key made only of whitespace counts as missing, because trimming leaves it empty.
        if (method.isSessionKeyRequired() && (sessionKey == null || sessionKey.trim().equals(""))) {
            throw new ClientException(String.format("The method[%s] require a SessionKey!", method.name()));
        }
    }

}
