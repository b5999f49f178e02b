/*
 * Asks the test payment environment whether an order is paid. The order id is the only parameter,
 * and the JSON body is read as a Boolean.
 */
package net.renroro.sns.rest.client.pay;

import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * 
 * Method Name: Pay4TestIsCompletedMethodInvoke
 * 
 * Description : 在测试环境查询订单是否已支付
 */
public class Pay4TestIsCompletedMethodInvoke extends JsonMethodInvokeBase<Boolean> {

	public Pay4TestIsCompletedMethodInvoke(long orderId) {
		super(KongApiMethod.PAY4TEST_IS_COMPLETED);
		this.setParameter("order_id", String.valueOf(orderId));
	}

	@Override
	protected Boolean processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		// The cast throws ClassCastException when the body reads as anything other than a Boolean
		// or null.
		return (Boolean) reader.read(responseData.getBody());
	}

}
