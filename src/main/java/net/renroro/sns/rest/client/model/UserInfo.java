/*
 * Declares the profile fields of a user, with Field listing their lowercase JSON keys.
 */
package net.renroro.sns.rest.client.model;

import java.util.HashSet;
import java.util.Set;

public interface UserInfo extends BaseObject {

    public static enum Field {
        USER_ID,
        NAME,
        NICKNAME,
        SEX,
        BIRTHDAY;

        public String toString() {
            return name().toLowerCase();
        }

        /**
         * Collects all five key names (user_id, name, nickname, sex and birthday) so a reader can
         * request every field at once.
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

    long getUserId();

    String getUsername();

    String getNickname();

    String getSex();

    String getBirthday();

}
