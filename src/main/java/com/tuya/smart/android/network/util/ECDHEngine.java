/*
 * Makes secp256r1 key pairs and derives ECDH shared secrets, passing every key as hex of fixed
 * width. generateKeyPair gives the 64-byte point with a 04 prefix and the 32-byte scalar. ecdhKey
 * rebuilds both JCA keys from hex on DEFAULT_CURVE and runs the agreement. encodePoint,
 * decodePoint and fixed convert between BigInteger coordinates and the 32-byte field width.
 * hmacSha256 is separate and shares only the hex helper. Every public method wraps failures in
 * IllegalStateException.
 */
package com.tuya.smart.android.network.util;

import com.tuya.smart.android.common.utils.HexUtil;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Elliptic-curve Diffie-Hellman on secp256r1 with keys as hex strings: the private key is the
 * 32-byte scalar, the public key the uncompressed point (04 || X || Y). Also HMAC-SHA256.
 */
public final class ECDHEngine {
    public static final String DEFAULT_CURVE = "secp256r1";
    /**
     * Byte width of one coordinate or scalar on a 256-bit curve. All encoding and decoding here
     * assumes this width.
     */
    private static final int COORD_LENGTH = 32;

    private ECDHEngine() {
    }

    /** A key pair, both halves as hex. */
    public static class KeyEntity {
        public String ecdhPublicKey;
        public String ecdhPrivateKey;

        public KeyEntity(String ecdhPublicKey, String ecdhPrivateKey) {
            this.ecdhPublicKey = ecdhPublicKey;
            this.ecdhPrivateKey = ecdhPrivateKey;
        }
    }

    /**
     * Any named curve can be asked for, but both halves are written at 32 bytes per value, and
     * ecdhKey reads keys back only on DEFAULT_CURVE.
     */
    public static KeyEntity generateKeyPair(String curveName) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec(curveName));
            KeyPair pair = generator.generateKeyPair();
            ECPublicKey pub = (ECPublicKey) pair.getPublic();
            ECPrivateKey priv = (ECPrivateKey) pair.getPrivate();
            return new KeyEntity(encodePoint(pub.getW()), HexUtil.bytesToHexString(fixed(priv.getS())));
        } catch (Exception e) {
            throw new IllegalStateException("cannot create EC key pair on " + curveName, e);
        }
    }

    /** The shared secret of our private key and the peer's public key (both hex). */
    public static byte[] ecdhKey(String privateKeyHex, String peerPublicKeyHex) {
        try {
            // The curve is always DEFAULT_CURVE, whatever curve made the keys.
            ECParameterSpec params = curve(DEFAULT_CURVE);
            KeyFactory factory = KeyFactory.getInstance("EC");
            PrivateKey priv = factory.generatePrivate(
                    new ECPrivateKeySpec(new BigInteger(1, HexUtil.hexStringToBytes(privateKeyHex)), params));
            PublicKey pub = factory.generatePublic(new ECPublicKeySpec(decodePoint(peerPublicKeyHex), params));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(priv);
            // lastPhase is true because a two-party agreement has only one phase. generateSecret
            // then gives the shared X coordinate, 32 bytes on this curve.
            agreement.doPhase(pub, true);
            return agreement.generateSecret();
        } catch (Exception e) {
            throw new IllegalStateException("ECDH key agreement failed", e);
        }
    }

    /** HMAC-SHA256 of data under key, as hex (upper case when upperCase is true). */
    public static String hmacSha256(byte[] key, byte[] data, boolean upperCase) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            String hex = HexUtil.bytesToHexString(mac.doFinal(data));
            // Locale.US keeps hex letters A-F correct under locales with unusual case rules.
            return upperCase ? hex.toUpperCase(Locale.US) : hex;
        } catch (Exception e) {
            throw new IllegalStateException("HMAC-SHA256 failed", e);
        }
    }

    /**
     * Turns a curve name into the ECParameterSpec that the key specs need, going through
     * AlgorithmParameters, because a name alone cannot build the specs.
     */
    private static ECParameterSpec curve(String name) throws Exception {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec(name));
        return parameters.getParameterSpec(ECParameterSpec.class);
    }

    /**
     * Builds 1 + 2 * 32 = 65 bytes, which the hex helper turns into 130 characters.
     */
    private static String encodePoint(ECPoint point) {
        byte[] out = new byte[1 + 2 * COORD_LENGTH];
        out[0] = 0x04;
        System.arraycopy(fixed(point.getAffineX()), 0, out, 1, COORD_LENGTH);
        System.arraycopy(fixed(point.getAffineY()), 0, out, 1 + COORD_LENGTH, COORD_LENGTH);
        return HexUtil.bytesToHexString(out);
    }

    private static ECPoint decodePoint(String hex) {
        byte[] bytes = HexUtil.hexStringToBytes(hex);
        // Guards against a null result from the hex helper before any length is read.
        if (bytes == null) {
            throw new IllegalArgumentException("bad public key");
        }
        // Accepts 65 bytes starting with 04 (offset 1) or 64 raw bytes (offset 0). 65 bytes with
        // another first byte get offset 0, fail the length check below and are rejected.
        int offset = bytes.length == 2 * COORD_LENGTH + 1 && bytes[0] == 0x04 ? 1 : 0;
        if (bytes.length - offset != 2 * COORD_LENGTH) {
            throw new IllegalArgumentException("public key must be an uncompressed point");
        }
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(bytes, offset, offset + COORD_LENGTH));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(bytes, offset + COORD_LENGTH, offset + 2 * COORD_LENGTH));
        return new ECPoint(x, y);
    }

    /**
     * BigInteger.toByteArray adds a 0x00 sign byte when the top bit is set, e.g. 33 bytes for a
     * 32-byte value, so only the last 32 are kept. Shorter results, e.g. 31 bytes, are
     * right-aligned and padded with leading zeros.
     */
    private static byte[] fixed(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[COORD_LENGTH];
        if (raw.length > COORD_LENGTH) {
            System.arraycopy(raw, raw.length - COORD_LENGTH, out, 0, COORD_LENGTH);
        } else {
            System.arraycopy(raw, 0, out, COORD_LENGTH - raw.length, raw.length);
        }
        return out;
    }
}
