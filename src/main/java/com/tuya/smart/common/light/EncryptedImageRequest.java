/*
 * Image request that carries a cipher setup (algorithm, transformation and key) and can turn an
 * encrypted HTTP response body into a decrypting stream. decryptBody expects a framed body: a
 * 16-byte IV sits after a 4-byte prefix, and the encrypted payload starts after 44 more bytes.
 */
package com.tuya.smart.common.light;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

public class EncryptedImageRequest extends ImageRequest {

    public boolean enabled;
    public String algorithm;
    public String transformation;
    public byte[] key;

    public EncryptedImageRequest(ImageRequestBuilder builder, String algorithm, String transformation, byte[] key) {
        super(builder);
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.key = key;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getKey() {
        return key;
    }

    public String getTransformation() {
        return transformation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Layout consumed: skip 4 bytes, read 16 as the IV, skip 44, then decrypt everything left, so
     * the payload starts at byte 64 (4 + 16 + 44). The IOException is thrown when 16 IV bytes
     * cannot be read.
     */
    public InputStream decryptBody(ResponseBody body) throws IOException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        InputStream stream = body.byteStream();
        byte[] iv = new byte[16];
        body.source().skip(4);
        if (!body.source().request(16) || body.source().read(iv) != 16) {
            throw new IOException("iv length error");
        }
        body.source().skip(44);
        // The key must suit the algorithm and the transformation, or init throws
        // InvalidKeyException or getInstance throws NoSuchAlgorithmException.
        SecretKeySpec spec = new SecretKeySpec(getKey(), getAlgorithm());
        Cipher cipher = Cipher.getInstance(getTransformation());
        // Mode 2 is Cipher.DECRYPT_MODE. The returned stream reads from the same body source, so
        // it picks up after the 64 header bytes already consumed.
        cipher.init(2, spec, new IvParameterSpec(iv));
        return new CipherInputStream(body.byteStream(), cipher);
    }
}
