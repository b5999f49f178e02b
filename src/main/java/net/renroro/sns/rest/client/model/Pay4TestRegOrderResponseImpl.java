/*
 * Implements the order reply by reading the token and code keys from a JSON map; the key set
 * passed to initialize is ignored here.
 */
package net.renroro.sns.rest.client.model;

import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

public class Pay4TestRegOrderResponseImpl extends AbstractJsonAppObject implements Pay4TestRegOrderResponse {
    private String token;
    private String code;


    public Pay4TestRegOrderResponseImpl(String token, String code) {
        this.token = token;
        this.code = code;
    }

    public Pay4TestRegOrderResponseImpl() {
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }


    protected void processJsonObject(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
             // Both values must be JSON strings or absent. An absent key sets the field to null,
             // and a number raises ClassCastException.
             token = (String) stringObjectMap.get(Pay4TestRegOrderResponse.Field.TOKEN.toString());
             code = (String) stringObjectMap.get(Pay4TestRegOrderResponse.Field.CODE.toString());
        }
    }


    public String toString() {
        return new ToStringBuilder(this).append("token", this.token).append("code", this.code).toString();
    }
}
