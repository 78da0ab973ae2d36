/* Encrypts a media file for upload and decrypts a downloaded one with the key the cloud names for it (AES/CBC/PKCS5, the key's UTF-8 bytes padded or cut to 16, a random 16-byte IV ahead of the data). */
package com.tuya.smart.common.light;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FileEncryptor {

    private FileEncryptor() {
    }

    /** The encrypted copy of source at destPath, or null when the key is missing or the file cannot be read or written. */
    public static File encryptFile(String key, File source, String destPath) {
        if (key == null || source == null || !source.isFile()) {
            return null;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        try (InputStream in = new FileInputStream(source); OutputStream file = new FileOutputStream(dest)) {
            file.write(iv);
            try (OutputStream out = new CipherOutputStream(file, cipher(Cipher.ENCRYPT_MODE, key, iv))) {
                copy(in, out);
            }
            return dest;
        } catch (IOException | GeneralSecurityException e) {
            dest.delete();
            return null;
        }
    }

    /** Decrypts the stream into dest; false (and no file) when the key is missing or the data is not of this form. */
    public static boolean decryptFile(String key, InputStream in, File dest) {
        if (key == null || in == null) {
            return false;
        }
        try (InputStream data = in) {
            byte[] iv = data.readNBytes(16);
            if (iv.length < 16) {
                return false;
            }
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            try (InputStream plain = new CipherInputStream(data, cipher(Cipher.DECRYPT_MODE, key, iv));
                 OutputStream out = new FileOutputStream(dest)) {
                copy(plain, out);
            }
            return true;
        } catch (IOException | GeneralSecurityException e) {
            dest.delete();
            return false;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
