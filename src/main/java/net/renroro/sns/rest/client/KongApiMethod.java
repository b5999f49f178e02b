/*
 * Lists the API methods the client calls, pairing each with its URL path and whether the request
 * needs a session key. toString returns the path, so string concatenation or formatting of a
 * constant gives the path directly.
 */
package net.renroro.sns.rest.client;

/**
 * KongAPI调用接口的方法
 * 
 */
public enum KongApiMethod {
    USERS_GET_INFO("/users/info", false), // 获取用户的profile_*.
    USERS_GET_LOGGED_IN_USER("/users/loggedinuser", true), USERS_GET_STANDARD_INFO("/users/standardinfo", false), // 获取用户的uid，name，profile_image_*，is_vip等信息
    USERS_IS_APP_USER("/users/appuser", false), FRIENDS_ARE_FRIENDS("/friends/relation", false), FRIENDS_GET("/friends/list", false), FRIENDS_GET_APP_USERS(
            "/friends/appusers", true), FEED_PUBLISH_USER_ACTION("/feed/publisher", true), MESSAGE_SEND("/message/sender", true), PAY_REG_ORDER("/pay/regorder", true), PAY_IS_COMPLETED(
            "/pay/iscompleted", false), PAY4TEST_REG_ORDER("/pay4test/regorder", true), PAY4TEST_IS_COMPLETED("/pay4test/iscompleted", false), AUTH_LOGIN("/auth/login",
            false);

    private String method;
    /**
     * True when the call acts on behalf of a logged-in user, e.g. FRIENDS_GET_APP_USERS,
     * MESSAGE_SEND and PAY_REG_ORDER; user-info lookups and the completion checks do not require
     * one.
     */
    private boolean sessionKeyRequired;

    private KongApiMethod(String method, boolean sessionKeyRequired) {
        this.method = method;
        this.sessionKeyRequired = sessionKeyRequired;
    }

    public String getMethod() {
        return method;
    }

    public boolean isSessionKeyRequired() {
        return sessionKeyRequired;
    }

    /**
     * <p>
     * Return the method string for the KongApiMethod.
     * </p>
     */
    @Override
    public String toString() {
        // The path, not the constant name, e.g. USERS_GET_INFO gives "/users/info".
        return method;
    }
}
