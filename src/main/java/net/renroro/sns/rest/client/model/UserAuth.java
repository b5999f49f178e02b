/*
 * Declares whether a user is authorised, keyed by user_id and is_auth in JSON.
 */
package net.renroro.sns.rest.client.model;

public interface UserAuth extends BaseObject {

    public static enum Field {
        USER_ID,
        IS_AUTH;

        public String toString() {
            return name().toLowerCase();
        }
    }

    long getUserId();

    boolean isAuth();
}
