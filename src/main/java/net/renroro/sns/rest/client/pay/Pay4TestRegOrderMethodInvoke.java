/*
 * Registers an order in the test payment environment. The constructor turns every argument into a
 * string parameter and sends the pay type's code rather than its name. processJsonResponse reads
 * the JSON object body into a Pay4TestRegOrderResponseImpl.
 */
package net.renroro.sns.rest.client.pay;

import java.util.Map;

import net.renroro.org.springframework.util.StringUtils;
import net.renroro.sns.rest.client.InvalidResponseException;
import net.renroro.sns.rest.client.KongApiMethod;
import net.renroro.sns.rest.client.method.JsonMethodInvokeBase;
import net.renroro.sns.rest.client.model.Pay4TestRegOrderResponse;
import net.renroro.sns.rest.client.model.Pay4TestRegOrderResponseImpl;
import net.renroro.sns.rest.client.rest.HttpResponseContent;

/**
 * 
 * Method Name: Pay4TestRegOrderMethodInvoke
 * 
 * Description : 在测试环境注册支付订单，返回token和code
 */
public class Pay4TestRegOrderMethodInvoke extends JsonMethodInvokeBase<Pay4TestRegOrderResponse> {

	public Pay4TestRegOrderMethodInvoke(long orderId, long amount, Pay4TestRegOrderResponse.PayType payType, String desc,
			String remark1, String remark2, String sessionKey) {
		super(KongApiMethod.PAY4TEST_REG_ORDER, sessionKey);
		this.setParameter("order_id", String.valueOf(orderId));
		this.setParameter("amount", String.valueOf(amount));
		this.setParameter("pay_type", String.valueOf(payType.getCode()));
		this.setParameter("desc", desc);
		// Null remarks are allowed, because RestClient.execute drops null-valued parameters before
		// it signs and sends.
		this.setParameter("remark1", remark1);
		this.setParameter("remark2", remark2);
	}

	@Override
	protected Pay4TestRegOrderResponse processJsonResponse(HttpResponseContent responseData)
			throws InvalidResponseException {
		@SuppressWarnings("unchecked")
		Map<String, Object> stringObjectMap = (Map<String, Object>) reader.read(responseData.getBody());
		Pay4TestRegOrderResponseImpl response = new Pay4TestRegOrderResponseImpl();
		// The field set is built from the toString forms of the Field values, joined and split
		// again. Two values printing as A and B give "A,B" and then the set {A, B}, which goes to
		// initialize together with the parsed map.
		response.initialize(stringObjectMap, StringUtils.commaDelimitedListToSet(StringUtils
				.arrayToCommaDelimitedString(Pay4TestRegOrderResponse.Field.values())));
		return response;
	}

}
