/*
 * Fixes the response format to JSON and splits response handling in two. parseResponse checks the
 * HTTP status first and turns an error body into an ErrorResponseException. Only successful
 * responses reach the subclass's processJsonResponse. Error bodies are parsed with a validating
 * JSON reader held by each instance.
 */
package net.renroro.sns.rest.client.method;

import java.util.Map;

import net.renroro.org.stringtree.json.ExceptionErrorListener;
import net.renroro.org.stringtree.json.JSONReader;
import net.renroro.org.stringtree.json.JSONValidatingReader;
import net.renroro.sns.rest.client.ApiError;
import net.renroro.sns.rest.client.ErrorResponse;
import net.renroro.sns.rest.client.ErrorResponseException;
import net.renroro.sns.rest.client.ErrorResponseImpl;
import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

public abstract class JsonMethodInvokeBase<T> extends MethodInvokeBase<T> {
    protected JSONReader reader = new JSONValidatingReader( new ExceptionErrorListener());

    protected JsonMethodInvokeBase(KongApiMethod method, String sessionKey) {
        super(method, ResponseFormat.JSON, sessionKey);
    }

    protected JsonMethodInvokeBase(KongApiMethod method) {
        super(method, ResponseFormat.JSON);
    }

    protected abstract T processJsonResponse(HttpResponseContent responseData) throws InvalidResponseException;

    /**
     * Example: a 403 status never reaches processJsonResponse, while a 200 does, whatever its
     * body.
     */
    public T parseResponse(HttpResponseContent responseData) throws ApiError {
        if (isErrorResponse(responseData)) {
            ErrorResponse errorResponse = processErrorResponse(responseData);
            throw new ErrorResponseException(errorResponse);
        }
        return processJsonResponse(responseData);
    }

    public boolean isErrorResponse(HttpResponseContent responseData) {
        int status = responseData.getHttpStatus().value();
        // Statuses of 400 and above carry an error body.
        return status >= 400;
    }

    public ErrorResponse processErrorResponse(HttpResponseContent responseData) {
        String response = responseData.getBody();
        // The body must be a JSON object; an array or scalar fails this cast with
        // ClassCastException.
        Map<String,Object> errorMap = (Map<String,Object>) reader.read(response);
        
        // Needs error_code as a JSON number and both error_constant and error_msg present; a
        // missing key gives NullPointerException, and a string error_code gives
        // ClassCastException.
        return new ErrorResponseImpl(((Number)errorMap.get("error_code")).intValue(), errorMap.get("error_constant").toString(), errorMap.get("error_msg").toString());
    }

}
