/*
 * Reads a user id and an authorisation flag from a JSON map, limited to the keys passed to
 * initialize.
 */
package net.renroro.sns.rest.client.model;

import java.util.Map;
import java.util.Set;

public class UserAuthImpl extends AbstractJsonAppObject implements UserAuth {
    private long userId;
    private boolean auth;

    public long getUserId() {
        return userId;
    }

    public boolean isAuth() {
        return auth;
    }

    protected void processJsonObject(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
            Set<String> fields = getInitializedFields();
            for (String fieldName : fields) {
                Object o = stringObjectMap.get(fieldName);
                if (o != null) {
                    if (fieldName.equals(UserAuth.Field.USER_ID.toString())) {
                        // The cast requires a Long; any other numeric type raises
                        // ClassCastException.
                        userId = (Long)o;
                    } else if (fieldName.equals(UserAuth.Field.IS_AUTH.toString())) {
                        String s = (String)o;
                        // is_auth arrives as a string, and only "1" after trimming means true, so
                        // "0" or "true" give false.
                        auth = s.trim().equals("1");
                    }

                }
            }
        }

    }
}
