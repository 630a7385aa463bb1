/*
 * Pins the request signature and the relative publish-time text the request signer produces,
 * without any server.
 */
package com.sylarel.finance.a0000.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class RequestSignerTest {

    @Test
    public void signatureIsTheMd5OfTheSignedFieldsAndTheSecret() {
        // SignUtil.sign gives a fixed digest for a fixed input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtil.sign("abc"));
        // A request signature is SignUtil.sign of the signed fields in order with APP_SECRET
        // appended at the end.
        assertEquals(SignUtil.sign("1" + "NEWS" + "0" + "1700000000" + RequestSigner.APP_SECRET),
                RequestSigner.sign("1" + "NEWS" + "0" + "1700000000"));
        // Timestamps one second apart encode differently.
        assertNotEquals(RequestSigner.encodeTimestamp("1700000000"), RequestSigner.encodeTimestamp("1700000001"));
    }

    @Test
    public void publishedTimeIsToldRelativeToTheServerTime() {
        // A gap of 59 seconds reads "just now"; 300 seconds reads "5 minutes ago"; 7200 seconds
        // reads "2 hours ago".
        assertEquals("刚刚", RequestSigner.format("1700000059", "1700000000"));
        assertEquals("5分钟前", RequestSigner.format("1700000300", "1700000000"));
        assertEquals("2小时前", RequestSigner.format("1700007200", "1700000000"));
        // A gap of 172800 seconds, two days, is shown as month and day instead of a relative time.
        assertEquals("11-15", RequestSigner.format("1700172800", "1700000000"));
        // An empty publish time gives an empty text.
        assertEquals("", RequestSigner.format("", "1700000000"));
    }
}
