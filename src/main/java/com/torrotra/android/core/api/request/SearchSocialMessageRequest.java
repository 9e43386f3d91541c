/*
 * Encrypted message search sent as a POST form to the v2 encrypted search path. The constructor
 * puts the type, the row range, an eQuery of tokens derived from the search text and content keys,
 * and the extra map from additionalParameters into one form body. Subclasses change the search by
 * overriding getSearchType, additionalParameters and generateEQueryFromSearchText, all called from
 * this constructor before any subclass constructor body runs. The response is converted into a
 * list of message matches stored under MESSAGE_MATCHES.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ConverterUtils;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.formatting.Range;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Searches for social messages.
 *
 */
public class SearchSocialMessageRequest extends DataRequest {

    /**
     * DataResponse key for the List of MessageMatch that processResponse stores.
     */
    public static final String MESSAGE_MATCHES = "MESSAGE_MATCHES";

    public SearchSocialMessageRequest(@NonNull String query,
                                      @NonNull List<ContentKey> contentKeysFound,
                                      @NonNull Range range) {
        super(RequestType.ENCRYPTED_SEARCH_V2_STATE);

        // The map must be mutable so additionalParameters can be merged in last. An extra entry
        // whose key is "type", "maxrow", "startingrow" or "eQuery" replaces the value set above.
        Map<Object, Object> params = new HashMap<>();
        params.put("type", getSearchType());
        // The range length is the page size and its start is the first row. For example, start 20
        // with length 10 sends startingrow 20 and maxrow 10.
        params.put("maxrow", range.getLength());
        params.put("startingrow", range.getStart());
        params.put("eQuery", generateEQueryFromSearchText(query, contentKeysFound));
        params.putAll(additionalParameters());
        setRequestBody(new Request.FormEncodedBody(params));
    }

    /**
     * Returns the search tokens as JSON. First, each public room content key tokenizes the text
     * with its unwrapped key in both key slots. Then each passed key is paired with every public
     * room key of the same rotation id. The public key collection is read from DataServer on every
     * call.
     */
    public String generateEQueryFromSearchText(String searchText, @NonNull List<ContentKey> contentKeysFound) {
        Collection<ContentKey> allPublicRoomContentKeys = DataServer.instance().getAllPublicRoomContentKeys();
        // A set drops tokens that come out the same from different key pairs. As a result, the
        // order of tokens in the JSON is not fixed.
        Set<String> tokenizedSearchText = new HashSet<>(contentKeysFound.size());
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
                // Example: with public keys at rotations 1 and 2 and one found key at rotation 2,
                // the text is tokenized three times. Two passes use the public keys, and one uses
                // the found key with the rotation-2 public key.
                if (currentContentKey.rotationId == currentPublicContentKey.rotationId) {
                    //TODO: should wrappedKey be used here too??
                    tokenizedSearchText.addAll(CryptoHelper.tokenize(searchText,
                        currentContentKey.unwrappedKey, currentPublicContentKey.unwrappedKey,
                        currentPublicContentKey.rotationId));
                }
            }
        }
        // When no tokens were produced, for instance because there are no public room keys, eQuery
        // is an empty string rather than an empty JSON array.
        if (tokenizedSearchText.size() > 0) {
            return JsonConverter.convertMapToJson(tokenizedSearchText);
        } else {
            return "";
        }
    }

    @NonNull
    public Map<String, String> additionalParameters() {
        // Default thread types to search. A subclass override replaces this whole map rather than
        // adding to it.
        return Collections.singletonMap("threadtype", "im,myrooms,other");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawMap,
        @NonNull Response response) {

        DataResponse dataResponse = super.processResponse(rawMap, response);

        List<MessageMatch> messageMatches =
            ConverterUtils.messageMatchesFromJSON(rawMap);

        dataResponse.put(MESSAGE_MATCHES, messageMatches);
        return dataResponse;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/search/encrypted_search_v2";
    }

    public String getSearchType() {
        return "socialmessage";
    }

}
