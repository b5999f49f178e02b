/*
 * Holds a friend's user id, nickname and two gender flags, set through the constructor, the
 * setters or initialize with a JSON map. Only the keys passed to initialize are read, matched
 * against the lowercase names in Field. Equality and hashing cover the four data fields but not
 * the initialized-key set, which toString does include.
 */
package net.renroro.sns.rest.client.model;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FriendInfo extends AbstractJsonAppObject {

    public static enum Field {
        user_id,
        nickname,
        male,
        female;

        /**
         * The constants are already lowercase, so this returns each name unchanged.
         */
        public String toString() {
            return name().toLowerCase();
        }
    }

    private long userId;
    private String nickName;
    private boolean male;
    private boolean female;

    public FriendInfo() {
    }

    public FriendInfo(long userId, String nickName, boolean male, boolean female) {
        this.userId = userId;
        this.nickName = nickName;
        this.male = male;
        this.female = female;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public boolean isFemale() {
        return female;
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    protected void processJsonObject(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
            Set<String> fields = getInitializedFields();
            // Keys that match no Field branch are skipped. A requested key that is absent or null
            // in the map leaves its field at its current value.
            for (String fieldName : fields) {
                Object o = stringObjectMap.get(fieldName);
                if (o != null) {
                    if (fieldName.equals(Field.user_id.toString())) {
                        // Any JSON number is accepted; a fractional value such as 12.7 is
                        // truncated to 12 by longValue.
                        userId = ((Number) o).longValue();
                    } else if (fieldName.equals(Field.nickname.toString())) {
                        nickName = (String) o;
                    } else if (fieldName.equals(Field.male.toString())) {
                        // Unboxing needs a JSON boolean; the string "true" would raise
                        // ClassCastException.
                        male = (Boolean) o;
                    } else if (fieldName.equals(Field.female.toString())) {
                        female = (Boolean) o;
                    }
                }
            }
        }
    }

    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(object instanceof FriendInfo)) {
            return false;
        }
        FriendInfo rhs = (FriendInfo) object;
        return new EqualsBuilder().append(this.female, rhs.female).append(this.nickName, rhs.nickName).append(this.male, rhs.male).append(this.userId, rhs.userId).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.female).append(this.nickName).append(this.male).append(this.userId).toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this).append("userId", this.userId).append("initializedFields", getInitializedFields()).append("nickName", this.nickName).append("female", this.female).append("male", this.male).toString();
    }
}
