/*
 * Asks whether a real order is paid, sending only the order id, and reads the JSON body as a
 * Boolean.
 */
package net.renroro.sns.rest.client.pay;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * 
 * Method Name: PayIsCompletedMethodInvoke
 * 
 * Description : 查询订单是否已支付
 */
public class PayIsCompletedMethodInvoke extends JsonMethodInvokeBase<Boolean> {

	public PayIsCompletedMethodInvoke(long orderId) {
		super(KongApiMethod.PAY_IS_COMPLETED);
		this.setParameter("order_id", String.valueOf(orderId));
	}

	@Override
	protected Boolean processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		// If the reader gives anything other than a Boolean or null, this cast throws
		// ClassCastException.
		return (Boolean) reader.read(responseData.getBody());
	}

}
