// Stand-in for the maker's client crypto library (not served): AES-GCM content encryption into ciphertext transports.
package com.gs.ti.wpt.lc.security.helper;

import com.gs.ti.wpt.lc.security.Base64;
import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextFactory;
import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextTransport;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException;
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyIncorrectKeyException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts with one AES key. Text ciphertexts are the Base64 of
 * the transport bytes. The relay version is not carried by a version 2 transport.
 */
public class CDecryptionHelper {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] key;

    /**
     * @param key the AES key as Base64 text
     */
    public CDecryptionHelper(String key) {
        this(Base64.decodeBase64(key));
    }

    /**
     * @param key an AES key (16, 24 or 32 bytes), or a longer secret (such as the app's 256-byte work data
     *            key), whose SHA-256 digest is the key
     */
    public CDecryptionHelper(byte[] key) {
        this.key = key.length > 32 ? sha256(key) : key.clone();
    }

    private static byte[] sha256(byte[] secret) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(secret);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] encrypt(byte[] plaintext, int podId, int relayVersion, long rotationId)
            throws SymphonyEncryptionException {
        byte[] initialVector = randomBytes(CiphertextTransport.IV_LENGTH);
        byte[] authenticationData = randomBytes(CiphertextTransport.AAD_LENGTH);
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, initialVector, authenticationData);
            byte[] sealed = cipher.doFinal(plaintext);
            int tagStart = sealed.length - CiphertextTransport.TAG_LENGTH;
            return new CiphertextTransport(podId, rotationId, initialVector, authenticationData,
                    Arrays.copyOfRange(sealed, 0, tagStart), Arrays.copyOfRange(sealed, tagStart, sealed.length))
                    .toBytes();
        } catch (GeneralSecurityException e) {
            throw new SymphonyEncryptionException("Encryption failed", e);
        }
    }

    public String encrypt(String plaintext, int podId, int relayVersion, long rotationId)
            throws SymphonyEncryptionException {
        return Base64.encodeBase64String(
                encrypt(plaintext.getBytes(StandardCharsets.UTF_8), podId, relayVersion, rotationId));
    }

    public byte[] decrypt(byte[] transport) throws SymphonyIncorrectKeyException, SymphonyEncryptionException,
            CiphertextTransportIsEmptyException, CiphertextTransportVersionException, InvalidDataException {
        return open(CiphertextFactory.getTransport(transport));
    }

    public String decrypt(String transport) throws SymphonyIncorrectKeyException, SymphonyEncryptionException,
            CiphertextTransportIsEmptyException, CiphertextTransportVersionException, InvalidDataException {
        return new String(open(CiphertextFactory.getTransport(transport)), StandardCharsets.UTF_8);
    }

    private byte[] open(CiphertextTransport transport) throws SymphonyIncorrectKeyException, SymphonyEncryptionException {
        byte[] ciphertext = transport.getCiphertext();
        byte[] tag = transport.getTag();
        byte[] sealed = Arrays.copyOf(ciphertext, ciphertext.length + tag.length);
        System.arraycopy(tag, 0, sealed, ciphertext.length, tag.length);
        try {
            return cipher(Cipher.DECRYPT_MODE, transport.getInitialVector(), transport.getAuthenticationData())
                    .doFinal(sealed);
        } catch (AEADBadTagException e) {
            throw new SymphonyIncorrectKeyException("Key does not match the ciphertext", e);
        } catch (GeneralSecurityException e) {
            throw new SymphonyEncryptionException("Decryption failed", e);
        }
    }

    private Cipher cipher(int mode, byte[] initialVector, byte[] authenticationData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(CiphertextTransport.TAG_LENGTH * 8, initialVector));
        cipher.updateAAD(authenticationData);
        return cipher;
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
