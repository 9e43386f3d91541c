/*
 * Reads a JSON response that carries a "message" object and reports its overall result. It can
 * also rewrite the response so that each encrypted "detail" string is replaced by its decrypted
 * JSON. getDecryptedPayload walks message.v3Results and hands each secureAttachmentMeta, and each
 * rule result under policyResults, to decryptDetail. decryptDetail checks the keyType and passes
 * through decryptJson and decryptString, which pick the key. Edits are written through each
 * parser's getOriginalMap, and responseMap is serialized only after every loop has finished.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.EFEndUserKeyType;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class EFResponsePayloadConverter {
    /**
     * Only static methods are offered, so construction is blocked.
     */
    private EFResponsePayloadConverter() {}

    /**
     * A null or empty response counts as OK without any parsing; otherwise message.overallResult
     * is read and mapped through EFResultStatus.fromString.
     */
    public static EFResultStatus getOverallResult(String efResponse) {
        if (StringUtils.isEmpty(efResponse)) {
            return EFResultStatus.OK;
        }

        Map<String, Object> map = JsonConverter.convertJsonToMap(efResponse);
        MapParser efResponseMessage = new MapParser(map).getMapParserValue("message");
        return EFResultStatus.fromString(efResponseMessage.getStringValue("overallResult"));
    }

    /**
     * Parses the raw JSON into a map and delegates to the map overload.
     */
    public static String getDecryptedPayload(String efResponse) {
        return getDecryptedPayload(JsonConverter.convertJsonToMap(efResponse));
    }

    @NonNull
    public static String getDecryptedPayload(@Nullable Map<String, Object> responseMap) {

        MapParser efResponse = new MapParser(responseMap);
        MapParser efResponseMessage = efResponse.getMapParserValue("message");
        ListParser efV3Results = efResponseMessage.getListParser("v3Results");
        // One streamId is read per message and shared by every detail in it, because content keys
        // are looked up per stream.
        final String streamId = efResponseMessage.getStringValue("streamId");

        for (int i = 0; i < efV3Results.size(); i++) {
            MapParser efV3Result = efV3Results.getMapParser(i);
            MapParser secureAttachmentMeta =
                    efV3Result.getMapParserValue("secureAttachmentMeta");
            // secureAttachmentMeta is optional per result and is decrypted only when present.
            if (secureAttachmentMeta != null) {
                decryptDetail(secureAttachmentMeta, streamId);
            }

            ListParser policyResults = efV3Result.getListParser("policyResults");
            for (int j = 0; j < policyResults.size(); j++) {
                MapParser currentPolicyResult = policyResults.getMapParser(j);
                ListParser ruleResults = currentPolicyResult.getListParser("ruleResults");

                for (int k = 0; k < ruleResults.size(); k++) {
                    MapParser currentRuleResult = ruleResults.getMapParser(k);
                    // Every rule result under every policy result gets its detail decrypted in
                    // place.
                    decryptDetail(currentRuleResult, streamId);
                }
            }
        }

        // The output is serialized from responseMap itself after the in-place edits, so it carries
        // the plaintext details; entries without details come back re-serialized but otherwise
        // unchanged.
        return JsonConverter.convertMapToJson(responseMap);
    }

    /**
     * Leaves the entry untouched when detail is empty; a keyType other than PUBLIC_KEY or
     * CONTENT_KEY is logged and the detail stays as it was.
     */
    private static void decryptDetail(MapParser map, String streamId) {
        String detail = map.getStringValue("detail");
        if (StringUtils.isEmpty(detail)) {
            return;
        }

        String keyType = map.getStringValue("keyType");
        EFEndUserKeyType endUserKeyType = EFEndUserKeyType.fromString(keyType);
        if (endUserKeyType != EFEndUserKeyType.PUBLIC_KEY &&
            endUserKeyType != EFEndUserKeyType.CONTENT_KEY) {
            Log.e("Unknown key type value: %s", keyType);
            return;
        }

        String decrypted = decryptJson(detail, endUserKeyType, streamId);
        map.getOriginalMap().put("detail", decrypted);
    }

    /**
     * The decrypted text is parsed as a JSON map and serialized again, so the stored detail is the
     * Gson rendering of that map rather than the raw decrypted string.
     */
    private static String decryptJson(String encrypted, EFEndUserKeyType keyType, String streamId) {
        return JsonConverter.convertMapToJson(JsonConverter.convertJsonToMap(decryptString(encrypted, keyType, streamId)));
    }

    /**
     * The rotation id embedded in the ciphertext picks the key generation. PUBLIC_KEY uses the
     * public room content key; every other type reaching here (only CONTENT_KEY) uses the stream's
     * content key.
     */
    private static String decryptString(String encrypted, EFEndUserKeyType keyType, String streamId) {
        long rotationId = CryptoHelper.getRotationId(encrypted);

        String key;
        if (keyType == EFEndUserKeyType.PUBLIC_KEY) {
            key = DataServer.instance().getPublicRoomContentKey(rotationId);
        } else {
            key = DataServer.instance().getContentKeyForStream(ContentKeyType.CONTENT_KEY, streamId, rotationId);
        }

        return CryptoHelper.decrypt(encrypted, key);
    }
}
