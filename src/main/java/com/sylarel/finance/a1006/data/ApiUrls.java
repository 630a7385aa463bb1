package com.sylarel.finance.a1006.data;

/**
 * The quote servers and the app's credentials on them, by list kind: "flag_yb" lists come from
 * their own server.
 */
public final class ApiUrls {

    private static final String YB = "flag_yb";

    private ApiUrls() {
    }

    public static String baseUrl(String flag) {
        return YB.equals(flag) ? "http://ybhq.finance.example/" : "http://hq.finance.example/";
    }

    public static String token(String flag) {
        return YB.equals(flag) ? "yb-app-token" : "hq-app-token";
    }

    public static String secret(String flag) {
        return YB.equals(flag) ? "yb-app-secret" : "hq-app-secret";
    }
}
