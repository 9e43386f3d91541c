/*
 * Converts chat messages between their sent form and their displayed form, and answers display
 * questions about them. A reply is sent with the quoted message prepended as text, plus a quote
 * custom entity carrying the quoted message's data. getQuote reads that entity back, and
 * toOriginalMessage uses its end index to cut the quote off the body and shift the entities.
 * Forwards get a localized prefix built from stream data. The remaining helpers decide grouping
 * and time dividers, classify send state, check whether EFResponse matches fall inside the quote,
 * and join messages with stream data.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EntityConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.RichMessageDataConverter;
import com.torrotra.android.core.api.converters.ServerAttachmentConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.EFMatch;
import com.torrotra.android.core.api.coreObjects.EFPolicyResult;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.EFRuleResult;
import com.torrotra.android.core.api.coreObjects.EFRuleResultDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleResultTextDetail;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageBodyEntity;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Contract;

public class MessageUtil {

    /**
     * Type value that marks a custom entity as a quote; hasQuote, getQuote and the unencrypted
     * conversion all match on it exactly.
     */
    private static final String TYPE_SHARING_QUOTE = "com.torrotra.sharing.quote";
    private static final String ENTITY_JSON_KEY = "entityJSON";
    private static final String PRESENTATION_ML_KEY = "presentationML";

    private MessageUtil() {

    }


    /**
     * Works on a clone, so the passed message keeps its quote; the clone's body and entities are
     * rebuilt from the quote found in the original's custom entities. Without a quote the offset
     * is 0, which leaves the body unchanged and returns the message's own entity list.
     */
    @Nullable
    @Contract("!null -> !null")
    public static Message toOriginalMessage(@Nullable Message message) {
        if (message == null) {
            return null;
        }
        Quote quote = getQuote(message);
        Message originalMessage = CloningBooth.clone(message, Message.CLONING_BOOTH);
        originalMessage.entities = toOriginalEntities(message, quote);
        // Both body fields receive the same stripped text.
        originalMessage.unencryptedBody = originalMessage.body = toOriginalBody(originalMessage, quote);
        return originalMessage;
    }

    /**
     * The quote's end index is where the user's own text starts, and no quote means no offset.
     */
    public static int getIndexOffset(@Nullable Quote quote) {
        return quote != null ? quote.getEndIndex() : 0;
    }

    @Nullable
    public static String toOriginalBody(@NonNull Message message, @Nullable Quote quote) {
        return toOriginalBody(message, getIndexOffset(quote));
    }

    /**
     * Drops the first quoteEndIndex characters, so body "quote text reply" with end 11 gives
     * "reply". A negative end, or one past the body length, returns the whole body unchanged.
     */
    @Nullable
    public static String toOriginalBody(@NonNull Message message, int quoteEndIndex) {
        String originalBody = message.body;
        if (originalBody == null) {
            return null;
        } else if (quoteEndIndex >= 0 && originalBody.length() >= quoteEndIndex) {
            originalBody = originalBody.substring(quoteEndIndex);
        }
        return originalBody;
    }

    @NonNull
    @VisibleForTesting
    public static List<Entity> toOriginalEntities(@NonNull Message message, @Nullable Quote quote) {
        // Null or empty entities yield a new empty list; with no quote, the message's own list is
        // returned as is, not copied.
        if (CollectionUtils.isEmpty(message.entities)) {
            return new ArrayList<>();
        } else if (quote == null) {
            return message.entities;
        }

        List<Entity> entities = new ArrayList<>();
        for (Entity entity : message.entities) {
            // Only entities starting at or after the quote end are kept, shifted left by that
            // end. With end 10, an entity at 15 moves to 5, and one at 10 moves to 0.
            if (entity.indexStart - quote.getEndIndex() >= 0) {
                entities.add(EntityConverter.addOffsetToEntity(entity, -quote.getEndIndex()));
            }
        }
        return entities;
    }

    /**
     * A reply takes precedence over a forward when both are given; with neither, the body alone is
     * sent, with null turned into an empty string.
     */
    @NonNull
    public static MessageBodyEntity toMessageBodyEntity(@Nullable String messageBody,
                                                        @Nullable Message replyMessage,
                                                        @Nullable Message forwardMessage) {
        if (replyMessage != null) {
            return toMessageBodyEntityWithReplyMessage(messageBody, replyMessage);
        } else if (forwardMessage != null) {
            return toMessageBodyEntityWithForwardMessage(messageBody, forwardMessage);
        } else {
            return new MessageBodyEntity(Strings.nullToEmpty(messageBody));
        }
    }

    @NonNull
    private static MessageBodyEntity toMessageBodyEntityWithReplyMessage(@Nullable String messageBody,
                                                                         @NonNull Message replyMessage) {
        // The quoted text is the replied message without its own quote, so a reply to a reply
        // carries only one level of quote.
        replyMessage = toOriginalMessage(replyMessage);

        final StringBuilder textBuilder = new StringBuilder();
        int quoteEndIndex = 0;
        // The combined text is built in order: a bold header, a bold sender and date line, the
        // quoted body wrapped in underscores, a rule of em dashes, then the new text.
        textBuilder.append("**In reply to:**\n");
        textBuilder.append("**");
        textBuilder.append(getPrettyNameForReply(replyMessage));
        textBuilder.append(' ');
        textBuilder.append(TimeHelper.formattedDateTimeOfRepliedMessage(replyMessage.ingestionDate));
        textBuilder.append("**\n");
        textBuilder.append("_");
        // Index just after the opening underscore, where the quoted body begins in the combined
        // text.
        quoteEndIndex = textBuilder.length();
        textBuilder.append(replyMessage.body);
        textBuilder.append("_\n");
        textBuilder.append("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n");
        // Index where the user's new text begins. It is also the quote entity's end index, which
        // getQuote later reads to strip the quote.
        int startInducedQuote = textBuilder.length();
        if (org.apache.commons.lang.StringUtils.isNotEmpty(messageBody)) {
            textBuilder.append(messageBody);
        }

        return new MessageBodyEntity(
            Strings.nullToEmpty(messageBody),
            startInducedQuote,
            replyMessage.body,
            quoteEndIndex,
            textBuilder.toString(),
            unencryptedCustomEntitiesForReply(replyMessage, startInducedQuote)
        );
    }

    @Nullable
    private static List<Map<String, Object>> unencryptedCustomEntitiesForReply(@Nullable Message replyMessage, int startInducedQuote) {
        if (replyMessage == null) {
            return null;
        }

        // If the replied message itself quotes another, the quote carries no attachments;
        // otherwise the replied message's attachments are converted to JSON maps.
        final List<Map<String, Object>> attachments = hasQuote(replyMessage.customEntities) ? Collections.emptyList() : ServerAttachmentConverter.convertToJson(replyMessage.attachments);
        final String metadata = String.format("%s %s",
            getPrettyNameForReply(replyMessage),
            TimeHelper.formattedDateTimeOfRepliedMessage(replyMessage.ingestionDate));

        // Guava's ImmutableMap.Builder rejects null values, so every field put here must be
        // non-null.
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.<String, Object>builder()
            .put("id", replyMessage.messageId)
            .put("streamId", replyMessage.threadId)
            .put("text", replyMessage.body)
            .put("messageType", replyMessage.version)
            .put("ingestionDate", replyMessage.ingestionDate)
            .put("metadata", metadata)
            .put("attachments", attachments)
            .put("entities", EntityConverter.toUnencryptedEntities(replyMessage.entities));
        if (replyMessage.getRichMessageData() != null) {
            builder.put("jsonMedia", RichMessageDataConverter.convertToJSONStructure(replyMessage.getRichMessageData()));
        }

        // Rich content is carried along when present, and entityJSON is added only if it parses to
        // a map.
        PresentationMLContent content = replyMessage.getDecryptedPresentationMLContent();
        if (content != null) {
            builder.put(PRESENTATION_ML_KEY, content.presentationML);
            Map<String, Object> entityJSONMap = JsonConverter.convertJsonToMap(content.entityJSON);
            if (entityJSONMap != null) {
                builder.put(ENTITY_JSON_KEY, entityJSONMap);
            }
        }

        ImmutableMap<String, Object> data = builder.build();

        // The quote entity spans from 0 to the start of the new text, covering the whole prepended
        // quote.
        ImmutableMap<String, Object> map = ImmutableMap.<String, Object>builder()
            .put("type", TYPE_SHARING_QUOTE)
            .put("beginIndex", 0)
            .put("endIndex", startInducedQuote)
            .put("data", data)
            .build();

        return Collections.singletonList(map);
    }

    @NonNull
    private static MessageBodyEntity toMessageBodyEntityWithForwardMessage(@Nullable String messageBody,
                                                                           @NonNull Message forwardMessage) {
        final StringBuilder textBuilder = new StringBuilder();
        int quoteEndIndex = 0;
        // The user's own text comes first, separated from the forwarded content by four newlines;
        // for example, "hi" makes the prefix start at index 6.
        if (org.apache.commons.lang.StringUtils.isNotEmpty(messageBody)) {
            textBuilder.append(messageBody);
            textBuilder.append("\n\n\n\n");
        }

        textBuilder.append(generateForwardMessagePrefix(forwardMessage).trim()).append('\n');
        // Index where the forwarded body starts; quoteEndIndex is left at 0 for forwards.
        int startInducedQuote = textBuilder.length();
        textBuilder.append(forwardMessage.body);
        return new MessageBodyEntity(
            Strings.nullToEmpty(messageBody),
            quoteEndIndex,
            forwardMessage.body,
            startInducedQuote,
            textBuilder.toString(),
            null
        );
    }

    /**
     * Always starts with the bold localized header. When the stream is unknown, or is neither an
     * IM nor a team stream, only the header is returned.
     */
    @NonNull
    private static String generateForwardMessagePrefix(@NonNull Message message) {
        final StringBuilder builder = new StringBuilder();
        builder.append("**");
        builder.append(BaseApp.getContext().getString(R.string.str_forwarded_message));
        builder.append("**\n");

        StreamData streamData = DataServer.instance().getStream(message.threadId);
        if (streamData == null) {
            return builder.toString();
        }

        ConversationThread thread = streamData.stream;
        final ConversationThread.ThreadType streamType = thread.type;
        if (streamType == ConversationThread.ThreadType.ConversationThreadIm) {
            // Collects every participant other than the sender; how many there are picks the
            // sentence used below.
            final List<Contact> contacts = streamData.getContacts();
            final List<String> senderNames = new ArrayList<>();
            for (Contact contact : contacts) {
                if (!contact.getUserId().equals(message.from.getUserId())) {
                    senderNames.add(contact.getPrettyName());
                }
            }

            final int senderCount = senderNames.size();
            switch (senderCount) {
                case 0: {
                    // No other participant to name: only the header is used.
                    break;
                }
                case 1: {
                    builder.append(HtmlUtils.fromHtml(BaseApp.getContext()
                        .getString(R.string.str_conversation_forward_sentbystate1, message.prettyName, senderNames.get(0),
                            TimeHelper.formattedDateTimeOfForwardedMessage(message.ingestionDate))));
                    break;
                }
                case 2: {
                    builder.append(HtmlUtils.fromHtml(BaseApp.getContext().
                        getString(R.string.str_conversation_forward_sentbystate2, message.prettyName, senderNames.get(0), senderNames.get(1),
                            TimeHelper.formattedDateTimeOfForwardedMessage(message.ingestionDate))));
                    break;
                }
                default: {
                    // Only two names are spelled out and the rest become a count, so five other
                    // participants give "3".
                    int otherCount = senderCount - 2;
                    builder.append(HtmlUtils.fromHtml(BaseApp.getContext().
                        getString(R.string.str_conversation_forward_sentbystate3, message.prettyName, senderNames.get(0), senderNames.get(1),
                            String.valueOf(otherCount), TimeHelper.formattedDateTimeOfForwardedMessage(message.ingestionDate))));
                }
            }
        } else if (streamType == ConversationThread.ThreadType.ConversationThreadTeam) {
            // Public team streams name the stream by its truncated title, while private ones leave
            // the title out.
            if (thread.isPublic()) {
                builder.append(HtmlUtils.fromHtml(BaseApp.getContext().
                    getString(R.string.str_conversation_forward_sentbystate4, message.prettyName, truncatedStreamTitle(streamData),
                        TimeHelper.formattedDateTimeOfForwardedMessage(message.ingestionDate))));
            } else {
                builder.append(HtmlUtils.fromHtml(BaseApp.getContext().
                    getString(R.string.str_conversation_forward_sentbystate5, message.prettyName, TimeHelper.formattedDateTimeOfForwardedMessage(message.ingestionDate))));
            }
        }

        return builder.toString();
    }

    @NonNull
    private static String truncatedStreamTitle(@NonNull StreamData streamData) {
        String streamTitle = streamData.getTitle();
        // Titles over 20 characters keep their first 19, trimmed, plus an ellipsis, so a
        // 25-character title becomes at most 20 characters. A title of exactly 20 stays whole.
        if (streamTitle.length() > 20) {
            streamTitle = String.format("%s…", streamTitle.substring(0,19).trim());
        }
        return streamTitle;
    }

    @NonNull
    @VisibleForTesting
    public static String getPrettyNameForReply(@NonNull Message message) {
        String pretyName = message.prettyName;
        String onBehalfOfUserId = message.onBehalfOfUserId;
        // When the message was sent on behalf of another user, that user's name is looked up
        // instead of using the message's own prettyName.
        if (onBehalfOfUserId != null) {
            String get;
            try {
                // Blocks the calling thread until the use case returns a name.
                get = JavaCoroutinesKt.runBlocking((coroutineScope, continuation) -> {
                    BaseApp baseApp = (BaseApp) BaseApp.getContext();
                    return baseApp.getDependenciesContainer().getUseCaseDependencies().getGetUserPrettyNameUseCase()
                        .invoke(onBehalfOfUserId, continuation);
                });

            } catch (Throwable throwable) {
                Log.e(throwable, "Error while getting SDL pretty name.");
                get = null;
            }

            // A thrown error and a null result both fall back to the localized unknown-name
            // string.
            pretyName = get != null ? get : BaseApp.getContext().getString(R.string.reply_on_behalf_of_unknown);
        }
        return pretyName;
    }

    /**
     * Rebuilds each quote entity's data with an empty attachment list and passes other entities
     * through as the same map objects. Null or empty input is returned as is.
     */
    @Nullable
    public static List<Map<String, Object>> toUnencryptedCustomEntitiesWithoutAttachments(@NonNull Message message) {
        List<Map<String, Object>> customEntities = message.customEntities;
        if (CollectionUtils.isEmpty(customEntities)) {
            return customEntities;
        }
        final Quote quote = getQuote(message);
        // The text comes from the first quote entity, and every quote entity is checked against
        // it.
        String quoteText = quote != null ? quote.getText() : null;

        List<Map<String, Object>> unencrypteds = new ArrayList<>();
        for (Map<String, Object> mapFromCustomEntities : customEntities) {
            MapParser mapParser = new MapParser(mapFromCustomEntities);
            String type = mapParser.getStringValue("type");
            if (TYPE_SHARING_QUOTE.equals(type)) {
                // Quote entities are dropped entirely when the quote has no text.
                if (org.apache.commons.lang.StringUtils.isEmpty(quoteText)) {
                    continue;
                }

                MapParser locallyModifiedUnencryptedData = mapParser.getMapParserValue("data");

                // requireNonNull makes a quote entity that lacks id, streamId, text, messageType
                // or metadata throw NullPointerException.
                ImmutableMap.Builder<String, Object> builder = ImmutableMap.<String, Object>builder()
                    .put("id", Objects.requireNonNull(locallyModifiedUnencryptedData.getStringValue("id")))
                    .put("streamId", Objects.requireNonNull(locallyModifiedUnencryptedData.getStringValue("streamId")))
                    .put("text", Objects.requireNonNull(locallyModifiedUnencryptedData.getStringValue("text")))
                    .put("messageType", Objects.requireNonNull(locallyModifiedUnencryptedData.getObjectValue("messageType")))
                    .put("ingestionDate", locallyModifiedUnencryptedData.getLongValue("ingestionDate"))
                    .put("metadata", Objects.requireNonNull(locallyModifiedUnencryptedData.getStringValue("metadata")))
                    .put("attachments", Collections.emptyList())
                    .put("entities", locallyModifiedUnencryptedData.getMapValue("entities"));

                // presentationML is copied only when present, and entityJSON only alongside it.
                String presentationML = locallyModifiedUnencryptedData.getStringValue(PRESENTATION_ML_KEY);
                if (presentationML != null) {
                    builder.put(PRESENTATION_ML_KEY, presentationML);
                    Map<String, Object> entityJSON = locallyModifiedUnencryptedData.getMapValue(ENTITY_JSON_KEY, null);
                    if (entityJSON != null) {
                        builder.put(ENTITY_JSON_KEY, entityJSON);
                    }
                }

                ImmutableMap<String, Object> data = builder.build();

                ImmutableMap<String, Object> map = ImmutableMap.<String, Object>builder()
                    .put("type", Objects.requireNonNull(mapParser.getStringValue("type")))
                    .put("beginIndex", mapParser.getIntValue("beginIndex"))
                    .put("endIndex", mapParser.getIntValue("endIndex"))
                    .put("data", data)
                    .build();

                unencrypteds.add(map);
            } else {
                unencrypteds.add(mapFromCustomEntities);
            }
        }

        return unencrypteds;
    }

    /**
     * True when previous was ingested 0 to 60,000 ms after current and did not fail to send. For
     * example, current at 1,000 and previous at 31,000 give 30,000, so true; previous at 62,000
     * gives 61,000, so false.
     */
    private static boolean messageSentInWithinMinute(@NonNull Message current, @NonNull Message previous) {
        // The difference between ingestion timestamps, in milliseconds
        final long minutesBetweenMessages = previous.ingestionDate - current.ingestionDate;
        return minutesBetweenMessages >= 0 &&
                minutesBetweenMessages <= 60000 &&
                previous.state != Message.State.SendFailed;
    }

    private static boolean messageSentBySameUser(@NonNull Message current, @NonNull Message previous) {
        // A missing userId never matches, even when both messages lack one.
        if (current.userId == null) {
            return false;
        }

        return current.userId.equals(previous.userId);
    }

    /**
     * Groups only when both messages exist and are successfully sent, neither is MAESTRO, both
     * come from the same user within the minute window, and neither is suppressed.
     */
    public static boolean shouldMessageBeGrouped(@Nullable Message current, @Nullable Message previous) {
        if (current == null || previous == null) {
            return false;
        }

        boolean result = false;

        boolean messagesWereSuccessfullySent = isMessageSuccessfullySent(current) &&
            isMessageSuccessfullySent(previous);

        boolean currentMessageNotMaestro = current.version != MessageVersion.MAESTRO &&
            previous.version != MessageVersion.MAESTRO;

        if (messagesWereSuccessfullySent && currentMessageNotMaestro) {
            boolean messageBySameUser = messageSentBySameUser(current, previous);
            if (messageBySameUser && messageSentInWithinMinute(current, previous)
                && !current.suppressed && !previous.suppressed) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A null state counts as successfully sent, since only three failure states are excluded.
     */
    public static boolean isMessageSuccessfullySent(@NonNull Message message) {
        return (message.state != Message.State.SendFailed &&
                message.state != Message.State.Rejected &&
                message.state != Message.State.SendFailedAttachment);
    }

    @NonNull
    public static String getTimeText(@NonNull Message message) {
        // Today's messages show a relative time; older ones fall back to the divider's relative
        // date.
        if (TimeHelper.isDateToday(message.ingestionDate)) {
            return TimeHelper.formattedRelativeTime(message.ingestionDate);
        } else {
            return getTimeDividerText(message);
        }
    }

    @NonNull
    public static String getTimeDividerText(@NonNull Message message) {
        return TimeHelper.formattedRelativeDate(message.ingestionDate);
    }

    /**
     * A divider is shown when there is no previous message, or when the local calendar date
     * differs from the previous message's.
     */
    public static boolean shouldShowTimeDivider(@NonNull Message current, @Nullable Message previous) {
        if (previous == null) {
            return true;
        } else {
            return !TimeHelper.toLocalDate(current.ingestionDate).isEqual(TimeHelper.toLocalDate(previous.ingestionDate));
        }
    }

    /**
     * True if any entity's type is the quote type; a null or empty list gives false.
     */
    public static boolean hasQuote(@Nullable List<Map<String, Object>> map) {
        if (CollectionUtils.isEmpty(map)) {
            return false;
        }

        for (Map<String, Object> m : map) {
            MapParser entity = new MapParser(m);
            String type = entity.getStringValue("type");
            if (TYPE_SHARING_QUOTE.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the first quote entity. It takes the trimmed id, the sender cut from metadata,
     * endIndex from the entity itself, the attachment count from the data's list size, plus
     * entities, jsonMedia and the optional presentationML content. Returns null when no custom
     * entity is a quote.
     */
    @Nullable
    public static Quote getQuote(@NonNull Message message) {
        List<Map<String, Object>> map = message.customEntities;
        if (CollectionUtils.isEmpty(map)) {
            return null;
        }

        for (Map<String, Object> m : map) {
            MapParser entity = new MapParser(m);
            String type = entity.getStringValue("type");
            if (TYPE_SHARING_QUOTE.equals(type)) {
                MapParser data = entity.getMapParserValue("data");
                String id = org.apache.commons.lang.StringUtils.trimToEmpty(data.getStringValue("id"));
                String sender = trimMetadataToSenderName(data.getStringValue("metadata"));
                String text = data.getStringValue("text");
                int endIndex = entity.getIntValue("endIndex");
                int attachments = data.getListValue("attachments").size();
                List<Entity> entities = EntityConverter.parseEntities(data.getMapParserValue("entities"));
                List<RichMessageData> jsonMedia = RichMessageDataConverter.convertFromListParser(data.getListParser("jsonMedia"), message.threadId, message.messageId);
                PresentationMLContent content = null;
                String presentationML = data.getStringValue(PRESENTATION_ML_KEY);
                if (presentationML != null) {
                    Map<String, Object> entityJSON = data.getMapValue(ENTITY_JSON_KEY);
                    content = PresentationMLManager.createPresentationMLContent(presentationML, JsonConverter.convertMapToJson(entityJSON));
                }
                return new Quote(id, sender, text, attachments, endIndex, entities, jsonMedia, content);
            }
        }
        return null;
    }

    /**
     * Returns true as soon as a match starting before the quote end belongs to a BLOCK policy. Any
     * match at or after the end makes the result false unless such a block turns up. With quote
     * end 40, a BLOCK match at 12 gives true; a non-BLOCK match at 12 plus one at 55 gives false;
     * no text matches at all gives true.
     */
    public static boolean isEfv3ViolationInsideQuote(@Nullable Message message, @NonNull EFResponse efResponse) {
        if (message == null) {
            return false;
        }
        Quote quote = getQuote(message);
        if (quote == null) {
            return false;
        }

        boolean allViolationsAreInsideQuote = true;

        List<EFResultV3> resultsV3 = efResponse.getResults();
        for (EFResultV3 efResultV3 : resultsV3) {
            List<EFPolicyResult> policyResults = efResultV3.getPolicyResults();
            for (EFPolicyResult policyResult : policyResults) {
                List<EFRuleResult> ruleResults = policyResult.getRuleResults();
                for (EFRuleResult ruleResult : ruleResults) {
                    EFRuleResultDetail resultDetail = ruleResult.getResultDetail();
                    // Only text details carry match offsets, so other detail types are skipped.
                    if (resultDetail instanceof EFRuleResultTextDetail) {
                        EFRuleResultTextDetail textDetail = (EFRuleResultTextDetail) resultDetail;
                        List<EFMatch> matches = textDetail.getMatches();
                        for (EFMatch match : matches) {
                            if (match.getOffsetStart() < quote.getEndIndex()) {
                                if (policyResult.getStatus() == EFResultStatus.BLOCK) {
                                    return true;
                                }
                            } else {
                                allViolationsAreInsideQuote = false;
                            }
                        }
                    }
                }
            }
        }
        return allViolationsAreInsideQuote;
    }

    // Strips the ten characters before the first '@' and everything after it, leaving the sender name
    @NonNull
    @VisibleForTesting
    public static String trimMetadataToSenderName(@Nullable String metadata) {
        // If there is no '@', or fewer than ten characters precede every '@', the metadata is only
        // trimmed; null becomes an empty string.
        return StringUtils.nullToEmpty(metadata)
                .replaceAll(".{10}@.*", "")
                .trim();
    }

    /**
     * A null message or null state counts as not sent.
     */
    public static boolean isMessageSent(@Nullable Message message) {
        if (message != null && message.state != null) {
            return message.state.isMessageSentV2();
        }
        return false;
    }

    public static boolean isMessageIngested(@Nullable Message message) {
        if (message != null && message.state != null) {
            return message.state.isMessageIngested();
        }
        return false;
    }

    /**
     * Indexes streams by threadId and skips null entries; when two share a threadId, the later one
     * wins. Messages keep their order, and those with no matching stream get a detail without
     * stream data.
     */
    @NonNull
    public static List<MessageDetail> toMessageDetails(@NonNull Iterable<Message> messages,
                                                       @NonNull Iterable<StreamData> streamsData) {
        Map<String, StreamData> streamMap = new HashMap<>();
        for (StreamData streamData : streamsData) {
            if (streamData == null) {
                continue;
            }
            streamMap.put(streamData.stream.threadId, streamData);
        }
        final List<MessageDetail> result = new ArrayList<>();
        for (Message message : messages) {
            if (streamMap.containsKey(message.threadId)) {
                result.add(new MessageDetail(message, streamMap.get(message.threadId)));
            } else {
                result.add(new MessageDetail(message));
            }
        }
        return result;
    }

    /**
     * Any message carrying elements properties counts as a bot message.
     */
    public static boolean isBotMessage(@NonNull Message message) {
        return message.getSymphonyElementsProperties() != null;
    }

    @NonNull
    public static List<Message> filterOutBotMessages(@NonNull List<Message> messages) {
        // Drops null entries along with bot messages and returns a new list.
        return Lists.newArrayList(Collections2.filter(messages, m -> m != null && !MessageUtil.isBotMessage(m)));
    }
}
