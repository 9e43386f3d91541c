package com.torrotra.android.core.api.coreObjects;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.EntityConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.RichMessageDataConverter;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.entity.EntityTagMatcher;
import com.torrotra.android.entity.EntityWebUrlMatcher;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.Utils;
import com.torrotra.modules.common.IdUtils;
import com.torrotra.modules.logging.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import rx.Single;

public class Message implements Serializable {

    /**
     * Backed by the private copy constructor, the only way to get a copy of a message.
     */
    public static final CloningBooth<Message> CLONING_BOOTH = Message::new;

    public ConversationThread.ThreadType threadType;

    public String messageId;

    public String threadId;

    public String prettyName;

    public String cmid; // additional identifier to use on new message creation.

    public String guid; // global message ID

    public String userId;

    public String onBehalfOfUserId;

    public String body;

    public String unencryptedBody;

    public boolean chime;

    public Contact from;

    public long ingestionDate;

    public long updatedIngestionDate;

    public MessageVersion version;

    public EventType eventType;

    public State state;

    // message features. Bit flags of the features applied to this message.
    public int msgFeatures;

    public List<String> tokens;

    private String encryptedEntities; // Encrypted encryptedEntities. Containing URL/tag/mention information.

    public Map<String, Object> unencryptedEntities;

    // Custom entities data serialized as a JSON string.
    public String customEntitiesString;

    // A list of custom entities data.
    public List<Map<String, Object>> customEntities = new ArrayList<>();

    // Encrypted custom entities JSON string.
    public String encryptedCustomEntitiesString;

    public List<Attachment> attachments = new ArrayList<>();

    public boolean isRead;

    public boolean isPrivate;

    // Entities.
    public List<Entity> entities;

    private String imageUrl;

    public List<MessageState> states;

    // if a message is a share message, this field is true
    public boolean isShared;

    // if a message is liked, this field is true
    public boolean isLiked;

    // if a message is bookmarked, this field is true
    public boolean isBookmarked;

    public long bookmarkDate;

    public boolean suppressed;

    // number of shares
    public int shareCount;

    // number of likes
    public int likeCount;

    // if a message is a share message, it saves message share id associated with it
    public String shareMessageId;

    // if a message is a share message, it saves the original message associated with it.
    public Message shareMessage;

    public String updatedMessageId;

    // the structured presentationML content.
    @Nullable
    private PresentationMLContent encryptedPresentationMLContent;

    // the structured presentationML content that has entityJson and presentationML.
    @Nullable
    private PresentationMLContent decryptedPresentationMLContent;

    // An object hash.
    public String objectHash;

    public String disclaimerText;

    // This is set when this message is replaced, can be empty.
    public String replacedBy;

    // Server response payload of the message delivery.
    public String messageDeliveryResponsePayload;

    // The crypto entry ID associated with this message.
    @VisibleForTesting
    Long mRotationId;

    // crypto packet of this message.
    private String cipherText;

    // if a message is a historical message(chat history) in an imported IM, this field is true;
    // otherwise it is false
    public boolean isImported;

    // This field is the date when importing chat history message happened.
    public long importDate;

    // This is the add user id in import member action.
    public String importUserId;

    // the encrypted media json
    private String encryptedMedia;

    /**
     * Media data for this rich message. The list of embedded media in this message. the position of these values corresponds to the
     * numbering in the message text. (i.e. entry[0] contains the metadata for [0] in the body)
     */
    private List<RichMessageData> richMessageData;

    /**
     * if true, the incoming message should not generate visible alerts
     */
    private boolean mSilent = false;

    /**
     * The meeting ID associated with this message, if any.
     */
    @Nullable
    public String meetingId;

    @Nullable
    private SymphonyElementsProperties symphonyElementsProperties;

    public Message() {
    }

    /**
     * Strings, enums and primitives are shared with the source, while lists, maps and nested
     * objects go through their cloning booths; shareMessage is copied with this same booth, so a
     * nested share is copied too.
     */
    private Message(@NonNull Message message) {
        threadType = message.threadType;
        messageId = message.messageId;
        threadId = message.threadId;
        prettyName = message.prettyName;
        cmid = message.cmid;
        guid = message.guid;
        userId = message.userId;
        onBehalfOfUserId = message.onBehalfOfUserId;
        body = message.body;
        unencryptedBody = message.unencryptedBody;
        chime = message.chime;
        from = CloningBooth.clone(message.from, Contact.CLONING_BOOTH);
        ingestionDate = message.ingestionDate;
        version = message.version;
        eventType = message.eventType;
        state = message.state;
        msgFeatures = message.msgFeatures;
        tokens = CloningBooth.clone(message.tokens, CloningBooth.STRING_CLONING_BOOTH);
        encryptedEntities = message.encryptedEntities;
        unencryptedEntities = CloningBooth.clone(message.unencryptedEntities, CloningBooth.STRING_CLONING_BOOTH,
                new CloningBooth.NoDuplication());
        attachments = CloningBooth.clone(message.attachments, Attachment.CLONING_BOOTH);
        isRead = message.isRead;
        isPrivate = message.isPrivate;
        entities = CloningBooth.clone(message.entities, Entity.CLONING_BOOTH);
        imageUrl = message.imageUrl;
        states = CloningBooth.clone(message.states, MessageState.CLONING_BOOTH);
        isShared = message.isShared;
        isLiked = message.isLiked;
        isBookmarked = message.isBookmarked;
        bookmarkDate = message.bookmarkDate;
        suppressed = message.suppressed;
        shareCount = message.shareCount;
        likeCount = message.likeCount;
        shareMessageId = message.shareMessageId;
        shareMessage = CloningBooth.clone(message.shareMessage, CLONING_BOOTH);
        updatedMessageId = message.updatedMessageId;
        updatedIngestionDate = message.updatedIngestionDate;
        replacedBy = message.replacedBy;
        disclaimerText = message.disclaimerText;
        objectHash = message.objectHash;
        messageDeliveryResponsePayload = message.messageDeliveryResponsePayload;
        mRotationId = message.mRotationId;
        cipherText = message.cipherText;
        isImported = message.isImported;
        importDate = message.importDate;
        importUserId = message.importUserId;
        encryptedMedia = message.encryptedMedia;
        richMessageData = CloningBooth.clone(message.richMessageData, RichMessageData.CLONING_BOOTH);
        mSilent = message.mSilent;
        encryptedCustomEntitiesString = message.encryptedCustomEntitiesString;
        customEntitiesString = message.customEntitiesString;
        // Each custom entity map is copied on its own, with string keys and object values passed
        // through their booths.
        customEntities = CloningBooth.clone(message.customEntities,
                map -> CloningBooth.clone(map, CloningBooth.STRING_CLONING_BOOTH, CloningBooth.OBJECT_CLONING_BOOTH));
        encryptedPresentationMLContent = CloningBooth.clone(message.encryptedPresentationMLContent, PresentationMLContent.CLONING_BOOTH);
        decryptedPresentationMLContent = CloningBooth.clone(message.decryptedPresentationMLContent, PresentationMLContent.CLONING_BOOTH);
        symphonyElementsProperties = CloningBooth.clone(message.symphonyElementsProperties, SymphonyElementsProperties.CLONING_BOOTH);
        meetingId = message.meetingId;
    }

    /**
     * This enum type represents the state of a message.
     *
     *    A message can be in one of the following states:
     *
     * <p/>** sending: Most likely, the message isn't sent from the client to the ingress yet.
     *    * sent: message is sent to POD.
     *    * delivered: message is delivered to recipient.
     *    * read: message is acknowledged by recipient.
     *    * cancelled: message is cancelled by the server.
     *    * sendFailed: message is failed to sent from the client.
     *    * sendFailedAttachment: message is failed to sent from the client, because
     *                            it has attachment and some error happens in upload file.
     *    * imported: message is a historical message when imported an IM, it displays in conversation.
     *    * accepted: the message is being processed by a policy plugin.
     *    * rejected: the message was rejected by a policy plugin.
     */
    public enum State implements IEnumStringBasedType {
        /**
         * These strings are what getValue returns and what fromString matches against, so renaming
         * one changes which incoming values parse to it.
         */
        Undefined("Undefined", false, false, false),
        Sending("Sending", false, false, false),
        Sent("SENT", true, false, false),
        DeliveredToAll("DELIVERED_TO_ALL", true, true, true),
        ReadByAll("READ_BY_ALL", true, true, true),
        Cancelled("Cancelled", false, false, false),
        SendFailed("SendFailed", false, false, false),
        Imported("Imported", true, true, false),
        SendFailedAttachment("SendFailedAttachment", false, false, false),
        Accepted("ACCEPTED", true, true, false),
        Approved("APPROVED", true, true, true),
        Rejected("REJECTED", false, false, true),
        NonOwnedRead("read", true, true, true),
        NonOwnedDelivered("delivered", true, true, true);

        /**
         * The order of this list, not declaration order, is what isGreaterThan ranks by. The
         * non-owned receipts rank below Sending, and the failure and import states rank above
         * ReadByAll, so ReadByAll.isGreaterThan(SendFailed) is false while
         * Sent.isGreaterThan(Accepted) is true. Every constant must appear here; one left out gets
         * index -1 and ranks below Undefined.
         */
        private static final List<State> ORDERED_STATES = ImmutableList.of(
                State.Undefined,
                NonOwnedDelivered,
                NonOwnedRead,
                State.Sending,
                State.Accepted,
                State.Rejected,
                State.Sent,
                State.Approved,
                State.DeliveredToAll,
                State.ReadByAll,
                State.Cancelled,
                State.SendFailed,
                State.Imported,
                State.SendFailedAttachment);

        @NonNull
        private final String value;

        // Operational status of the message.
        private final boolean isMessageIngested;

        // Whether the message has been pushed to the server.
        private final boolean isMessageSent;

        // Message sent flag for the V2 message state logic
        private final boolean isMessageSentV2;

        /**
         * The argument order (sent, sentV2, ingested) differs from the field declaration order.
         * For example, Rejected is neither sent nor sentV2 but is ingested, and Imported is sent
         * and sentV2 but not ingested.
         */
        State(@NonNull String value, boolean isMessageSent, boolean isMessageSentV2, boolean isMessageIngested) {
            this.value = value;
            this.isMessageIngested = isMessageIngested;
            this.isMessageSent = isMessageSent;
            this.isMessageSentV2 = isMessageSentV2;
        }

        /**
         * The comparison is strict, so a state compared with itself returns false.
         */
        public boolean isGreaterThan(@NonNull State state) {
            return ORDERED_STATES.indexOf(this) > ORDERED_STATES.indexOf(state);
        }

        @NonNull
        public static State fromString(@Nullable String value) {
            // A null or unmatched value falls back to Undefined, never null.
            return IEnumStringBasedType.fromString(State.class, values(), value, Undefined);
        }

        @NonNull
        @Override
        public String getValue() {
            return value;
        }

        public boolean isMessageIngested() {
            return isMessageIngested;
        }

        public boolean isMessageSent() {
            return isMessageSent;
        }

        public boolean isMessageSentV2() {
            return isMessageSentV2;
        }
    }

    /**
     * The event type of a message.
     */
    public enum EventType {
        Undefined,
        Message,
        JoinRoom,
        CreateRoom,
        UpdateRoom,
        MemberModified,
        Chime,
        LeaveRoom,
        InstantChat,
        DeactivateIM,
        DeactivateRoom,
        ReactivateRoom,
        ActivateRoom,
        Promote_To_Persistent,
        ReactivateIM,
        FilterCreate,
        FilterUpdate,
        FilterDelete,
        NotificationSettingsMute,
        NotificationSettingsUnmute,
        ScreenSharing,
        ScreenSharingStart,
        ScreenSharingStop,
        MessageEventDisconnectUser,
        MessageEventReconnectUser,
        MessagePinned,
        MessageSuppressed,
    }

    public interface MessageFeature {

        /**
         * Each feature is a distinct power of two so they can be OR'd into msgFeatures; a new flag
         * must take the next free bit (8, 16, ...). Messages built here get 1 | 2 | 4 = 7.
         */
        int ENCRYPTION = 1;
        int RICH_TEXT = 2;
        int MEDIA_ENCRYPTION = 4;
    }

    /**
     * return rotation ID of the encrypted entities, or of the encrypted custom entities if there are no encrypted entities
     *
     * @return crypto resource ID for CryptoService
     */
    @Nullable
    public Long getEncryptedEntitiesRotationId() {
        // Encrypted entities take precedence; the custom entities string is consulted only when
        // there are none, and null means neither exists.
        if (encryptedEntities != null) {
            return CryptoHelper.getRotationId(encryptedEntities);
        } else if (encryptedCustomEntitiesString != null) {
            return CryptoHelper.getRotationId(encryptedCustomEntitiesString);
        } else {
            return null;
        }
    }

    public void setCipherText(@Nullable String cipherText) {
        this.cipherText = cipherText;
        // A null cipher text clears cipherText but leaves the previous rotation id in place.
        if (cipherText != null) {
            mRotationId = CryptoHelper.getRotationId(cipherText);
        }
    }

    public boolean isOwner() {
        // A message without a userId is never treated as the current user's.
        if (userId == null) {
            return false;
        }

        String myUserID = DataServer.instance().getUserId();
        return userId.equals(myUserID);
    }

    public void setImageUrl(String imageUrl) {
        // Stored after Utils.parseForRelative, unlike setImageUrlTest and the direct assignment in
        // createMessageInternal, which keep the value as given.
        this.imageUrl = Utils.parseForRelative(imageUrl);
    }

    public boolean canShare() {
        String myUserID = DataServer.instance().getUserId();
        // Sharing is offered only for another user's post in a post thread that isn't itself a
        // share, and not for a share of the current user's own post.
        return !isOwner()
                && !isShared
                && (ConversationThread.ThreadType.ConversationThreadPost == threadType)
                && !(shareMessage != null && shareMessage.userId.equalsIgnoreCase(myUserID));
    }

    @NonNull
    public ContentKeyType getContentKeyType() {
        return ContentKeyType.fromThreadType(threadType);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        if (!(other instanceof Message)) {
            return false;
        }

        Message o = (Message) other;

        // Equality looks only at these fields plus from and the list sizes below; nullsFirst lets
        // null fields compare without throwing, and two nulls count as equal.
        if (ComparisonChain.start()
                .compare(threadType, o.threadType, Ordering.natural().nullsFirst())
                .compare(messageId, o.messageId, Ordering.natural().nullsFirst())
                .compare(threadId, o.threadId, Ordering.natural().nullsFirst())
                .compare(prettyName, o.prettyName, Ordering.natural().nullsFirst())
                .compare(cmid, o.cmid, Ordering.natural().nullsFirst())
                .compare(guid, o.guid, Ordering.natural().nullsFirst())
                .compare(userId, o.userId, Ordering.natural().nullsFirst())
                .compare(body, o.body, Ordering.natural().nullsFirst())
                .compare(imageUrl, o.imageUrl, Ordering.natural().nullsFirst())
                .compare(chime, o.chime, Ordering.natural().nullsFirst())
                .compare(ingestionDate, o.ingestionDate, Ordering.natural().nullsFirst())
                .compare(version, o.version, Ordering.natural().nullsFirst())
                .compare(eventType, o.eventType, Ordering.natural().nullsFirst())
                .compare(state, o.state, Ordering.natural().nullsFirst())
                .compare(msgFeatures, o.msgFeatures, Ordering.natural().nullsFirst())
                .compare(encryptedEntities, o.encryptedEntities, Ordering.natural().nullsFirst())
                .compare(suppressed, o.suppressed, Ordering.natural().nullsFirst())
                .compare(isBookmarked, o.isBookmarked, Ordering.natural().nullsFirst()).result() != 0) {

            return false;
        }

        // from must match on both sides; two nulls count as equal.
        if (!Objects.equal(from, o.from)) {
            return false;
        }

        // Attachments and tokens are compared by size alone, and only when both sides are
        // non-null.
        if (attachments != null && o.attachments != null && attachments.size() != o.attachments.size()) {
            return false;
        }

        if (tokens != null && o.tokens != null && tokens.size() != o.tokens.size()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(threadType, threadId, messageId, prettyName, cmid, guid, userId, body, imageUrl, chime, ingestionDate,
                version, eventType, state, msgFeatures, encryptedEntities, from);
    }

    @Override
    public String toString() {
        return JsonConverter.convertMapToJson(this);
    }

    /**
     * Builds the stream data of the current user's post thread.
     *
     * @return stream data
     */
    @NonNull
    public static StreamData generatePostStreamData() {
        // Describes the current user's own post thread, tied to the current public room key
        // rotation.
        DataServer server = DataServer.instance();

        StreamData streamData = new StreamData();
        streamData.stream.threadId = server.getSettings().getMyCurrentThreadId();
        streamData.stream.type = ConversationThread.ThreadType.ConversationThreadPost;
        streamData.stream.rotationId = server.getPublicRoomContentKeyRotationId();
        return streamData;
    }

    /**
     * Creates a message for the current user's post thread, encrypted with the public room content key.
     *
     * @return the created message.
     */
    @NonNull
    public static Single<Message> createPostMessage(@Nullable String msgText, @Nullable Collection<Entity> tags) {
        // Everything runs on subscription, so the thread id and public room key are those current
        // at that moment, not at the call.
        return Single.create(emitter -> {
            MessageBodyEntity messageBodyEntity = MessageUtil.toMessageBodyEntity(msgText, null, null);

            String threadId = DataServer.instance().getSettings().getMyCurrentThreadId();
            // The rotation id is read before the key so the body is encrypted with the key that
            // this rotation id names.
            long rotationId = DataServer.instance().getPublicRoomContentKeyRotationId();
            String contentKey = DataServer.instance().getPublicRoomContentKey(rotationId);
            Message message =
                    createMessageInternal(IdUtils.randomUUID(), messageBodyEntity, tags, null, null, threadId, null, null, null,
                            contentKey, rotationId);
            emitter.onSuccess(message);
        });
    }

    @NonNull
    public static Single<Message> createProfanityMessage(@Nullable String msgText, @Nullable Collection<Entity> mentions,
            @Nullable Collection<Entity> hashtags, @Nullable Collection<Entity> webUrls,
            @NonNull ContentKeyType contentKeyType, @NonNull String streamId) {

        // The body is built from the raw text alone; tags and URLs are searched for in it when
        // their collections are null.
        MessageBodyEntity messageBodyEntity = MessageUtil.toMessageBodyEntity(msgText, null, null);
        return createMessage(IdUtils.randomUUID(), messageBodyEntity,
                mentions, hashtags, webUrls, contentKeyType, streamId, null);
    }

    /**
     * Create a message object based on messageBodyEntity, encrypted with the content key of the stream.
     *
     * @param cmid              internal ID for this message
     * @param messageBodyEntity the content of the message.
     * @param mentions          list of user mentions.
     * @param tags              list of tags associated with the message. If null we search the message body
     * @param webUrls           list of web URLs associated with the message. If null we search the message body
     * @param contentKeyType    the type of the encryption key
     * @param streamId          the stream the message belongs to
     * @param inReplyTo         the message whose rich media and entities are carried over, if any
     * @return the created message.
     */
    @NonNull
    public static Single<Message> createMessage(@NonNull String cmid, @NonNull MessageBodyEntity messageBodyEntity,
            @Nullable Collection<Entity> mentions, @Nullable Collection<Entity> tags,
            @Nullable Collection<Entity> webUrls, @NonNull ContentKeyType contentKeyType, @NonNull String streamId,
            @Nullable Message inReplyTo) {
        return createMessage(cmid, messageBodyEntity, mentions, tags, webUrls, contentKeyType, streamId, inReplyTo, null, null);
    }

    @NonNull
    public static Single<Message> createBotMessage(@NonNull ContentKeyType contentKeyType, @NonNull String streamId,
            @NonNull PresentationMLContent decryptedPresentationMLContent,
            @NonNull SymphonyElementsProperties symphonyElementsProperties) {

        // A bot message has an empty typed body; its content is carried by the presentationML and
        // elements properties.
        MessageBodyEntity messageBodyEntity = MessageUtil.toMessageBodyEntity(null, null, null);
        return createMessage(IdUtils.randomUUID(), messageBodyEntity,
                null, null, null, contentKeyType,
                streamId, null, decryptedPresentationMLContent, symphonyElementsProperties);
    }

    @VisibleForTesting
    @NonNull
    public static Single<Message> createMessage(@NonNull String cmid, @NonNull MessageBodyEntity messageBodyEntity,
            @Nullable Collection<Entity> mentions, @Nullable Collection<Entity> tags,
            @Nullable Collection<Entity> webUrls, @NonNull ContentKeyType contentKeyType,
            @NonNull String streamId, @Nullable Message inReplyTo,
            @Nullable PresentationMLContent decryptedPresentationMLContent,
            @Nullable SymphonyElementsProperties symphonyElementsProperties) {

        // Keys are looked up only when the returned Single is subscribed to; first is the content
        // key and second is its rotation id.
        return getContentKeyAndRotationIdForStream(contentKeyType, streamId)
                .map(cryptoIds -> createMessageInternal(cmid, messageBodyEntity, mentions, tags, webUrls, streamId, inReplyTo,
                        decryptedPresentationMLContent, symphonyElementsProperties, cryptoIds.first, cryptoIds.second));
    }

    @NonNull
    private static Single<Pair<String, Long>> getContentKeyAndRotationIdForStream(
            @NonNull ContentKeyType contentKeyType, @NonNull String streamId) {
        return Single.create(emitter -> {
            // The rotation id is read first and the key is then fetched for that rotation, so the
            // key used for encryption always matches the rotation id stored with the message.
            long rotationId = DataServer.instance().getRotationIdForStream(streamId);
            String contentKey = DataServer.instance().getContentKeyForStream(contentKeyType, streamId, rotationId);
            emitter.onSuccess(Pair.create(contentKey, rotationId));
        });
    }

    @NonNull
    private static Message createMessageInternal(@NonNull String cmid, @NonNull MessageBodyEntity messageBodyEntity,
            @Nullable Collection<Entity> mentions, @Nullable Collection<Entity> tags,
            @Nullable Collection<Entity> webUrls, @NonNull String streamId, @Nullable Message replyOf,
            @Nullable PresentationMLContent decryptedPresentationMLContent,
            @Nullable SymphonyElementsProperties symphonyElementsProperties,
            @NonNull String contentKey, long rotationId) {
        Contact from = ContactUtils.getCurrentUserContact();
        Message reply = MessageUtil.toOriginalMessage(replyOf);
        Message result = new Message();

        /* ==== ASSIGNING EXISTING BASIC FIELDS ==== */
        result.threadId = streamId;
        // cmid doubles as messageId for a message still in Sending state; the local clock supplies
        // the ingestion date.
        result.ingestionDate = ClockUtils.currentTimeMillis();
        result.prettyName = from.getPrettyName();
        result.userId = from.getUserId();
        result.imageUrl = from.getImageUrl();
        result.eventType = EventType.Message;
        result.state = State.Sending;
        result.version = MessageVersion.SOCIAL_MESSAGE;
        // Marked read because the current user is the author.
        result.isRead = true;
        result.cmid = cmid;
        result.messageId = cmid;
        result.from = from;

        /* ==== ASSIGNING NEW BASIC FIELDS ==== */
        result.body = CryptoHelper.encryptByContentKey(messageBodyEntity.getResultBody(), contentKey, rotationId);
        result.unencryptedBody = messageBodyEntity.getResultBody();
        result.msgFeatures = Message.MessageFeature.ENCRYPTION
                | Message.MessageFeature.RICH_TEXT
                | Message.MessageFeature.MEDIA_ENCRYPTION;

        // set the original message's rich message data as to be sent message's rich message data
        if (reply != null && CollectionUtils.isNotEmpty(reply.richMessageData)) {
            // Rich media of the quoted message is copied per element, then moved to the new
            // message: messageId and streamId are rewritten, and the index is shifted to where the
            // quoted content now sits. For example, an element at index 0 with the original
            // content starting at 12 ends up at index 12.
            result.richMessageData = CloningBooth.clone(reply.richMessageData, element -> {
                RichMessageData cloned = RichMessageData.CLONING_BOOTH.clone(element);
                cloned.messageId = cmid;
                cloned.streamId = streamId;
                // shift the index by the position the original content starts at in the message body.
                cloned.index = cloned.index + messageBodyEntity.getOriginalIndexStart();
                return cloned;
            });

            // encryptedMedia is only set when the quoted message carries rich data; otherwise it
            // stays null.
            result.encryptedMedia = CryptoHelper.encryptByContentKey(
                    RichMessageDataConverter.convertToJSON(result.richMessageData), contentKey, rotationId);
        }

        result.tokens = toTokens(messageBodyEntity.getResultBody(), contentKey, rotationId);

        /*
         * 1. collect matching entities from user mentions, tags and urls
         * 2. collect matching entities from the original message
         * 3. encrypt these entities
         */
        List<Map<String, Object>> userMentions = new ArrayList<>();
        List<Map<String, Object>> tagEntities = new ArrayList<>();
        List<Map<String, Object>> urls = new ArrayList<>();
        // A set, so an entity supplied by the caller and also carried from the quoted message is
        // kept once; result.entities therefore has no guaranteed order.
        Set<Entity> allEntities = new HashSet<>();

        // Caller-supplied entities are shifted by getIndexStart so their offsets point into the
        // final body rather than into the typed text.
        Collection<Entity> currentEntitiesList = EntityConverter
                .addOffsetToEntities(mentions, messageBodyEntity.getIndexStart());
        if (CollectionUtils.isNotEmpty(currentEntitiesList)) {
            userMentions.addAll(EntityConverter.convert(currentEntitiesList));
            allEntities.addAll(currentEntitiesList);
        }

        // A null tags collection makes the body be searched for tags, but an empty collection does
        // not, so callers pass an empty list to suppress the search. Mentions are never searched
        // for.
        Collection<Entity> tagEntitiesList = EntityConverter.addOffsetToEntities(tags != null
                ? tags
                : EntityTagMatcher.getMatches(messageBodyEntity.getBody()), messageBodyEntity.getIndexStart());
        if (CollectionUtils.isNotEmpty(tagEntitiesList)) {
            tagEntities.addAll(EntityConverter.convert(tagEntitiesList));
            allEntities.addAll(tagEntitiesList);
        }

        Collection<Entity> urlEntitiesList = EntityConverter.addOffsetToEntities(webUrls != null
                ? webUrls
                : EntityWebUrlMatcher.getMatches(messageBodyEntity.getBody()), messageBodyEntity.getIndexStart());
        if (CollectionUtils.isNotEmpty(urlEntitiesList)) {
            urls.addAll(EntityConverter.convert(urlEntitiesList));
            allEntities.addAll(urlEntitiesList);
        }

        // Carry over the entities of the original message.
        if (reply != null) {
            // Quoted entities are shifted by getOriginalIndexStart, not getIndexStart, because
            // they locate text inside the quoted original content.
            Collection<Entity> entityList = EntityConverter
                    .addOffsetToEntities(reply.entities, messageBodyEntity.getOriginalIndexStart());

            if (CollectionUtils.isNotEmpty(entityList)) {
                for (Entity entity : entityList) {
                    Map<String, Object> map = EntityConverter.convert(entity);

                    switch (entity.getType()) {
                        case USER_MENTION:
                            userMentions.add(map);
                            break;
                        case KEYWORD:
                            tagEntities.add(map);
                            break;
                        case WEB_URL:
                            urls.add(map);
                            break;
                        // Other entity types are left out of the entities JSON but are still added
                        // to allEntities below.
                        default:
                            Log.d("Unsupported entity type: %s", entity.getType());
                    }
                }

                allEntities.addAll(entityList);
            }
        }

        // group the entities by type
        Map<String, List<Map<String, Object>>> entitiesMap = new HashMap<>();
        if (!userMentions.isEmpty()) {
            entitiesMap.put("userMentions", userMentions);
        }
        if (!tagEntities.isEmpty()) {
            entitiesMap.put("hashtags", tagEntities);
        }
        if (!urls.isEmpty()) {
            entitiesMap.put("urls", urls);
        }

        // With no entities encryptedEntities stays null, which is what lets
        // getEncryptedEntitiesRotationId fall back to the custom entities string.
        if (!entitiesMap.isEmpty()) {
            String entitiesJson = JsonConverter.convertMapToJson(entitiesMap);
            result.encryptedEntities = CryptoHelper.encryptByContentKey(entitiesJson, contentKey, rotationId);
        }
        // Set even when the map is empty, unlike encryptedEntities.
        result.unencryptedEntities = EntityConverter.toEncryptedEntities(entitiesMap);
        result.entities = new ArrayList<>(allEntities);

        // Fill in structured presentationML content.
        if (decryptedPresentationMLContent != null) {
            result.decryptedPresentationMLContent = decryptedPresentationMLContent;
            // The encrypted copy keeps the same shape as the decrypted one; its entity JSON is
            // null when the decrypted one has none.
            String encryptedPresentationML = CryptoHelper.encryptByContentKey(decryptedPresentationMLContent.presentationML,
                    contentKey,
                    rotationId);

            String encryptedEntityJSON = null;
            String entityJSON = decryptedPresentationMLContent.entityJSON;
            if (entityJSON != null) {
                encryptedEntityJSON = CryptoHelper.encryptByContentKey(entityJSON, contentKey, rotationId);
            }
            result.encryptedPresentationMLContent = new PresentationMLContent(encryptedPresentationML, encryptedEntityJSON);
        }

        result.setSymphonyElementsProperties(symphonyElementsProperties);

        /* ===== CUSTOM ENTITIES ==== */

        // compute a list of entities that can be easily consumed
        // by applications in order to implement custom UI rendering
        result.customEntities = messageBodyEntity.getUnencryptedCustomEntities();

        // Both custom-entity strings stay null when the body has no custom entities.
        if (CollectionUtils.isNotEmpty(result.customEntities)) {
            // serialize to JSON and preserve that string in the thread message
            result.customEntitiesString = JsonConverter.convertMapToJson(result.customEntities);
            result.encryptedCustomEntitiesString =
                    CryptoHelper.encryptByContentKey(result.customEntitiesString, contentKey, rotationId);
        }

        return result;
    }

    @Nullable
    private static List<String> toTokens(@NonNull String messageText, @NonNull String contentKey, long rotationId) {
        // Tokens are built with both the stream key and the current public room key, whatever
        // stream the message belongs to.
        String publicRoomContentKey = DataServer.instance().getPublicRoomContentKey(
                DataServer.instance().getPublicRoomContentKeyRotationId());
        return CryptoHelper.tokenize(messageText, contentKey, publicRoomContentKey, rotationId);
    }

    /**
     * Creates a new message for resending a stored message, with its entities, attachments and custom entities.
     *
     * @param cmid client message ID of the stored message
     * @return message object
     */
    @NonNull
    public static Single<Message> createResendMessage(@NonNull String cmid, @NonNull String streamId) {
        // The resend keeps the stored cmid, so the new message has the same cmid and messageId as
        // the stored one. Null entries in the stored entity list are skipped.
        Message databaseMessage = DataServer.instance().getMessageByCmid(cmid);
        ImmutableList<Entity> mentions = FluentIterable.from(databaseMessage.entities)
                .filter(e -> e != null && e.getType() == EntityType.USER_MENTION)
                .toList();
        ImmutableList<Entity> tags = FluentIterable.from(databaseMessage.entities)
                .filter(e -> e != null && e.getType() == EntityType.KEYWORD)
                .toList();
        ImmutableList<Entity> urls = FluentIterable.from(databaseMessage.entities)
                .filter(e -> e != null && e.getType() == EntityType.WEB_URL)
                .toList();

        // The entities are taken from the stored message, so createMessage doesn't search the body for them.
        MessageBodyEntity messageBodyEntity = MessageUtil.toMessageBodyEntity(databaseMessage.body, null, null);

        return createMessage(cmid, messageBodyEntity, mentions, tags, urls, databaseMessage.getContentKeyType(), streamId, null)
                .map(message -> {
                    // carry over the attachments and custom entities of the stored message.

                    message.attachments = databaseMessage.attachments;
                    message.customEntities = databaseMessage.customEntities;
                    if (CollectionUtils.isNotEmpty(message.customEntities)) {
                        // serialize to JSON and preserve that string in the message
                        String customEntitiesString = JsonConverter.convertMapToJson(message.customEntities);
                        message.customEntitiesString = customEntitiesString;

                        // The custom entities are encrypted again for this stream using the
                        // rotation id read at this point.
                        long rotationId = DataServer.instance().getRotationIdForStream(streamId);
                        message.encryptedCustomEntitiesString =
                                CryptoHelper.encrypt(customEntitiesString, databaseMessage.getContentKeyType(),
                                        streamId, rotationId);
                    }

                    return message;
                });
    }

    /**
     * Returns the EF Result Status, based on the payload received from the server when sent a message.
     *
     * @return the EF Result Status.
     */
    @NonNull
    public EFResultStatus getEFResultStatusFromResponsePayload() {
        // Only a rejected message with a delivery payload can yield a specific result, and only
        // when that payload is an EFV3 error; every other case reports UNKNOWN.
        if (state == State.Rejected && StringUtils.isNotEmpty(messageDeliveryResponsePayload)) {
            MessageResponseStatus status = ServerMessageDeliveryStatusConverter.getMessageStatus(messageDeliveryResponsePayload);

            if (status == MessageResponseStatus.EFV3_ERROR) {
                return EFResponsePayloadConverter.getOverallResult(messageDeliveryResponsePayload);
            }
        }
        return EFResultStatus.UNKNOWN;
    }

    public String getCipherText() {
        return cipherText;
    }

    @Nullable
    public PresentationMLContent getDecryptedPresentationMLContent() {
        return decryptedPresentationMLContent;
    }

    public String getEncryptedEntities() {
        return encryptedEntities;
    }

    public String getEncryptedMedia() {
        return encryptedMedia;
    }

    @Nullable
    public PresentationMLContent getEncryptedPresentationMLContent() {
        return encryptedPresentationMLContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<RichMessageData> getRichMessageData() {
        return richMessageData;
    }

    @Nullable
    public Long getRotationId() {
        return mRotationId;
    }

    public Message getShareMessage() {
        return shareMessage;
    }

    @Nullable
    public SymphonyElementsProperties getSymphonyElementsProperties() {
        return symphonyElementsProperties;
    }

    public boolean isEncrypted() {
        // Tests only the lowest bit. For example, msgFeatures 6 (rich text and media encryption)
        // reports false and 7 reports true.
        return (msgFeatures & Message.MessageFeature.ENCRYPTION) > 0;
    }

    public boolean isShared() {
        return isShared;
    }

    public boolean isSilent() {
        return mSilent;
    }

    public void setDecryptedPresentationMLContent(@Nullable PresentationMLContent decryptedPresentationMLContent) {
        this.decryptedPresentationMLContent = decryptedPresentationMLContent;
    }

    public void setEncryptedEntities(@Nullable String encryptedEntities) {
        this.encryptedEntities = encryptedEntities;
    }

    public void setEncryptedMedia(String encryptedMedia) {
        this.encryptedMedia = encryptedMedia;
    }

    public void setEncryptedPresentationMLContent(@Nullable PresentationMLContent encryptedPresentationMLContent) {
        this.encryptedPresentationMLContent = encryptedPresentationMLContent;
    }

    /**
     * Bypasses parseForRelative so tests can set an exact value.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    public void setImageUrlTest(@NonNull String imageUrlTest) {
        this.imageUrl = imageUrlTest;
    }

    public void setIsSilent(boolean isSilent) {
        mSilent = isSilent;
    }

    public void setRichMessageData(@NonNull List<RichMessageData> richMessageData) {
        this.richMessageData = richMessageData;
    }

    public void setSymphonyElementsProperties(@Nullable SymphonyElementsProperties symphonyElementsProperties) {
        this.symphonyElementsProperties = symphonyElementsProperties;
    }
}
