/*
 * Static wrappers around a client security SDK for content encryption, search tokenization and
 * entity encryption, with failures logged and turned into null or an empty string rather than
 * thrown. Stream content keys come from DataServer by key type, stream id and rotation id. The
 * rotation id is read from a ciphertext transport, which lets a payload be decrypted with the key
 * it names. Tokenization first splits text with the shared pattern. Words starting with "#" or "$"
 * then go to the SDK as extra terms, and the rest goes as one space-joined string.
 */
package com.torrotra.android.crypto;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gs.ti.wpt.lc.security.clientsdk.entity.EntityCryptoHandler;
import com.gs.ti.wpt.lc.security.clientsdk.search.ClientTokenizer_v2;
import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextFactory;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException;
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyIncorrectKeyException;
import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.security.utils.CryptoAlgorithms;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CryptoHelper {

    /**
     * Passed unchanged as zero, together with RELAY_VERSION, to every encrypt call below alongside
     * the caller's rotation id.
     */
    private static final int POD_ID = 0;
    private static final int RELAY_VERSION = 0;

    private static final int IV_LEN = 16;
    /**
     * Iteration count handed to the PBKDF2 derivation in generatePBKDF2.
     */
    private static final Integer DEFAULT_ROUNDS = 10000;

    /**
     * Regex that matches punctuation ("\p{Punct}"), U+2019 (RIGHT SINGLE QUOTATION MARK)
     * and any other character that is neither a letter nor a digit, except "@", "_", "#", "$".
     */
    private static final String REGEX = "[\\p{Punct}\u2019[^\\p{L}\\d]&&[^@_#$]]";
    /**
     * Compiled once and reused by every tokenizeString call. Pattern instances are immutable, so
     * sharing across threads is fine. Example: "it’s #a, b" becomes "it s #a  b", because "#" is
     * excluded from the class.
     */
    private static final Pattern pattern = Pattern.compile(REGEX);

    @Deprecated
    @Nullable
    public static String generatePBKDF2(@Nullable String input, @Nullable String salt) {

        // A null input or salt returns null at once, without logging.
        if (input == null || salt == null) {
            return null;
        }
        try {
            // The salt is Base64-decoded first, and the derived key is re-encoded with NO_WRAP, so
            // the result has no line breaks.
            return Base64.encodeToString(
                    CryptoAlgorithms.generateKeyWithPBKDF2(input,
                                                           Base64.decode(salt.getBytes(),
                                                                         Base64.DEFAULT),
                                                           DEFAULT_ROUNDS),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is reported both remotely and to the local log, and then falls through
            // to return null.
            RemoteLogging.logException(e);
            Log.e(e, "Couldn't generate PBKDF2");
        }
        return null;
    }

    /**
     * A wrong key is logged separately from other failures, but both paths return null, so callers
     * see no difference.
     */
    public static @Nullable byte[] decrypt(@NonNull final byte[] payload, @NonNull final String key) {
        try {
            return new CDecryptionHelper(key).decrypt(payload);
        } catch (SymphonyIncorrectKeyException exception) {
            Log.e(exception, "Incorrect key for payload");
        } catch (Exception exception) {
            Log.e(exception, "Couldn't decrypt bytes");
        }
        return null;
    }

    /**
     * Any decryption failure, including a wrong key, is logged and yields null.
     */
    public static @Nullable String decrypt(@NonNull final String payload, @NonNull final String key) {
        try {
            return new CDecryptionHelper(key).decrypt(payload);
        } catch (Exception e) {
            Log.e(e, "Couldn't decrypt string");
            return null;
        }
    }

    /**
     * Returns null if the helper throws for any reason.
     */
    public static @Nullable byte[] encrypt(@NonNull final byte[] plaintext, @NonNull final String key, long rotationId) {
        try {
            return new CDecryptionHelper(key).encrypt(plaintext, POD_ID, RELAY_VERSION, rotationId);
        } catch (Exception e) {
            Log.e(e, "Couldn't encrypt bytes");
        }
        return null;
    }

    /**
     * Looks up the stream's content key for this rotation and delegates, so a failed encryption
     * comes back as "" from encryptByContentKey.
     */
    public static @NonNull String encrypt(@NonNull final String plaintext, @NonNull final ContentKeyType keyType,
                                          @NonNull final String streamId, long rotationId) {
        final String key = DataServer.instance().getContentKeyForStream(keyType, streamId, rotationId);
        return encryptByContentKey(plaintext, key, rotationId);
    }

    /**
     * On failure this returns "" instead of null.
     */
    public static @Nullable String encryptByContentKey(@NonNull final String plaintext, @NonNull final String contentKey, long rotationId) {
        try {
            return new CDecryptionHelper(contentKey).encrypt(plaintext, POD_ID, RELAY_VERSION, rotationId);
        } catch (Exception e) {
            Log.e(e, "Couldn't encrypt string");
            return "";
        }
    }

    /**
     * Example: "buy $X #news now" splits into buy, $X, #news, now. The extra terms become [$X,
     * #news] and the text becomes " buy now", with a leading space from the builder.
     */
    public static @Nullable List<String> tokenize(@NonNull final String text,
                                                  @NonNull final String searchKey,
                                                  @NonNull final String tenantSearchKey, long rotationId) {
        final String[] strings = tokenizeString(text);
        final StringBuilder stringBuilder = new StringBuilder();
        final List<String> extraSearchTerms = new ArrayList<>();
        // Guards against the nullable result declared by tokenizeString.
        if (strings != null) {
            for (final String string : strings) {
                // Words keep their "#" or "$" prefix, since the pattern never strips those
                // characters.
                if (string.startsWith("#") || string.startsWith("$")) {
                    extraSearchTerms.add(string);
                } else {
                    stringBuilder.append(" ").append(string);
                }
            }
        }
        // When every word was a "#" or "$" term, the text passed on is "", and the overload then
        // relies on extraSearchTerms alone.
        return tokenize(stringBuilder.toString(), searchKey, tenantSearchKey, extraSearchTerms, rotationId);
    }

    /**
     * Example: "a,b  c" becomes "a b  c" and then [a, b, c]. StringUtils.split treats adjacent
     * separators as one, so no empty tokens appear.
     */
    public static @Nullable String[] tokenizeString(@NonNull final String text) {
        final Matcher matcher = pattern.matcher(text);
        final String pcs = matcher.replaceAll(" ");
        return StringUtils.split(pcs, " ");
    }

    public static @Nullable List<String> tokenize(@Nullable final String text, @NonNull final String searchKey,
                                                  @NonNull final String tenantSearchKey,
                                                  @Nullable final Collection<String> extraSearchTerms, long rotationId) {
        try {
            List<String> tokens = new ArrayList<>();
            // The SDK is called only if there is text or at least one extra term. Otherwise an
            // empty list is returned, which differs from the null returned on failure.
            if (!StringUtils.isEmpty(text) || !CollectionUtils.isEmpty(extraSearchTerms)) {
                // Both search keys are Base64 strings and are decoded before being handed to the
                // singleton tokenizer, which is built from the application context.
                tokens = ClientTokenizer_v2.getInstance(BaseApp.getContext())
                        .tokenize(text, extraSearchTerms,
                                  com.gs.ti.wpt.lc.security.Base64.decodeBase64(searchKey),
                                  com.gs.ti.wpt.lc.security.Base64.decodeBase64(tenantSearchKey), rotationId);
            }
            return tokens;
        } catch (Exception e) {
            Log.e(e, "Couldn't tokenize");
            return null;
        }
    }

    /**
     * A null or empty keyword returns "" without fetching the entity key.
     */
    public static @Nullable String encryptEntity(@Nullable final String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return "";
        }
        final String key = DataServer.instance().getEntityKey();

        try {
            // Lower-casing with Locale.ROOT keeps the result from depending on the device locale,
            // so "TITLE" and "title" give the same input everywhere.
            return EntityCryptoHandler.encrypt(keyword.toLowerCase(Locale.ROOT),
                                               com.gs.ti.wpt.lc.security.Base64.decodeBase64(key));
        } catch (Exception e) {
            Log.e(e, "Couldn't encrypt entity");
            return "";
        }
    }

    @Deprecated
    public static @NonNull String generateRandomString(final int length) {
        // Example: length 16 gives 16 random bytes, which encode to 24 Base64 characters including
        // padding.
        final SecureRandom random = new SecureRandom();
        final byte bytes[] = new byte[length];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static long getRotationId(@NonNull final byte[] transport) {
        // Stays 0 when the transport cannot be parsed, so callers receive rotation 0 on error.
        long rotationId = 0L;
        try {
            rotationId = CiphertextFactory.getTransport(transport).getRotationId();
        } catch (IllegalStateException e) {
            // Ignored without logging
        } catch (InvalidDataException | CiphertextTransportIsEmptyException | CiphertextTransportVersionException e) {
            // Malformed, empty or wrong-version transports are logged as warnings and still yield
            // 0.
            Log.w(e, "Error getting rotationId");
        }

        return rotationId;
    }

    public static long getRotationId(@NonNull final String transport) {
        long rotationId = 0L;
        try {
            rotationId = CiphertextFactory.getTransport(transport).getRotationId();
        } catch (IllegalStateException e) {
            // Ignored without logging
        } catch (CiphertextTransportVersionException | CiphertextTransportIsEmptyException
                | InvalidDataException e) {
            // Unlike the byte[] overload, these errors return 0 without logging.
            return 0;
        }

        return rotationId;
    }

    public static @NonNull String getUnwrappedStreamKey(@NonNull final StreamData streamData, @NonNull byte[] transport) {
        // Takes the rotation id from the transport's header and then fetches the stream's content
        // key for that rotation.
        return getUnwrappedStreamKey(streamData, getRotationId(transport));
    }

    private static @NonNull String getUnwrappedStreamKey(@NonNull final StreamData streamData, @NonNull String transport) {
        return getUnwrappedStreamKey(streamData, getRotationId(transport));
    }

    private static @NonNull String getUnwrappedStreamKey(@NonNull StreamData streamData, long rotationId) {
        // The stream's thread id serves as the stream id in the key lookup.
        return DataServer.instance().getContentKeyForStream(streamData.getContentKeyType(),
                                                            streamData.stream.threadId, rotationId);
    }

    public static @Nullable String getAttachmentFileKey(@NonNull String key, @NonNull StreamData streamData) {
        // The same string is both the ciphertext and the source of the rotation id. That id
        // selects the stream's content key, which then decrypts the string, and a failure yields
        // null.
        return CryptoHelper.decrypt(key, CryptoHelper.getUnwrappedStreamKey(streamData, key));
    }
}
