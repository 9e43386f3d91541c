/*
 * Keeps one RSA key pair in the Android Keystore under a fixed alias, encrypting with its public
 * key and decrypting with its private key using OAEP padding. The constructor loads the keystore
 * and creates the pair if the alias is absent. If that step fails, it deletes the entry and tries
 * once more. Null or empty input returns an empty result without touching the keystore. Errors are
 * wrapped in the nested checked exceptions, and the Base64 and String overloads convert their
 * input or output and call the byte[] methods.
 */
package com.torrotra.android.crypto;

import android.security.KeyPairGeneratorSpec;

import androidx.annotation.NonNull;

import com.gs.ti.wpt.lc.security.Base64;
import com.torrotra.android.BaseApp;
import com.torrotra.modules.time.DateTimeConverterKt;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.time.OffsetDateTime;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang.StringUtils;

public class KeyStoreHelper {

    /**
     * Shares its simple name with java.security.KeyStoreException, which is why catch clauses in
     * this class spell out the JDK type in full.
     */
    public static class KeyStoreException extends Exception {
        public KeyStoreException(String message, Throwable inner) {
            super(message, inner);
        }
    }

    /**
     * Thrown by the encrypt and decrypt methods, either when the key pair is missing or wrapping a
     * JCA failure.
     */
    public static class CipherException extends Exception {
        public CipherException(String message) {
            super(message);
        }

        public CipherException(String message, Throwable inner) {
            super(message, inner);
        }
    }

    private static final String ANDROID_KEY_STORE_TYPE = "AndroidKeyStore";
    private static final String KEY_PRINCIPAL = "CN=Symphony Android Client, O=Symphony";
    private static final String KEY_ALIAS = "SymphonyKey";
    private static final String UTF8_ENCODING = "UTF-8";
    /**
     * Loaded once by the constructor and used by every later call. It is never reloaded.
     */
    private KeyStore mKeyStore;

    public KeyStoreHelper() throws KeyStoreException {
        try {
            mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE_TYPE);
            // A KeyStore must be loaded before use. The Android provider takes no input stream,
            // hence null.
            mKeyStore.load(null);
        } catch (java.security.KeyStoreException
                | CertificateException
                | NoSuchAlgorithmException
                | IOException e) {
            throw new KeyStoreException("Could not load the Android Key Store", e);
        }

        try {
            // The first failure is absorbed so the entry can be rebuilt from scratch.
            createKeyIfNeeded();
        } catch (KeyStoreException e) {
            // If there was a problem creating or loading the key, delete it and try to create a new one
            deleteKey();
            // This second attempt is not caught, so a repeated failure escapes the constructor.
            createKeyIfNeeded();
        }
    }

    private void createKeyIfNeeded() throws KeyStoreException {
        try {
            // Generation happens only when the alias is missing. An existing entry is left
            // untouched.
            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                createNewKey();
            }
        } catch (java.security.KeyStoreException e) {
            throw new KeyStoreException("Could not read the key pair in the Android Keystore", e);
        }
    }

    private void createNewKey() throws KeyStoreException {
        try {
            OffsetDateTime start = DateTimeConverterKt.now();
            // Validity runs 2000 years from now, so the self-signed certificate effectively never
            // expires during use.
            OffsetDateTime end = start.plusYears(2000);

            KeyPairGeneratorSpec keyPairGeneratorSpec = new KeyPairGeneratorSpec.Builder(BaseApp.getContext())
                    .setAlias(KEY_ALIAS)
                    .setSubject(new X500Principal(KEY_PRINCIPAL))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(new Date(DateTimeConverterKt.toTimestamp(start)))
                    .setEndDate(new Date(DateTimeConverterKt.toTimestamp(end)))
                    .build();

            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE_TYPE);
            generator.initialize(keyPairGeneratorSpec);
            // With the Android Keystore provider, the generated pair is stored under the alias as
            // a side effect. The returned pair is not kept because later calls fetch it by alias.
            generator.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new KeyStoreException("Could not create the key pair in the Android Keystore", e);
        }
    }

    private void deleteKey() throws KeyStoreException {
        try {
            // Removes the entry so that createKeyIfNeeded sees the alias as absent and generates a
            // fresh pair.
            mKeyStore.deleteEntry(KEY_ALIAS);
        } catch (java.security.KeyStoreException e) {
            throw new KeyStoreException("Could not delete key", e);
        }
    }

    /**
     * Encrypts the given bytes with the public key of the stored key pair.
     *
     * @param data {@code byte[]}
     * @return encrypted {@code byte[]}
     */
    public byte[] encrypt(byte[] data) throws CipherException {
        // Null or empty input returns an empty array without accessing the keystore.
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore.getEntry(KEY_ALIAS, null);
            if (privateKeyEntry == null) {
                throw new CipherException("Key pair not found");
            }
            // The public key comes from the self-signed certificate stored alongside the private
            // key entry.
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();

            String cipherAlgorithm = getCipherAlgorithm();
            Cipher inputCipher = Cipher.getInstance(cipherAlgorithm);
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // RSA encrypts a single block, so input longer than the key size minus OAEP overhead
            // fails here. That failure is wrapped as a CipherException.
            return inputCipher.doFinal(data);
        } catch (java.security.KeyStoreException
                | NoSuchPaddingException
                | InvalidKeyException
                | IllegalBlockSizeException
                | NoSuchAlgorithmException
                | UnrecoverableEntryException
                | BadPaddingException e) {
            throw new CipherException("Could not encrypt the data", e);
        }
    }

    public byte[] encrypt(@NonNull String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return new byte[0];
        }
        // Encodes the text as UTF-8 bytes, the same charset decryptBase64AsString uses to rebuild
        // it.
        return encrypt(data.getBytes(StandardCharsets.UTF_8));
    }

    public String encryptAsBase64(String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        // Base64 lets the ciphertext travel as text, and decryptBase64 reverses it.
        return Base64.encodeBase64String(encrypt(data));
    }

    /**
     * Decrypts the given bytes with the private key of the stored key pair.
     *
     * @param data {@code byte[]}
     * @return decrypted {@code byte[]}
     */
    public byte[] decrypt(byte[] data) throws CipherException {
        // Mirrors encrypt: empty in, empty out.
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        try {
            KeyStore.PrivateKeyEntry key = (KeyStore.PrivateKeyEntry) mKeyStore.getEntry(KEY_ALIAS, null);
            if (key == null) {
                throw new CipherException("Key pair not found");
            }

            String cipherAlgorithm = getCipherAlgorithm();
            Cipher output = Cipher.getInstance(cipherAlgorithm);
            // Decryption needs the private half, which stays inside the keystore entry.
            output.init(Cipher.DECRYPT_MODE, key.getPrivateKey());

            return output.doFinal(data);
        } catch (java.security.KeyStoreException
                | NoSuchPaddingException
                | InvalidKeyException
                | NoSuchAlgorithmException
                | BadPaddingException
                | IllegalBlockSizeException
                | UnrecoverableEntryException e) {
            throw new CipherException("Could not decrypt the data", e);
        }
    }

    public byte[] decrypt(String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return new byte[0];
        }
        // The string's UTF-8 bytes are treated as ciphertext as they stand, with no Base64
        // decoding. Use decryptBase64 for output from encryptAsBase64.
        return decrypt(data.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decryptBase64(String base64) throws CipherException {
        if (StringUtils.isEmpty(base64)) {
            return new byte[0];
        }
        try {
            // Input rejected by the decoder with IllegalArgumentException yields an empty array
            // instead of an exception.
            byte[] data = Base64.decodeBase64(base64);
            return decrypt(data);
        } catch (IllegalArgumentException ignore) {
            // data was not actually Base64
            return new byte[0];
        }
    }

    public String decryptBase64AsString(String base64) throws CipherException {
        if (StringUtils.isEmpty(base64)) {
            return "";
        }
        final byte[] bytes = decryptBase64(base64);
        // Pairs with encryptAsBase64. Empty or undecodable input comes back as "".
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @NonNull
    private String getCipherAlgorithm() {
        // Both encrypt and decrypt use this one transformation, so changing it would make existing
        // ciphertext unreadable.
        return "RSA/ECB/OAEPPadding";
    }

}
