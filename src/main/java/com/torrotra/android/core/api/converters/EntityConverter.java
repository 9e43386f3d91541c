/*
 * Converts message entities, meaning user mentions, hashtags/keywords and URLs with start/end text
 * positions, between Entity objects and the map form used in message JSON. convert(Entity) and
 * toUnencryptedEntities build maps grouped under "userMentions", "hashtags" and "urls".
 * parseEntities and convert(MapParser) read those groups back into Entity objects.
 * toEncryptedEntities takes maps that are already built and produces the encrypted variant, and
 * the addOffset methods return shifted copies so that spans can be moved when text is placed after
 * other text.
 */
package com.torrotra.android.core.api.converters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityConverter {
    @NonNull
    public static List<Map<String, Object>> convert(@NonNull Collection<Entity> entities) {
        List<Map<String, Object>> output = new ArrayList<>();
        for (Entity entity: entities) {
            output.add(convert(entity));
        }
        return output;
    }

    @NonNull
    public static Map<String, Object> convert(@Nullable Entity entity) {
        Map<String, Object> output = new HashMap<>();
        if (entity == null) {
            return output;
        }
        output.put("indexStart", entity.indexStart);
        output.put("indexEnd", entity.indexEnd);
        if (entity.entityId != null) {
            output.put("id", entity.entityId);
        }
        if (entity.text != null) {
            output.put("text", entity.text);
        }
        if (entity.typeString != null) {
            output.put("type", entity.typeString);
        }
        if (entity.screenName != null) {
            output.put("screenName", entity.screenName);
        }
        if (entity.prettyName != null) {
            output.put("prettyName", entity.prettyName);
        }
        if (entity.userType != null) {
            output.put("userType", entity.userType);
        }
        if (entity.expandedUrl != null) {
            output.put("expandedUrl", entity.expandedUrl);
        }
        return output;
    }

    /**
     * parse entities data in map to entity list
     * @param data entities data
     * @return entity list
     */
    @NonNull
    public static List<Entity> parseEntities(@Nullable Map data) {
        return parseEntities(new MapParser(data));
    }

    @NonNull
    public static List<Entity> parseEntities(@NonNull MapParser data) {
        List<Entity> result = new ArrayList<>();

        ListParser mentions = data.getListParser("userMentions");
        ListParser hashtags = data.getListParser("hashtags");
        ListParser urls = data.getListParser("urls");

        for (MapParser mention : mentions) {
            result.add(convert(mention));
        }

        for (MapParser hashtag : hashtags) {
            result.add(convert(hashtag));
        }

        for (MapParser url : urls) {
            result.add(convert(url));
        }

        return result;
    }

    @NonNull
    public static Entity convert(@Nullable Map data) {
        return convert(new MapParser(data));
    }

    @NonNull
    public static Entity convert(@NonNull MapParser data) {
        Entity entity = new Entity();
        entity.entityId = data.getStringValue("id");
        entity.typeString = data.getStringValue("type");
        entity.indexStart = data.getIntValue("indexStart");
        entity.indexEnd = data.getIntValue("indexEnd");
        entity.screenName = data.getStringValue("screenName");
        entity.prettyName = data.getStringValue("prettyName");
        entity.userType = data.getStringValue("userType");
        entity.expandedUrl = data.getStringValue("expandedUrl");

        // get bbg ticker from data
        String bbgTicker = data.getMapParserValue("data").getStringValue("bbgCompTicker");
        // A non-empty data.bbgCompTicker takes priority over the "text" key: ticker "ABC" gives
        // text "$ABC"; an empty or missing ticker falls back to "text".
        entity.text = TextUtils.isEmpty(bbgTicker) ?
                data.getStringValue("text") : "$" + bbgTicker;

        return entity;
    }

    /**
     * Build a new Entity object by adding offset to the original entity
     * @param originalEntity entity to copy
     * @param offset offset to add
     * @return a new Entity object
     */
    @NonNull
    public static Entity addOffsetToEntity(@NonNull Entity originalEntity, int offset) {
        Entity newEntity = new Entity(originalEntity);
        newEntity.indexStart += offset;
        newEntity.indexEnd += offset;
        return newEntity;
    }

    @NonNull
    public static List<Entity> addOffsetToEntities(@Nullable Collection<Entity> originalEntities, int offset) {
        if (CollectionUtils.isEmpty(originalEntities)) {
            return new ArrayList<>();
        }
        List<Entity> newEntities = new ArrayList<>();
        for (Entity entity : originalEntities) {
            newEntities.add(addOffsetToEntity(entity, offset));
        }
        return newEntities;
    }

    @NonNull
    public static Map<String, Object> toEncryptedEntities(@NonNull Map<String, List<Map<String, Object>>> entityMap) {
        Map<String, Object> map = new HashMap<>();

        List<Map<String, Object>> keywords = new ArrayList<>();
        List<Map<String, Object>> entityHashtags = entityMap.get("hashtags");
        if (CollectionUtils.isNotEmpty(entityHashtags)) {
            for (Map<String, Object> hashtag : entityHashtags) {
                Object id = hashtag.get("id");
                if (id == null) {
                    continue;
                }
                Map<String, Object> keyword = new HashMap<>();
                keyword.put("type", "KEYWORD");
                keyword.put("id", CryptoHelper.encryptEntity(id.toString())); // encrypt keyword
                Object indexStart = hashtag.get("indexStart");
                Object indexEnd = hashtag.get("indexEnd");
                // only put start as well as end
                if (indexStart != null && indexEnd != null) {
                    keyword.put("indexStart", hashtag.get("indexStart"));
                    keyword.put("indexEnd", hashtag.get("indexEnd"));
                }
                keywords.add(keyword);
            }
            map.put("hashtags", keywords);
        }

        List<Map<String, Object>> userMentions = new ArrayList<>();
        List<Map<String, Object>> entityMentions = entityMap.get("userMentions");
        if (CollectionUtils.isNotEmpty(entityMentions)) {
            for (Map<String, Object> mention : entityMentions) {
                Object id = mention.get("id");
                if (id == null) {
                    continue;
                }
                Map<String, Object> userMention = new HashMap<>();
                userMention.put("type", "USER_FOLLOW");
                userMention.put("id", id);
                Object indexStart = mention.get("indexStart");
                Object indexEnd = mention.get("indexEnd");
                // only put start as well as end
                if (indexStart != null && indexEnd != null) {
                    userMention.put("indexStart", mention.get("indexStart"));
                    userMention.put("indexEnd", mention.get("indexEnd"));
                }
                userMentions.add(userMention);
            }
            map.put("userMentions", userMentions);
        }

        return map;
    }

    @NonNull
    public static Map<String, Object> toUnencryptedEntities(@Nullable Collection<Entity> entities) {

        if (CollectionUtils.isEmpty(entities)) {
            return new HashMap<>();
        }

        Map<String, Object> entityMap = new HashMap<>();
        List<Entity> mentions = new ArrayList<>();
        List<Entity> hashtags = new ArrayList<>();
        List<Entity> urls = new ArrayList<>();

        for (Entity entity : entities) {
            if (entity.getType().equals(EntityType.USER_MENTION)) {
                mentions.add(entity);
            } else if (entity.getType().equals(EntityType.KEYWORD)) {
                hashtags.add(entity);
            } else if (entity.getType().equals(EntityType.WEB_URL)) {
                urls.add(entity);
            }
        }
        entityMap.put("userMentions", convert(mentions));
        entityMap.put("hashtags", convert(hashtags));
        entityMap.put("urls",convert(urls));
        return entityMap;
    }

    @Nullable
    public static List<Map<String, Object>> toCustomEntities(@Nullable String metaDataJson) {
        // convert to entity list
        return JsonConverter.convertJsonToList(metaDataJson,
                new TypeToken<Map<String, Object>>() {}.getType());
    }
}
