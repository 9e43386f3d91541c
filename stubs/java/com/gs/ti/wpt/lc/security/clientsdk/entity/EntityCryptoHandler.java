// Stand-in for the maker's client crypto library (not served): deterministic entity (tag) encryption.
package com.gs.ti.wpt.lc.security.clientsdk.entity;

import com.gs.ti.wpt.lc.security.Base64;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The same keyword and key always give the same ciphertext: the IV is the first 16 bytes of
 * HMAC-SHA256(key, keyword), and the output is Base64(IV || AES-CBC ciphertext).
 */
public final class EntityCryptoHandler {

    static final int IV_LENGTH = 16;

    private EntityCryptoHandler() {
    }

    public static String encrypt(String plaintext, byte[] key) throws SymphonyEncryptionException {
        byte[] data = plaintext.getBytes(StandardCharsets.UTF_8);
        try {
            byte[] initialVector = Arrays.copyOf(hmac(key, data), IV_LENGTH);
            byte[] ciphertext = cipher(Cipher.ENCRYPT_MODE, key, initialVector).doFinal(data);
            byte[] result = Arrays.copyOf(initialVector, IV_LENGTH + ciphertext.length);
            System.arraycopy(ciphertext, 0, result, IV_LENGTH, ciphertext.length);
            return Base64.encodeBase64String(result);
        } catch (GeneralSecurityException e) {
            throw new SymphonyEncryptionException("Entity encryption failed", e);
        }
    }

    static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    static Cipher cipher(int mode, byte[] key, byte[] initialVector) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(initialVector));
        return cipher;
    }
}
