/*
 * Fills the order reply from a JSON map by reading the token and code keys directly, whatever key
 * set is given to initialize.
 */
package net.renroro.sns.rest.client.model;

import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

public class PayRegOrderResponseImpl extends AbstractJsonAppObject implements PayRegOrderResponse {
    private String token;
    private String code;


    public PayRegOrderResponseImpl(String token, String code) {
        this.token = token;
        this.code = code;
    }

    public PayRegOrderResponseImpl() {
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }


    protected void processJsonObject(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
             // A missing key yields null and overwrites any value set by the constructor; values
             // that are not strings raise ClassCastException.
             token = (String) stringObjectMap.get(PayRegOrderResponse.Field.TOKEN.toString());
             code = (String) stringObjectMap.get(PayRegOrderResponse.Field.CODE.toString());
        }
    }


    public String toString() {
        return new ToStringBuilder(this).append("token", this.token).append("code", this.code).toString();
    }
}
