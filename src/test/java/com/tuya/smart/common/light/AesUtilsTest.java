package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wi-Fi password saved for pairing: AesUtils encrypts it with the key and gets it back; no key or bad input gives "". */
@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    @Test
    public void passwordEncryptsAndDecryptsWithTheSameKey() {
        String key = "0123456789abcdef";
        String secret = AesUtils.encrypt("my wifi pässword", key);
        assertNotEquals("my wifi pässword", secret);
        assertEquals("my wifi pässword", AesUtils.decrypt(secret, key));
        assertNotEquals("my wifi pässword", AesUtils.decrypt(secret, "fedcba9876543210"));
    }

    @Test
    public void missingKeyOrBrokenInputGivesEmptyText() {
        assertEquals("", AesUtils.encrypt("pw", ""));
        assertEquals("", AesUtils.encrypt("pw", null));
        assertEquals("", AesUtils.decrypt("not base64 ciphertext", "0123456789abcdef"));
        assertEquals("", AesUtils.encrypt("pw", "short"));
    }
}
