// Stand-in for the maker's client crypto library (not served): entity (tag) decryption and query tokens.
package com.gs.ti.wpt.lc.security.clientsdk.entity;

import com.gs.ti.wpt.lc.security.Base64;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyIncorrectKeyException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;

public final class EntityCryptoHandlerV2 {

    private EntityCryptoHandlerV2() {
    }

    /**
     * Reverses {@link EntityCryptoHandler#encrypt}; a recomputed IV that differs from the stored
     * one means the key is wrong.
     */
    public static String decrypt(String ciphertext, byte[] key)
            throws SymphonyIncorrectKeyException, SymphonyEncryptionException {
        byte[] data = Base64.decodeBase64(ciphertext);
        if (data.length <= EntityCryptoHandler.IV_LENGTH) {
            throw new SymphonyEncryptionException("Entity ciphertext too short");
        }
        byte[] initialVector = Arrays.copyOf(data, EntityCryptoHandler.IV_LENGTH);
        try {
            byte[] plaintext = EntityCryptoHandler.cipher(Cipher.DECRYPT_MODE, key, initialVector)
                    .doFinal(data, EntityCryptoHandler.IV_LENGTH, data.length - EntityCryptoHandler.IV_LENGTH);
            byte[] expected = Arrays.copyOf(EntityCryptoHandler.hmac(key, plaintext), EntityCryptoHandler.IV_LENGTH);
            if (!Arrays.equals(expected, initialVector)) {
                throw new SymphonyIncorrectKeyException("Key does not match the entity ciphertext");
            }
            return new String(plaintext, StandardCharsets.UTF_8);
        } catch (javax.crypto.BadPaddingException e) {
            throw new SymphonyIncorrectKeyException("Key does not match the entity ciphertext", e);
        } catch (GeneralSecurityException e) {
            throw new SymphonyEncryptionException("Entity decryption failed", e);
        }
    }

    /**
     * A keyed, deterministic search token for a tag prefix: Base64 of
     * HMAC-SHA256(key, lower-cased prefix).
     */
    public static String getTokenPrefix(String prefix, byte[] key) throws SymphonyEncryptionException {
        try {
            return Base64.encodeBase64String(
                    EntityCryptoHandler.hmac(key, prefix.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new SymphonyEncryptionException("Tokenizing failed", e);
        }
    }
}
