/*
 * Describes the relation between two users, read from a JSON map. user_ids1 and user_ids2 hold the
 * two ids as strings, and type holds a relation code that starts at 1. Only keys passed to
 * initialize are read. Equality and hashing use the two ids and the relation, not the key set.
 */
package net.renroro.sns.rest.client.model;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class UserRelation extends AbstractJsonAppObject {

    /**
     * Order matters: each constant's position plus one is its JSON type code.
     */
    public static enum RELATION_TYPE {
        FRIEND,
        STROMGER,
        BLACK
    }

    public static enum Field {
        user_ids1,
        user_ids2,
        type;

        public String toString() {
            return name().toLowerCase();
        }
    }

    private long fromUserId;
    private long toUserId;
    private RELATION_TYPE relation;

    public UserRelation() {
    }

    /**
     * Sets all three values directly; the initialized-key set stays null until initialize is
     * called.
     */
    public UserRelation(long fromUserId, long toUserId, RELATION_TYPE relation) {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.relation = relation;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public RELATION_TYPE getRelation() {
        return relation;
    }

    public void setRelation(RELATION_TYPE relation) {
        this.relation = relation;
    }

    protected void processJsonObject(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
            Set<String> fields = getInitializedFields();
            for (String fieldName : fields) {
                Object o = stringObjectMap.get(fieldName);
                if (o != null) {
                    if (fieldName.equals(Field.user_ids1.toString())) {
                        // Ids arrive as strings, so "42" parses to 42; a JSON number here raises
                        // ClassCastException.
                        fromUserId = Long.parseLong((String) o);
                    } else if (fieldName.equals(Field.user_ids2.toString())) {
                        toUserId = Long.parseLong((String) o);
                    } else if (fieldName.equals(Field.type.toString())) {
                        // Maps code 1 to FRIEND, 2 to STROMGER and 3 to BLACK. A code of 0 or
                        // above 3 throws ArrayIndexOutOfBoundsException, and a fraction such as
                        // 2.9 is truncated to 2.
                        relation = RELATION_TYPE.values()[((Number) o).intValue() - 1];
                    }
                }
            }
        }
    }

    public boolean equals(Object object) {
        // Rejects null as well as other types, since instanceof is false for null.
        if (!(object instanceof UserRelation)) {
            return false;
        }
        UserRelation rhs = (UserRelation) object;
        return new EqualsBuilder().append(this.toUserId, rhs.toUserId).append(this.relation, rhs.relation).append(this.fromUserId, rhs.fromUserId).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.toUserId).append(this.relation).append(this.fromUserId).toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this).append("relation", this.relation).append("toUserId", this.toUserId).append("fromUserId", this.fromUserId).append("initializedFields", getInitializedFields()).toString();
    }

}
