package com.sylarel.finance.a0000.network;

/**
 * The bodies the REST services answer with.
 */
public class RestModel {

    /** An answer that carries only its code, "0" for success. */
    public static class CommonResponse {
        String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * One currency's RMB price: money units of the currency cost rmb yuan. rate is worked out
     * by the app.
     */
    public static class RMBprice {
        public String name;
        public String code;
        public String money;
        public String rmb;
        public float rate;
    }
}
