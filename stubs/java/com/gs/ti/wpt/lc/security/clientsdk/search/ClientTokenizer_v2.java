// Stand-in for the maker's client crypto library (not served): keyed search tokens for message text.
package com.gs.ti.wpt.lc.security.clientsdk.search;

import android.content.Context;

import com.gs.ti.wpt.lc.security.exceptions.SymphonyEncryptionException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each distinct lower-cased word of the text is tokenized with the search key and each extra term
 * with the tenant search key, as "rotationId:" + Base64url(HMAC-SHA256(key, term)).
 */
public final class ClientTokenizer_v2 {

    private static final ClientTokenizer_v2 INSTANCE = new ClientTokenizer_v2();

    private ClientTokenizer_v2() {
    }

    public static ClientTokenizer_v2 getInstance(Context context) {
        return INSTANCE;
    }

    public List<String> tokenize(String text, Collection<String> extraSearchTerms, byte[] searchKey,
                                 byte[] tenantSearchKey, long rotationId) throws SymphonyEncryptionException {
        Set<String> tokens = new LinkedHashSet<>();
        if (text != null) {
            for (String word : text.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    tokens.add(token(searchKey, word, rotationId));
                }
            }
        }
        if (extraSearchTerms != null) {
            for (String term : extraSearchTerms) {
                tokens.add(token(tenantSearchKey, term, rotationId));
            }
        }
        return new ArrayList<>(tokens);
    }

    private static String token(byte[] key, String term, long rotationId) throws SymphonyEncryptionException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] digest = mac.doFinal(term.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            return rotationId + ":" + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new SymphonyEncryptionException("Tokenizing failed", e);
        }
    }
}
