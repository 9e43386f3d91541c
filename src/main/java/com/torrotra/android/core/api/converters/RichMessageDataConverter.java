/*
 * Converts rich message content between JSON and RichMessageData items. Reading starts with
 * convertFromJSON, which takes the "content" array and hands it to convertFromListParser, and that
 * method stamps every item with the given stream and message ids. Writing starts with
 * convertToJSON, which wraps the output of convertToJSONStructure together with a "JSON" media
 * type. Each item's content list travels under the key "text" in both directions.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;

/**
 * The converter for RichMessageData
 */
public class RichMessageDataConverter {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_MEDIA_TYPE = "mediaType";
    private static final String KEY_INDEX = "index";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";

    /**
     * Media type tag written next to the content when serializing.
     */
    private static final String VALUE_JSON = "JSON";

    @NonNull
    public static List<RichMessageData> convertFromJSON(@Nullable final String json,
            @Nullable String streamId, @Nullable String messageId) {
        Map<String, Object> data = JsonConverter.convertJsonToMap(json);
        return convertFromListParser(new MapParser(data).getListParser(KEY_CONTENT), streamId,
                messageId);
    }

    @NonNull
    public static List<RichMessageData> convertFromListParser(@NonNull ListParser contents,
            @Nullable String streamId, @Nullable String messageId) {
        List<RichMessageData> content = new ArrayList<>();

        // Each element becomes one item; streamId and messageId are the caller's values, not
        // fields read from the element.
        for (MapParser data: contents) {
            RichMessageData richMessageData = new RichMessageData();
            richMessageData.streamId = streamId;
            richMessageData.messageId = messageId;
            richMessageData.index = data.getIntValue(KEY_INDEX);
            richMessageData.content = data.getListValue(KEY_TEXT);
            richMessageData.setTitle(data.getStringValue(KEY_TITLE));
            richMessageData.type = data.getStringValue(KEY_TYPE);
            content.add(richMessageData);
        }

        return content;
    }

    @NonNull
    public static String convertToJSON(@NonNull List<RichMessageData> content) {
        // wrap content with JSON media type
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_CONTENT, convertToJSONStructure(content));
        data.put(KEY_MEDIA_TYPE, VALUE_JSON);
        return JsonConverter.convertMapToJson(data);
    }

    @Nullable
    @Contract("null -> null; !null -> !null")
    public static List<Map<String, Object>> convertToJSONStructure(@Nullable List<RichMessageData> content) {
        if (content == null) {
            return null;
        }

        List<Map<String, Object>> list = new ArrayList<>();
        for (RichMessageData richMessageData: content) {
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_INDEX, richMessageData.index);
            map.put(KEY_TEXT, richMessageData.content);
            map.put(KEY_TYPE, richMessageData.type);

            if (richMessageData.getRawTitle() != null) {
                map.put(KEY_TITLE, richMessageData.getRawTitle());
            }
            list.add(map);
        }

        return list;
    }
}
