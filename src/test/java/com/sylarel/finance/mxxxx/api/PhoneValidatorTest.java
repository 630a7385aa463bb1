/*
 * Checks that isValidPhone accepts 11-digit numbers such as ones starting 138 or 199. It must
 * reject prefixes 12 and 10, ten or twelve digits, a letter, the empty string and null.
 */
package com.sylarel.finance.mxxxx.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneValidatorTest {

    @Test
    public void elevenDigitsStartingThirteenToNineteen() {
        assertTrue(PhoneValidator.isValidPhone("13800138000"));
        assertTrue(PhoneValidator.isValidPhone("19912345678"));
        for (String phone : new String[]{"12345678901", "10012345678", "1380013800", "138001380001", "1380013800a", "", null}) {
            assertFalse(phone, PhoneValidator.isValidPhone(phone));
        }
    }
}
