/*
 * Assembles a MESSAGE_SEND request from a receiver id, the content and an optional reply id as
 * string parameters. Any response that is not an error yields true, because the base parse step
 * throws on error statuses first.
 */
package net.renroro.sns.rest.client.message;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

public class SendMessageMethodInvoke extends JsonMethodInvokeBase<Boolean> {
    public SendMessageMethodInvoke(long receiverId, String content, Long replyId, String sessionKey) {
        this(receiverId, content, sessionKey);
        // Null and zero both mean no reply, so reply_id is left out of the parameters.
        if(null != replyId && 0 != replyId) {
            setParameter("reply_id", String.valueOf(replyId));
        }
    }

    public SendMessageMethodInvoke(long receiverId, String content, String sessionKey) {
        super(KongApiMethod.MESSAGE_SEND, sessionKey);
        setParameter("receiver", String.valueOf(receiverId));
        setParameter("content", content);
    }

    protected Boolean processJsonResponse(HttpResponseContent responseData) throws InvalidResponseException {
        return true;
    }
}
