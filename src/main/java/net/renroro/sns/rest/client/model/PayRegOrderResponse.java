/*
 * Declares the order registration reply as a token plus a code. Field gives the lowercase JSON
 * keys, and PayType maps numeric codes to constants.
 */
package net.renroro.sns.rest.client.model;

public interface PayRegOrderResponse extends BaseObject {

    public static enum Field {
        TOKEN,
        CODE;

        public String toString() {
            return name().toLowerCase();
        }
    }

    public static enum PayType {
        K_GOLD(1);

        private int code;

        private PayType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans every constant for a matching code; only 1 matches, as K_GOLD.
         */
        public static PayType valueOf(int code) {
            for (PayType payType : PayType.values()) {
                if (payType.getCode() == code) {
                    return payType;
                }
            }
            return null;
        }
    }

    String getToken();

    String getCode();
}
