/*
 * Checks the Sign header that CheckUpdateReq builds. The test recomputes it as the lowercase hex
 * MD5 of two parts joined together: the uppercased hex MD5 of the Request-Id, followed by the
 * sign.key property from stubs/stub.properties.
 */
package com.fenbevia.yatemodule.util;

import static org.junit.Assert.assertEquals;

import com.fenbevia.zhongzhi.concrete.base.request.CheckUpdateReq;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptToolTest {
    /** The native stand-in's key (sign.key of stubs/stub.properties) signs the Request-Id of BaseHeadRequest's headers. */
    @Test
    public void signHeaderIsMadeWithTheNativeKey() throws Exception {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/stub.properties")) {
            settings.load(in);
        }
        // Only the header object is read here; the request itself is never run.
        JSONObject headers = new CheckUpdateReq(null).getHeaderObj();
        String requestId = headers.getString("Request-Id");
        String expected = md5Hex(md5Hex(requestId).toUpperCase() + settings.getProperty("sign.key"));
        assertEquals(expected, headers.getString("Sign"));
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x turns each signed byte into two lowercase hex digits, for example byte -1
            // becomes "ff". Each 16-byte digest therefore becomes 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
