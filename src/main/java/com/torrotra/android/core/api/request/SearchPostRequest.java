/*
 * Builds a post search on top of the social message search: the same encrypted POST is sent, but
 * with type "posts" and a connector parameter instead of the thread types. The parent constructor
 * calls generateEQueryFromSearchText, additionalParameters and getSearchType while it builds the
 * form body. These overrides therefore run before this class's constructor body, and they must not
 * read instance fields of this class.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.formatting.Range;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Searches for posts.
 *
 */
public class SearchPostRequest extends SearchSocialMessageRequest {

    public SearchPostRequest(@NonNull String query, @NonNull Range range) {
        // No found content keys are passed, so the second loop of generateEQueryFromSearchText has
        // nothing to iterate. Only public room keys produce tokens here.
        super(query, ImmutableList.of(), range);
    }

    @Override
    public String generateEQueryFromSearchText(String searchText, @NonNull List<ContentKey> contentKeysFound) {

        Collection<ContentKey> allPublicRoomContentKeys = DataServer.instance().getAllPublicRoomContentKeys();
        // Unlike the parent, tokens go into a list. Identical tokens produced by different keys
        // are all kept, in the order they were added.
        List<String> tokenizedSearchText = new ArrayList<>(contentKeysFound.size());
        // Room public content keys
        for (ContentKey currentContentKey : allPublicRoomContentKeys) {
            //TODO: should wrappedKey be used here too??
            tokenizedSearchText.addAll(CryptoHelper.tokenize(searchText,
                currentContentKey.unwrappedKey, currentContentKey.unwrappedKey,
                currentContentKey.rotationId));
        }
        // IM content keys
        for (ContentKey currentContentKey : contentKeysFound) {
            for (ContentKey currentPublicContentKey : allPublicRoomContentKeys) {
                // A found key contributes only when a public room key has the same rotation id.
                // One found key can match several public keys and is tokenized once with each of
                // them.
                if (currentContentKey.rotationId == currentPublicContentKey.rotationId) {
                    //TODO: should wrappedKey be used here too??
                    tokenizedSearchText.addAll(CryptoHelper.tokenize(searchText,
                        currentContentKey.unwrappedKey, currentPublicContentKey.unwrappedKey,
                        currentPublicContentKey.rotationId));
                }
            }
        }
        // With no public room keys there are no tokens, and eQuery is sent as an empty string.
        if (tokenizedSearchText.size() > 0) {
            return JsonConverter.convertMapToJson(tokenizedSearchText);
        } else {
            return "";
        }
    }

    @NonNull
    @Override
    public Map<String, String> additionalParameters() {
        return Collections.singletonMap("connectorid", "lc");
    }

    @Override
    public String getSearchType() {
        return "posts";
    }

}
