/*
 * Encrypts and decrypts the database key as Base64 text through KeyStoreHelper, and turns null
 * input and key-store or cipher failures into a null result. If the key store provider fails while
 * the helper is being created, creation is retried once under the English locale, and the locale
 * that was active before is then restored.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.crypto.KeyStoreHelper;
import com.torrotra.modules.logging.Log;

import java.security.ProviderException;
import java.util.Locale;

import org.jetbrains.annotations.Contract;

public class KeyStoreUtils {

    private KeyStoreUtils() { }

    /**
     * A null result means either null input or a failed decryption, and the caller cannot tell the
     * two apart.
     */
    @Contract("null -> null")
    public static String decryptDbKey(@Nullable String encryptedDbKey) {
        if (encryptedDbKey == null) {
            return null;
        }
        try {
            return createKeyStoreHelper().decryptBase64AsString(encryptedDbKey);
        } catch (KeyStoreHelper.KeyStoreException | KeyStoreHelper.CipherException e) {
            Log.e(e);
            return null;
        }
    }

    @Contract("null -> null")
    public static String encryptDbKey(@Nullable String dbKey) {
        if (dbKey == null) {
            return null;
        }
        try {
            return createKeyStoreHelper().encryptAsBase64(dbKey);
        } catch (KeyStoreHelper.KeyStoreException | KeyStoreHelper.CipherException e) {
            Log.e(e);
            return null;
        }
    }

    /////////////////////////
    // PRIVATE AREA
    /////////////////////////

    @NonNull
    private static KeyStoreHelper createKeyStoreHelper() throws KeyStoreHelper.KeyStoreException {
        // A ProviderException from the constructor triggers exactly one retry. A second
        // ProviderException is unchecked and propagates to the caller.
        try {
            return new KeyStoreHelper();
        } catch (ProviderException e) {
            // Retry with the English locale when the key store provider fails
            Log.e(e);
            return createKeyStoreHelperWithEnglishLocale();
        }
    }

    /**
     * The current locale is saved before the switch and restored in finally, so it is put back
     * whether the retry succeeds or throws.
     */
    @NonNull
    private static KeyStoreHelper createKeyStoreHelperWithEnglishLocale() throws KeyStoreHelper.KeyStoreException {
        Locale locale = LocaleUtils.getLocale();
        LocaleUtils.setLocale(BaseApp.getContext(), Locale.ENGLISH);
        try {
            return new KeyStoreHelper();
        } finally {
            LocaleUtils.setLocale(BaseApp.getContext(), locale);
        }
    }
}
