/*
 * Describes what a transport needs to send one API call: method name, response format, parameters,
 * session key and HTTP verb.
 */
package net.renroro.sns.rest.client.method;

import java.util.Map;

public interface MethodInvoke {

    public enum ResponseFormat {
        JSON,
        XML;

        @Override
        public String toString() {
            // Renders JSON as json and XML as xml.
            return name().toLowerCase();
        }
    }

    String getMethodName();

    ResponseFormat getResponseFormat();

    Map<String, String> getParams();

    String getSessionKey();

    String getHttpMethod();

    String getParameter(String name);

}
