/*
 * Holds the session key and user profile from a login response, read from a JSON map by
 * initialize. A nested user_info object is turned into a UserInfoImpl that reads every UserInfo
 * field.
 */
package net.renroro.sns.rest.client.model;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginResult extends AbstractJsonAppObject {


    public static enum Field {
        session_key,
        user_info;

        public String toString() {
            return name().toLowerCase();
        }

        /**
         * Returns each constant's lowercase name, here session_key and user_info, ready to pass to
         * initialize.
         */
        public static Set<String> valuesSet() {
            Field[] fields = values();
            Set<String> strFields = new HashSet<String>();
            for (int i = 0; i < fields.length; i++) {
                strFields.add(fields[i].toString());
            }
            return strFields;
        }
    }

    private String sessionKey;
    private UserInfo userInfo;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    protected void processJsonObject(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
            Set<String> fields = getInitializedFields();
            for (String fieldName : fields) {
                Object o = stringObjectMap.get(fieldName);
                if (o != null) {
                    if (fieldName.equals(Field.session_key.toString())) {
                        // toString accepts any JSON type, so a numeric key is stored as its text
                        // form.
                        sessionKey = o.toString();
                    } else if (fieldName.equals(Field.user_info.toString())) {
                        UserInfoImpl userImpl = new UserInfoImpl();
                        // The nested value must be a JSON object. All five UserInfo keys are
                        // requested, so any that are absent stay unset.
                        userImpl.initialize((Map<String, Object>) o, UserInfo.Field.valuesSet());
                        userInfo = userImpl;
                    }
                }
            }
        }
    }
}
