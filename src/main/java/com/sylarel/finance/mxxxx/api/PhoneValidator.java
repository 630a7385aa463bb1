package com.sylarel.finance.mxxxx.api;

import java.util.regex.Pattern;

/**
 * Whether a number is a mainland mobile number: 11 digits starting 13 to 19.
 */
public final class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private PhoneValidator() {
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
