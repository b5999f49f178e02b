/*
 * Registers a real payment order, in the same way as the test-environment variant but with
 * PAY_REG_ORDER and the PayRegOrderResponse types. Each argument becomes a string parameter, and
 * the pay type is sent as its code. The JSON object body then fills a PayRegOrderResponseImpl.
 */
package net.renroro.sns.rest.client.pay;

import java.util.Map;

import net.renroro.org.springframework.util.StringUtils;
import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.model.PayRegOrderResponse;
import net.renroro.sns.rest.client.model.PayRegOrderResponseImpl;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * 
 * Method Name: PayRegOrderMethodInvoke
 * 
 * Description : 注册支付订单，返回token和code
 */
public class PayRegOrderMethodInvoke extends JsonMethodInvokeBase<PayRegOrderResponse> {

	public PayRegOrderMethodInvoke(long orderId, long amount, PayRegOrderResponse.PayType payType, String desc,
			String remark1, String remark2, String sessionKey) {
		super(KongApiMethod.PAY_REG_ORDER, sessionKey);
		this.setParameter("order_id", String.valueOf(orderId));
		this.setParameter("amount", String.valueOf(amount));
		this.setParameter("pay_type", String.valueOf(payType.getCode()));
		this.setParameter("desc", desc);
		// Either remark may be null; such parameters are removed in RestClient.execute and are
		// neither sent nor signed.
		this.setParameter("remark1", remark1);
		this.setParameter("remark2", remark2);
	}

	@Override
	protected PayRegOrderResponse processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		@SuppressWarnings("unchecked")
		Map<String, Object> stringObjectMap = (Map<String, Object>) reader.read(responseData.getBody());
		PayRegOrderResponseImpl response = new PayRegOrderResponseImpl();
		// Joining the Field values with commas and splitting them again gives a set of their
		// toString forms in declaration order, so values printing as A and B become {A, B}.
		response.initialize(stringObjectMap, StringUtils.commaDelimitedListToSet(StringUtils
				.arrayToCommaDelimitedString(PayRegOrderResponse.Field.values())));
		return response;
	}

}
