/*
 * Adds a typed result to AbstractMethodInvoke: each subclass turns an HttpResponseContent into its
 * own T. delimit builds the comma lists used for multi-value parameters.
 */
package net.renroro.sns.rest.client.method;

import java.util.Collection;

import net.renroro.org.springframework.util.StringUtils;
import net.renroro.sns.rest.client.ApiError;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * A call whose response is parsed into a T.
 */
public abstract class MethodInvokeBase<T> extends AbstractMethodInvoke {

    protected MethodInvokeBase(KongApiMethod method, ResponseFormat responseFormat, String sessionKey) {
        super(method, responseFormat, sessionKey);
    }

    protected MethodInvokeBase(KongApiMethod method, ResponseFormat responseFormat) {
        super(method, responseFormat);
    }

    public abstract T parseResponse(HttpResponseContent responseData) throws ApiError;

    /**
     * Joins the values with commas in their iteration order, e.g. [1, 2] becomes "1,2".
     */
    protected static String delimit(Collection<?> values) {
        // An empty collection gives "", and a null element is written as "null" because
        // StringBuilder.append prints it that way.
        return StringUtils.arrayToCommaDelimitedString(values.toArray());
    }
}
