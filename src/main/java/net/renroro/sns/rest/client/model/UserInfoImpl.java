/*
 * Holds a user profile read from a JSON map, taking only the keys passed to initialize and leaving
 * the rest at their defaults. LoginResult builds it this way with every UserInfo key.
 */
package net.renroro.sns.rest.client.model;

import java.util.Map;
import java.util.Set;

public class UserInfoImpl extends AbstractJsonAppObject implements UserInfo {
    private long   userId;
    private String username;
    private String nickname;
    private String sex;
    private String birthday;

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    protected void processJsonObject(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
            Set<String> fields = getInitializedFields();
            // Each requested key is looked up once; keys that match no branch are ignored.
            for (String fieldName : fields) {
                Object o = stringObjectMap.get(fieldName);
                if (o != null) {
                    if (fieldName.equals(UserInfo.Field.USER_ID.toString())) {
                        // The id arrives as a JSON string and is parsed, so "12345" becomes 12345.
                        // A number value raises ClassCastException, and text that is not digits
                        // raises NumberFormatException.
                        userId = Long.parseLong((String) o);
                    } else if (fieldName.equals(UserInfo.Field.NAME.toString())) {
                        // The JSON key name fills the username property, which getUsername
                        // returns.
                        username = ((String) o);
                    } else if (fieldName.equals(UserInfo.Field.NICKNAME.toString())) {
                        nickname = ((String) o);
                    } else if (fieldName.equals(UserInfo.Field.SEX.toString())) {
                        sex = ((String) o);
                    } else if (fieldName.equals(UserInfo.Field.BIRTHDAY.toString())) {
                        birthday = ((String) o);
                    }
                }
            }
        }
    }


    /**
     * Null values print as the text null inside the quotes.
     */
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
