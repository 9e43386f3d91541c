package com.torrotra.android.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.DraftMessage;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.domain.ConversationKey;
import com.torrotra.modules.domain.EntityKey;
import com.torrotra.modules.domain.PublicContentKey;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.session.domain.AuthenticationType;
import com.torrotra.modules.session.provider.PodInformationProvider;
import com.torrotra.modules.session.provider.UserInformationProvider;
import com.torrotra.modules.usecase.GetConversationKeysUseCase;
import com.torrotra.modules.usecase.GetEntityKeyUseCase;
import com.torrotra.modules.usecase.GetPublicContentKeysUseCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.ranges.ClosedRange;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import rx.Completable;
import rx.Observable;

/**
 * A facade over local storage and remote access. Local database work is delegated to
 * LocalDataManager, and login state and requests go to RemoteDataManager. Key lookups run the
 * suspending use cases on the calling thread and blocks it until they return.
 */
public class DataServer {
    /**
     * The stream ID placed on every public room content key. It lets callers tell those keys apart
     * from per-conversation keys.
     */
    private static final String PUBLIC_ROOM_CONTENT_KEY = "publicRoomContentKey";

    @NonNull
    private final RemoteDataManager remoteDataManager;

    @NonNull
    private final LocalDataManager localDataManager;

    @NonNull
    private final GetConversationKeysUseCase getConversationKeysUseCase;

    @NonNull
    private final GetEntityKeyUseCase getEntityKeyUseCase;

    @NonNull
    private final GetPublicContentKeysUseCase getPublicContentKeysUseCase;

    @NonNull
    private final PodInformationProvider podInformationProvider;

    @NonNull
    private final UserInformationProvider userInformationProvider;

    @NonNull
    private final SessionManagerBridge sessionManagerBridge;

    /**
     * All dependencies are required. They are stored as given and never reassigned.
     */
    public DataServer(
        @NonNull final RemoteDataManager remoteDataManager,
        @NonNull final LocalDataManager localDataManager,
        @NonNull final GetConversationKeysUseCase getConversationKeysUseCase,
        @NonNull final GetEntityKeyUseCase getEntityKeyUseCase,
        @NonNull final GetPublicContentKeysUseCase getPublicContentKeysUseCase,
        @NonNull final PodInformationProvider podInformationProvider,
        @NonNull final UserInformationProvider userInformationProvider,
        @NonNull final SessionManagerBridge sessionManagerBridge) {
        this.remoteDataManager = remoteDataManager;
        this.localDataManager = localDataManager;
        this.getConversationKeysUseCase = getConversationKeysUseCase;
        this.getEntityKeyUseCase = getEntityKeyUseCase;
        this.getPublicContentKeysUseCase = getPublicContentKeysUseCase;
        this.podInformationProvider = podInformationProvider;
        this.userInformationProvider = userInformationProvider;
        this.sessionManagerBridge = sessionManagerBridge;
    }

    /**
     * Getter methods are deprecated, please do no use for new cases and plan to remove for older ones
     * where possible.
     */
    @Deprecated
    @NonNull
    public static DataServer instance() {
        // A service-locator lookup. It requires the application context to be a BaseApp, and any
        // other type throws a ClassCastException.
        return ((BaseApp) BaseApp.getContext().getApplicationContext()).getDependenciesContainer().getDataServer();
    }

    // region Entity related methods

    /**
     * Sets the database.
     *
     * @param sqLiteDatabase , database to set
     */
    public void setDatabase(final ISQLiteDatabase sqLiteDatabase) {
        localDataManager.setDatabase(sqLiteDatabase);
    }


    /**
     * Updates the mute settings of a stream.
     *
     * @param streamId  the streamId of the stream to be updated
     * @param muteState the mute setting to be applied
     */
    public void updateMuteSetting(final String streamId, final boolean muteState) {
        localDataManager.updateMuteSetting(streamId, muteState);
    }

    /**
     * Closes the database connection.
     */
    public void closeDB() {
        localDataManager.closeDB();
    }

    // region System related methods

    /**
     * Indicates whether the database is open or not.
     *
     * @return true if open
     */
    public boolean isDbOpen() {
        return localDataManager.isDbOpen();
    }

    /**
     * Obtains the number of rows in each table. Empty if the user is not logged in.
     *
     * @return Map<String, Integer> number of rows in each table
     */
    @NonNull
    public Map<String, Integer> getAllTableSizes() {
        // When no user is logged in, the local database is not queried at all and an immutable
        // empty map is returned.
        return remoteDataManager.isUserLoggedIn() ? localDataManager.getAllTableSizes() : Collections.emptyMap();
    }

    /**
     * @deprecated delegating to the {@link RemoteDataManager}, needs to be refactored
     */
    @Deprecated
    public boolean isUserLoggedIn() {
        return remoteDataManager.isUserLoggedIn();
    }

    // endregion

    // region Local preferences related methods

    /**
     * @deprecated delegating to the {@link PodInformationProvider}, needs to be refactored
     */
    @Deprecated
    public boolean isCepPod() {
        return podInformationProvider.isCepPod();
    }

    /**
     * Indicates whether the performance logging is enabled or not.
     *
     * @return true if enabled
     */
    public boolean isLogPerformanceEnabled() {
        // Short-circuits, so the preference is never read while logged out. A logged-out session
        // always reports false, whatever is stored.
        return isUserLoggedIn() &&
            BooleanUtils.parseBooleanSafely(
                localDataManager.getPreference("logPerformance"));
    }

    /**
     * Enables/disables performance logging
     *
     * @param logPerformance true to enable, false to disable
     */
    public void setLogPerformance(boolean logPerformance) {
        // Stored as the strings "true" or "false", which is the form parsed back in
        // isLogPerformanceEnabled.
        localDataManager.setPreference(
            "logPerformance", String.valueOf(logPerformance));
    }

    /**
     * Sets the application preference.
     *
     * @param key   preference name
     * @param value preference value
     */
    @NonNull
    public Completable setPreferenceAsync(
        @NonNull String key,
        @NonNull String value) {
        return localDataManager.setPreferenceAsync(key, value);
    }

    /**
     * Gets the application preference with {@code key} asynchronously.
     *
     * @param key preference name
     */
    @NonNull
    public Observable<String> getPreferenceAsync(@NonNull String key) {
        return localDataManager.getPreferenceAsync(key);
    }

    /**
     * Indicates whether password change is possible or not.
     *
     * @return true if possible
     */
    public boolean canChangePassword() {
        // Only USERNAME_PASSWORD authentication allows a password change. Any other type,
        // including null, returns false.
        return podInformationProvider.getAuthenticationType() == AuthenticationType.USERNAME_PASSWORD;
    }

    /**
     * Obtains the user ID of the current user.
     *
     * @return the user ID
     */
    @Nullable
    public String getUserId() {
        return userInformationProvider.getCurrentUserId();
    }

    /**
     * Obtains the user ID current user
     *
     * @return String Asynchronously the user ID
     */
    @NonNull
    public Observable<String> getUserIdAsync() {
        // getUserId is evaluated when this method is called, not on subscription. The observable
        // replays that one value, which may be null.
        return Observable.just(getUserId());
    }

    // endregion


    // region Current user settings related methods

    /**
     * Dumps the current user settings into the database.
     *
     * @param settings user settings to be inserted
     */
    public void updateSettings(@NonNull final ContactSettings settings) {
        // A null user ID in the settings leaves the stored current user ID untouched, and the
        // settings are still written.
        String userId = settings.getUserId();
        if (userId != null) {
            // The completable is subscribed here but not returned or awaited. This method does not
            // wait for it before writing the settings.
            RxUtils.makeCompletable(sessionManagerBridge.setCurrentUserId(userId)).subscribe();
        }
        localDataManager.updateSettings(settings);
    }

    /**
     * Obtains the current user settings from the database.
     *
     * @return user settings, or {@code null}
     */
    @Nullable
    public ContactSettings getSettings() {
        return localDataManager.getSettings();
    }

    /**
     * Obtains the current user settings from the database.
     *
     * @return Asynchronously the user settings
     */
    @NonNull
    public Observable<ContactSettings> getSettingsAsync() {
        return localDataManager.getSettingsAsync();
    }

    // endregion

    // region Contact related methods

    /**
     * Dumps a list of contacts into the database.
     *
     * @param newContacts those contacts to be inserted
     * @param isNew       indicates whether we have less knowledge than we already have of the contacts
     */
    public void updateContacts(
        @NonNull final List<Contact> newContacts,
        final boolean isNew) {
        // isNew is forwarded unchanged. How new data is merged with stored contacts is decided by
        // the local manager.
        localDataManager.updateContacts(newContacts, isNew);
    }


    /**
     * Dumps the up-to date URIs of the profile picture of a contact into the database.
     *
     * @param contact this contact's profile picture URIs to be inserted
     */
    public void updateContactImages(@NonNull final Contact contact) {
        localDataManager.updateContactImages(contact);
    }


    /**
     * Obtains a contact from the database.
     *
     * @param userId user ID
     * @return the found contact. {@code null} if not found or error
     */
    @Nullable
    public Contact getContact(@NonNull final String userId) {
        return localDataManager.getContact(userId);
    }

    /**
     * Obtains a contact from the database.
     *
     * @param userId user ID
     * @return contact for the given user ID
     */
    @NonNull
    public Observable<Contact> getContactAsync(@NonNull final String userId) {
        return localDataManager.getContactAsync(userId);
    }

    /**
     * Obtains a contact from the database by its username.
     *
     * @param username of the contact
     * @return contact
     */
    @Nullable
    public Contact getContactByUsername(@NonNull final String username) {
        return localDataManager.getContactByUsername(username);
    }


    /**
     * Obtains a list of contact from the database for the given list of user IDs.
     *
     * @param userIds user IDs
     * @return the contacts
     */
    @NonNull
    public List<Contact> getContactsById(@NonNull final List<String> userIds) {
        return localDataManager.getContactsById(userIds);
    }

    /**
     * Obtains the contacts from the database for the given list of user IDs.
     *
     * @param userIds user IDs
     * @return the contacts
     */
    @NonNull
    public Map<String, Contact> getContacts(@NonNull final List<String> userIds) {
        return localDataManager.getContacts(userIds);
    }

    /**
     * Removes the links between @userIds and @streamId
     *
     * @param streamId
     * @param userIds
     */
    public void deleteContact(
        @NonNull final String streamId,
        @NonNull final String userIds) {
        localDataManager.deleteContact(streamId, userIds);
    }

    // endregion

    // region Stream related methods

    /**
     * Inserts new and updates existing Streams in the database from the given list.
     *
     * @param streams streams
     */
    public void insertStreams(@NonNull final List<StreamData> streams) {
        localDataManager.insertStreams(streams);
    }

    /**
     * Async version of {@link DataServer#insertStreams(List)}.
     *
     * @param streams streams to be inserted
     * @return completable
     */
    @NonNull
    public Completable insertStreamsAsync(@NonNull final List<StreamData> streams) {
        return localDataManager.insertStreamsAsync(streams);
    }


    /**
     * Removes a stream from the database. The method fires a streamUpdateEvent upon deletion.
     *
     * @param streamId streamId of the stream to be removed
     */
    public void deleteStream(@NonNull final String streamId) {
        localDataManager.deleteStream(streamId);
        // The event is posted only after the local delete call returns, so subscribers that read
        // the database no longer find the stream.
        StreamUpdateEvent event = new StreamUpdateEvent(streamId);
        // hidden is set so that receivers treat the update as the stream being removed from view.
        event.hidden = true;
        EventBus.getDefault().post(event);
    }

    /**
     * Async version of {@link DataServer#deleteStream}
     *
     * @param streamId of the stream to delete
     * @return completable for this async operation
     */
    @NonNull
    public Completable deleteStreamAsync(@NonNull final String streamId) {
        return localDataManager.deleteStreamAsync(streamId)
            .doOnCompleted(() -> {
                StreamUpdateEvent event = new StreamUpdateEvent(streamId);
                event.hidden = true;
                EventBus.getDefault().post(event);
            });
    }


    /**
     * Updates the database last messages of streams specified by the message list sent.
     *
     * @param messageList messages to be updated
     * @param streamId    event's sid
     * @param isHistory   indicates whether the messages are part of the recent history just fetched
     */
    public void updateLastMessages(
        @NonNull final List<Message> messageList,
        @Nullable final String streamId,
        final boolean isHistory) {
        localDataManager.updateLastMessages(messageList, streamId, isHistory);
    }

    /**
     * Async version of {@link DataServer#updateLastMessages(List, String, boolean)}.
     *
     * @param messageList messages to be updated
     * @param streamId    event's sid
     * @param isHistory   indicates whether the messages are part of the recent history just fetched
     */
    @NonNull
    public Completable updateLastMessagesAsync(@NonNull final List<Message> messageList,
        @Nullable final String streamId,
        final boolean isHistory) {
        return localDataManager.updateLastMessagesAsync(messageList, streamId, isHistory);
    }

    /**
     * Returns the list of Streams that are associated with pod of the current user, from the database.
     *
     * @return stream list
     */
    @NonNull
    public Observable<List<StreamData>> getSamePodStreamsAsync(int limit, int color) {
        return localDataManager.getSamePodStreamsAsync(limit, color);
    }

    @NonNull
    public Observable<List<StreamData>> getStreamsAsync(int limit, int color) {
        return localDataManager.getStreamsAsync(limit, color);
    }

    @NonNull
    public Observable<List<StreamData>> getStreamsForMessagesAsync(@NonNull final List<Message> messages) {
        return localDataManager.getStreamsForMessagesAsync(messages);
    }

    /**
     * Obtains a Stream by its streamId, from the database.
     *
     * @param streamId stream ID
     * @return requested Stream
     */
    @Nullable
    public StreamData getStream(@NonNull String streamId) {
        return localDataManager.getStream(streamId);
    }

    /**
     * Asynchronously obtains a Stream by its streamId, from the database.
     *
     * @param streamId stream ID
     * @return streams observable
     */
    @NonNull
    public Observable<StreamData> getStreamAsync(@NonNull final String streamId) {
        return localDataManager.getStreamAsync(streamId);
    }

    /**
     * Obtains a Stream from the database by its ID.
     *
     * @param streamId , of the Stream
     * @return streams
     */
    @Nullable
    public ConversationThread getStreamById(@NonNull final String streamId) {
        return localDataManager.getStreamById(streamId);
    }

    /**
     * Obtains Streams from the database by their ID's.
     *
     * @param streamIds list of streamIds
     * @return matching streams
     */
    @NonNull
    public List<StreamData> getStreamById(@NonNull final List<String> streamIds) {
        return localDataManager.getStreamById(streamIds);
    }

    /**
     * Obtains a Stream from the database by its ID.
     *
     * @param streamId , of the Stream
     * @return observeable streams
     */
    @NonNull
    public Observable<ConversationThread> getStreamByIdAsync(@NonNull final String streamId) {
        return localDataManager.getStreamByIdAsync(streamId);
    }

    /**
     * Obtains a Stream from the database by user ID.
     *
     * @param userId userId
     * @return streams
     */
    @Nullable
    public ConversationThread getStreamByUserId(@NonNull final String userId) {
        return localDataManager.getStreamByUserId(userId);
    }

    // endregion

    // region Unread related methods

    /**
     * Returns the unread count for Streams asynchronously, from the database.
     *
     * @return unread count observable
     */
    @NonNull
    public Observable<Integer> getUnreadCountForStreamsAsync() {
        return localDataManager.getUnreadCountForStreamsAsync();
    }

    // endregion

    // region Message related methods

    /**
     * Inserts the message into the database.
     *
     * @param message the message to be inserted
     */
    public void insertMessage(@NonNull Message message) {
        localDataManager.insertMessage(message);
    }

    /**
     * Async version of {@link DataServer#insertMessage(Message)}.
     *
     * @param message message to be inserted
     */
    @NonNull
    public Completable insertMessageAsync(@NonNull final Message message) {
        return localDataManager.insertMessageAsync(message);
    }

    /**
     * Inserts new {@code messages} into the message table.
     *
     * @param messages messages
     */
    @NonNull
    public Completable insertMessagesAsync(@NonNull final List<Message> messages) {
        return localDataManager.insertMessagesAsync(messages);
    }

    /**
     * Removes all attachments for the given message.
     *
     * @param messageId messageId
     * @return completable
     */
    @NonNull
    public Completable removeAttachmentsForMessageAsync(@NonNull String messageId) {
        return localDataManager.removeAttachmentsForMessageAsync(messageId);
    }

    /**
     * Insert messages states in DB
     *
     * @param messageStates list of message states
     */
    public void insertMessageStates(@Nullable List<MessageState> messageStates) {
        localDataManager.insertMessageStates(messageStates);
    }

    /**
     * Get Message states stored for a message id
     *
     * @param messageId message id
     * @return list of message states
     */
    public List<MessageState> getMessageStates(@NonNull String messageId) {
        return localDataManager.getMessageStates(messageId);
    }

    /**
     * Obtains the requested number of most recent messages of the given stream.
     *
     * @param streamId sid of stream for which messages are requested
     * @param before   retrieve messages timestamps that are less than before
     * @param limit    number of messages to be returned
     * @return messages observable fulfilled when the latest messages are fetched from Db
     */
    @NonNull
    public Observable<List<Message>> getMessagesBeforeAsync(
        @NonNull final String streamId,
        final long before,
        final int limit) {
        return localDataManager.getMessagesBeforeAsync(streamId, before, limit);
    }

    /**
     * Obtains the first non maestro message of the given stream before a certain time stamp.
     *
     * @param streamId sid of stream for which messages are requested
     * @param before   retrieve the first non maestro message timestamps which is less than before
     * @return messages observable fulfilled when the earliest non maestro messages is fetched
     * from Db
     */
    @NonNull
    public Observable<List<Message>> getFirstNonMaestroMessagesBeforeAsync(
        @NonNull final String streamId,
        final long before) {
        return localDataManager.getFirstNonMaestroMessagesBeforeAsync(streamId, before);
    }
    /**
     * Obtains the messages of the given stream after the given timestamp.
     *
     * @param streamId sid of stream for which messages are requested
     * @param after    timestamp after which messages are retrieved
     * @return messages observable fulfilled when the messages are fetched from Db
     */
    @NonNull
    public Observable<List<Message>> getMessagesAfterAsync(
        @NonNull final String streamId,
        final long after) {
        return localDataManager.getMessagesAfterAsync(streamId, after);
    }

    /**
     * Removes a message by its cmid from the database.
     *
     * @param cmid cmid of message to be removed
     */
    public void removeMessageByCmid(@NonNull final String cmid) {
        localDataManager.removeMessageByCmid(cmid);
    }

    /**
     * Removes a message by its cmid from the database.
     *
     * @param cmid cmid of message to be removed
     * @return completable
     */
    @NonNull
    public Completable removeMessageByCmidAsync(@NonNull final String cmid) {
        return localDataManager.removeMessageByCmidAsync(cmid);
    }

    /**
     * Updates the details of a existing message table.
     *
     * @param cmid    cmid of the message to be updated
     * @param message the message that aggregates the details
     */
    public void updateMessageByCmid(@NonNull String cmid, @NonNull Message message) {
        localDataManager.updateMessageByCmid(cmid, message);
    }

    /**
     * Updates the details of a existing message table.
     *
     * @param messageIdTobeUpdated new message id that needs to replace the existing message id
     * @param message              the message that aggregates the details
     */
    public void updateResendMessageByMessageID(@NonNull String messageIdTobeUpdated,
        @NonNull Message message) {
        localDataManager.updateResendMessageByMessageID(messageIdTobeUpdated, message);
    }

    /**
     * Updates the bookmark status and time
     *
     * @param messageId      id of the bookmarked/unbookmarked message
     * @param isBookmarked   is the message bookmarked
     * @param bookmarkedTime time when message was bookmarked
     */
    public void updateMessageBookmarkByMessageId(@NonNull String messageId, boolean isBookmarked,
        long bookmarkedTime) {
        localDataManager.updateMessageBookmarkByMessageId(messageId, isBookmarked, bookmarkedTime);
    }

    /**
     * Updates the sending state of a message by its cmid.
     *
     * @param cmid cmid of the message to be updated
     * @param state the state, value as defined in {@link Message.State}
     */
    public void updateMessageStateByCmid(@NonNull String cmid, @NonNull Message.State state,
        final long serverTimeStamp) {
        localDataManager.updateMessageStateByCmid(cmid, state, serverTimeStamp);
    }

    /**
     * Updates the delivery status of a message.
     *
     * @param cmid         cmid of the message to be updated
     * @param messageId    current messageId of the message to be updated
     * @param status       the status, value as defined in {@link Message.State}
     */
    public void updateMessageDeliveryStatus(String cmid, String messageId, Message.State status,
        long delivered, long read, String jsonString) {
        localDataManager.updateMessageDeliveryStatus(cmid, messageId, status, delivered, read, jsonString);
    }

    /**
     * Suppress message for given message id by its messageid from database.
     *
     * @param messageId id of the message to be updated
     * @return completable
     */
    @NonNull
    public Completable suppressMessageByMessageIdAsync(@NonNull final String messageId) {
        return localDataManager.suppressMessageByMessageIdAsync(messageId);
    }

    /**
     * Obtains a list of message that are stuck in transmission state.
     *
     * @return message list of message
     */
    @NonNull
    public List<Message> updateMessagesStuckInTransmissionState() {
        return localDataManager.updateMessagesStuckInTransmissionState();
    }

    /**
     * Obtains a list of object hashes, for messages in accepted state.
     *
     * @return message list of objectHash
     */
    @NonNull
    public List<String> getObjectHashOfMessagesInAcceptedState() {
        return localDataManager.getObjectHashOfMessagesInAcceptedState();
    }


    /**
     * Returns the maximum timestamp of last message.
     *
     * @return Long
     */
    public long getMaxTimestampOfLastMessage(String messageId) {
        return localDataManager.getMaxTimestampOfLastMessage(messageId);
    }

    /**
     * Obtains a message from the database by its object hash.
     *
     * @param objectHash objecthash
     * @return message requested
     */
    @Nullable
    public Message getMessageByObjectHash(@NonNull final String objectHash) {
        return localDataManager.getMessageByObjectHash(objectHash);
    }

    /**
     * Asynchronously obtains a message from the database by its object hash.
     *
     * @param objectHash objecthash
     * @return message observable
     */
    @Nullable
    public Observable<Message> getMessageByObjectHashAsync(@NonNull final String objectHash) {
        return localDataManager.getMessageByObjectHashAsync(objectHash);
    }


    /**
     * Obtains a message from the database by its cmid.
     *
     * @param cmid cmid
     * @return message requested
     */
    @Nullable
    public Message getMessageByCmid(@NonNull final String cmid) {
        return localDataManager.getMessageByCmid(cmid);
    }

    /**
     * Asynchronously obtains a message from the database by its cmid.
     *
     * @param cmid cmid
     * @return message observable
     */
    @NonNull
    public Observable<Message> getMessageByCmidAsync(@NonNull final String cmid) {
        return localDataManager.getMessageByCmidAsync(cmid);
    }

    // endregion

    // region Content keys related methods

    /**
     * Obtains all public room (global) content keys
     *
     * @return global content keys
     */
    @NonNull
    public List<ContentKey> getAllPublicRoomContentKeys() {
        // Public key rotation IDs are treated as the contiguous range 0..max. For example, a
        // stored max of 3 requests {0, 1, 2, 3}. A negative max builds an empty set, and the set
        // grows linearly with the stored value.
        long maxRotationId = getPublicRoomContentKeyRotationId();
        Set<Long> allRotationIds = new HashSet<>();
        // The bound is inclusive so that the current rotation's key is included.
        for (long i = 0; i <= maxRotationId; i++) {
            allRotationIds.add(i);
        }
        return getPublicRoomContentKeys(allRotationIds);
    }

    /**
     * Obtains global content keys with the given list of rotation IDs.
     *
     * @param rotationIds rotations IDs
     * @return global content keys
     */
    @NonNull
    private List<ContentKey> getPublicRoomContentKeys(@NonNull final Set<Long> rotationIds) {
        try {
            // runBlocking suspends the calling thread until the use case finishes, so this must
            // not be called where blocking is not allowed.
            List<PublicContentKey> publicContentKeys =
                JavaCoroutinesKt.runBlocking((scope, continuation) -> getPublicContentKeysUseCase.invoke(rotationIds, continuation));
            return publicContentKeys.stream()
                .map(key -> {
                    ContentKey contentKey = new ContentKey();
                    // All public keys share this constant as their stream ID, because they are not
                    // bound to a single stream.
                    contentKey.streamId = PUBLIC_ROOM_CONTENT_KEY;
                    contentKey.rotationId = key.getRotationId();
                    // A null key becomes an empty string, so every entry in the list has a
                    // non-null unwrappedKey.
                    contentKey.unwrappedKey = StringUtils.defaultString(key.getKey());
                    return contentKey;
                })
                .collect(Collectors.toList());
        } catch (Throwable throwable) {
            Log.e(throwable, "Error while getting all public content keys.");
            return Collections.emptyList();
        }
    }

    /**
     * Obtains global content key of the given rotation ID.
     *
     * @param rotationId rotation ID
     * @return global content key
     */
    @NonNull
    public String getPublicRoomContentKey(final long rotationId) {
        try {
            // Blocks the caller until the use case returns a single key for this rotation.
            PublicContentKey publicContentKey =
                JavaCoroutinesKt.runBlocking((scope, continuation) -> getPublicContentKeysUseCase.invoke(rotationId, continuation));
            return StringUtils.defaultString(publicContentKey.getKey());
        } catch (Throwable throwable) {
            Log.e(throwable, "Error while getting public content key with rotation ID %d.", rotationId);
            return "";
        }
    }

    /**
     * Obtains global content key rotation ID.
     *
     * @return global content key rotation ID
     */
    public long getPublicRoomContentKeyRotationId() {
        return localDataManager.getPublicRoomContentKeyRotationId();
    }

    /**
     * Sets given rotation ID as public content key rotation ID.
     *
     * @param rotationId rotation ID
     */
    public void setPublicRoomContentKeyRotationId(final long rotationId) {
        localDataManager.setPublicRoomContentKeyRotationId(rotationId);
    }

    /**
     * Obtains the entity key.
     *
     * @return the key. {@code null} if error
     */
    @Nullable
    public String getEntityKey() {
        try {
            // Unlike the content key getters, this one returns null rather than an empty string on
            // failure. A null key from the use case is also passed through unchanged.
            EntityKey entityKey =
                JavaCoroutinesKt.runBlocking((scope, continuation) -> getEntityKeyUseCase.invoke(continuation));
            return entityKey.getKey();
        } catch (Throwable throwable) {
            Log.e(throwable, "Error while getting entity key.");
            return null;
        }
    }

    // endregion


    // region Follower related method
    public void setContactsFollowingUser(
        @NonNull final List<Contact> contacts,
        @NonNull final String userId) {
        localDataManager.setContactsFollowingUser(contacts, userId);
    }

    public void setContactsFollowedByUser(
        @NonNull final List<Contact> contacts,
        @NonNull final String userId) {
        localDataManager.setContactsFollowedByUser(contacts, userId);
    }

    public void removeFollowedContact(@NonNull final String userId, @NonNull String contactId) {
        localDataManager.removeFollowedContact(userId, contactId);
    }

    public void addFollowedContact(@NonNull final String userId, @NonNull String contactId) {
        localDataManager.addFollowedContact(userId, contactId);
    }

    @NonNull
    public Observable<List<Contact>> getFollowersAsync(@NonNull final String userId) {
        return localDataManager.getFollowersAsync(userId);
    }

    @NonNull
    public List<Contact> getFollowing(@NonNull final String userId) {
        return localDataManager.getFollowing(userId);
    }

    @NonNull
    public Observable<List<Contact>> getFollowingAsync(@NonNull final String userId) {
        return localDataManager.getFollowingAsync(userId);
    }
    // endregion


    // region Requested connections related methods

    /**
     * Inserts the given list of connection requests into the database.
     *
     * @param requestedConnections list of connection requests to be inserted.
     */
    public void insertConnections(@NonNull List<RequestedConnection> requestedConnections) {
        localDataManager.insertConnections(requestedConnections);
    }

    /**
     * Obtains list of all existing connection requests from the database.
     *
     * @return the list of connections. Never null
     */
    @NonNull
    public List<RequestedConnection> getAllConnections() {
        return localDataManager.getAllConnections();
    }

    /**
     * Obtains list of all pending connection requests from the database.
     *
     * @return the list of connections. Never null
     */
    @NonNull
    public List<RequestedConnection> getPendingConnections() {
        return localDataManager.getPendingConnections();
    }

    /**
     * Async method to count the number of connection requests with the given status.
     *
     * @param status of the requests to be counted
     * @return an observable for the result
     */
    @NonNull
    public Observable<Integer> countConnectionRequestsByStatusAsync(
        @NonNull RequestedConnection.Type status) {
        return localDataManager.countConnectionRequestsByStatusAsync(status);
    }

    /**
     * Updates the database with the given connection request.
     *
     * @param requestedConnection connection request
     */
    public void updateConnection(@NonNull RequestedConnection requestedConnection) {
        localDataManager.updateConnection(requestedConnection);
    }

    /**
     * Deletes the given connection requests from the database.
     *
     * @param connections list of requests to be deleted
     */
    public void deleteConnections(@NonNull List<RequestedConnection> connections) {
        localDataManager.deleteConnections(connections);
    }

    // endregion

    // region im contacts methods

    /**
     * Returns list of Im contacts.
     *
     * @param sortByUserId
     */
    @NonNull
    public List<Contact> getIMContacts(boolean sortByUserId) {
        return localDataManager.getIMContacts(sortByUserId);
    }

    //endregion

    /**
     * Marks a message as read in the database
     *
     * @param msgIdList of the messages to be marked as read
     */
    public void markMessagesAsRead(@NonNull List<String> msgIdList) {
        localDataManager.markMessagesAsRead(msgIdList);
    }

    /**
     * Obtains list of attachments for given message and stream id
     *
     * @param messageId messageId
     * @param streamId  streamId
     */
    @NonNull
    public List<Attachment> getAttachments(
        @NonNull final String messageId,
        @Nullable final String streamId) {
        return localDataManager.getAttachments(messageId, streamId);
    }

    @NonNull
    public Observable<List<AttachmentDetail>> getAttachmentDetailsAsync(@NonNull final String attachmentId) {
        return localDataManager.getAttachmentDetailsAsync(attachmentId);
    }

    /**
     * Injects the specified list of attachments into database.
     *
     * @param attachments list of attachments
     */
    public void insertAttachments(List<Attachment> attachments) {
        localDataManager.insertAttachments(attachments);
    }

    /**
     * Removes an attachment from database.
     *
     * @param attachId attachId
     */
    public void removeAttachment(String attachId) {
        localDataManager.removeAttachment(attachId);
    }

    /**
     * Requests are executed only by the remote manager. Nothing in this method reads or writes the
     * local database.
     */
    @NonNull
    public <T extends BaseDataResponse> Observable<T> execute(@NonNull final BaseDataRequest<T> request) {
        return remoteDataManager.execute(request);
    }

    /**
     * Add thread information to database.
     *
     * @param threadId   , the id of thread
     * @param streamType , stream type
     * @param count      , unread count
     */
    public void updateThreadInformation(
        @NonNull final String threadId,
        @NonNull final String streamType,
        int count) {
        localDataManager.updateThreadInformation(threadId, streamType, count);
    }

    /**
     * Updates unread count in thread
     *
     * @param streamId   , the id of thread
     * @param unreadCount , unread count
     */
    @NonNull
    public Completable updateThreadUnreadCountAsync(
        @NonNull final String streamId,
        int unreadCount,
        long timeStamp) {
        // The timestamp is forwarded alongside the count, so the local manager can relate the
        // count to a point in time.
        return localDataManager.updateThreadUnreadCountAsync(streamId, unreadCount, timeStamp);
    }

    /**
     * Updates unread count in thread for the given stream id and mentions in that thread
     *
     * @param streamId identifier of stream
     * @param unreadCount unread count
     * @param unreadMentions is user mentioned
     */
    public void updateThreadUnreadCount(@NonNull String streamId, int unreadCount, @NonNull Set<String> unreadMentions) {
        localDataManager.updateThreadUnreadCount(streamId, unreadCount, unreadMentions);
    }

    /**
     * Updates notification count - incrementing the unreadCount with 1
     *
     * @param streamId   , the id of thread
     */
    @NonNull
    public Completable updateThreadIncrementUnreadCountAsync(
        @NonNull final String streamId) {
        // The increment is done by the local manager in storage, so no count is read here first.
        return localDataManager.updateThreadIncrementUnreadCountAsync(streamId);
    }

    /**
     * Updates the file ID of an attachment
     *
     * @param attachment , attachment to be updated
     */
    public void updateAttachmentFileId(@NonNull Attachment attachment) {
        localDataManager.updateAttachmentFileId(attachment);
    }

    /**
     * Obtains the conversation key for the given streamId and rotationId. To be used in operations such as
     * content encryption/decryption.
     *
     * @param contentKeyType The type of key being requested, SBE or public.
     * @param streamId       streamId
     * @param rotationId     rotation id of the key
     * @return conversation key
     */
    @NonNull
    public String getContentKeyForStream(
        @NonNull ContentKeyType contentKeyType,
        @NonNull final String streamId,
        final long rotationId) {
        // Dispatches on the key type. Public keys are looked up by rotation ID only, so streamId
        // is ignored for them.
        if (contentKeyType == ContentKeyType.PUBLIC_CONTENT_KEY) {
            return getPublicRoomContentKey(rotationId);
        } else {
            return getPrivateContentKeyForStream(streamId, rotationId);
        }
    }

    /**
     * Obtains the conversation keys for the given stream ids and rotation ids. The object container
     * combines stream ID and the rotation ID to regenerate the id of the conversation key asked.
     *
     * @param streamKeyIds stream IDs and rotation IDs
     * @return conversation keys
     */
    @NonNull
    public Collection<ContentKey> getContentKeysForStreams(
        @NonNull final Set<Triple<ContentKeyType, String, Long>> streamKeyIds) {
        // Splits the requested ids by key type before any lookup, so each kind of key is fetched
        // in one batched call instead of one call per id. Public entries keep only their rotation
        // ID and drop the stream ID, so public requests that differ only by stream collapse into
        // one. For example, {(PUBLIC, "a", 2), (PUBLIC, "b", 2), (other, "a", 2)} becomes public
        // {2} and private {("a", 2)}, which is two lookups in total.
        Set<Pair<String, Long>> privateStreamKeyIds = new HashSet<>();
        Set<Long> publicRoomStreamKeyIds = new HashSet<>();

        for (Triple<ContentKeyType, String, Long> streamKeyId : streamKeyIds) {
            ContentKeyType contentKeyType = streamKeyId.getFirst();
            String streamId = streamKeyId.getSecond();
            // Unboxing the Long means a triple with a null rotation ID throws a
            // NullPointerException here, before any key is fetched.
            long rotationId = streamKeyId.getThird();
            // Every type other than PUBLIC_CONTENT_KEY is treated as a private conversation key,
            // the same routing rule used by getContentKeyForStream.
            if (contentKeyType == ContentKeyType.PUBLIC_CONTENT_KEY) {
                publicRoomStreamKeyIds.add(rotationId);
            } else {
                privateStreamKeyIds.add(new Pair<>(streamId, rotationId));
            }
        }

        // The capacity is only a sizing hint taken from the deduplicated request counts. The
        // lookups may return fewer keys than were requested.
        List<ContentKey> contentKeys = new ArrayList<>(privateStreamKeyIds.size() + publicRoomStreamKeyIds.size());
        // Private keys are added first and public keys after them. Each half catches its own
        // failure and contributes an empty list, so one failed lookup never hides the keys the
        // other one returned.
        contentKeys.addAll(getPrivateContentKeysForStreams(privateStreamKeyIds));
        // Public keys come back with the shared PUBLIC_ROOM_CONTENT_KEY stream ID rather than the
        // stream IDs that were asked for. A caller must match them by rotation ID alone.
        contentKeys.addAll(getPublicRoomContentKeys(publicRoomStreamKeyIds));
        return contentKeys;
    }

    /**
     * Obtains conversation key for the given streamId and rotation ID. To be used in operations such as
     * content encryption/decryption.
     *
     * @param streamId   streamId of conversation
     * @param rotationId rotation id of the key
     * @return conversation key
     */
    @NonNull
    private String getPrivateContentKeyForStream(
        @NonNull final String streamId,
        final long rotationId) {
        try {
            // The conversation key is identified by the pair of stream ID and rotation ID.
            Pair<String, Long> streamKeyId = new Pair<>(streamId, rotationId);
            ConversationKey conversationKey =
                JavaCoroutinesKt.runBlocking((scope, continuation) -> getConversationKeysUseCase.invoke(streamKeyId, continuation));
            return StringUtils.defaultString(conversationKey.getKey());
        } catch (Throwable throwable) {
            Log.e(throwable, "Error while getting conversation key with id (%s, %d).", streamId, rotationId);
            return "";
        }
    }

    /**
     * Obtains conversation keys for the given streamId and rotationId. The object container combines
     * stream ID and the rotation ID to regenerate the id of the conversation key asked.
     *
     * @param streamKeyIds conversation keys with stream ID and rotation ID
     * @return conversation keys
     */
    @NonNull
    private Collection<ContentKey> getPrivateContentKeysForStreams(
        @NonNull final Set<Pair<String, Long>> streamKeyIds) {
        try {
            // All pairs are resolved in one blocking call. The returned list may hold fewer keys
            // than pairs requested.
            List<ConversationKey> conversationKeys =
                JavaCoroutinesKt.runBlocking((scope, continuation) -> getConversationKeysUseCase.invoke(streamKeyIds, continuation));
            return convertConversationKeysToContentKeys(conversationKeys);
        } catch (Throwable throwable) {
            Log.e(throwable, "Error while getting conversation keys with ids %s.", streamKeyIds);
            return Collections.emptyList();
        }
    }

    /**
     * Obtains conversation keys in the given rotation ID range.
     *
     * @param range rotation IDs
     * @return conversation keys
     */
    @NonNull
    public List<ContentKey> getContentKeysWithRotationIds(ClosedRange<Long> range) {
        try {
            // The range is passed to the use case unchanged. Which rotation IDs it covers, and for
            // which streams, is decided there.
            List<ConversationKey> conversationKeys =
                JavaCoroutinesKt.runBlocking((scope, continuation) -> getConversationKeysUseCase.invoke(range, continuation));
            return convertConversationKeysToContentKeys(conversationKeys);
        } catch (Throwable throwable) {
            Log.e(throwable, "Error while getting conversation keys with ids in range %s.", range);
            return Collections.emptyList();
        }
    }

    /**
     * Converts the given list of conversation keys to the corresponding list of content keys.
     *
     * @param conversationKeys conversation keys
     * @return content keys
     */
    @NonNull
    private List<ContentKey> convertConversationKeysToContentKeys(
        @NonNull final Collection<? extends ConversationKey> conversationKeys) {
        return conversationKeys.stream()
            .map(key -> {
                ContentKey contentKey = new ContentKey();
                // For private keys the stream ID is the conversation's remote ID, unlike public
                // keys, which all carry PUBLIC_ROOM_CONTENT_KEY.
                contentKey.streamId = key.getConversationRemoteId();
                contentKey.rotationId = key.getRotationId();
                // A null key becomes an empty string here as well, so unwrappedKey is never null.
                contentKey.unwrappedKey = StringUtils.defaultString(key.getKey());
                return contentKey;
            })
            .collect(Collectors.toList());
    }

    // endregion

    // region Stream rotation id

    /**
     * Obtains the rotation id of the given streamId.
     *
     * @param streamId streamId of the stream the rotation id is requested for.
     * @return the rotation id
     */
    public long getRotationIdForStream(@NonNull String streamId) {
        return localDataManager.getRotationIdForStream(streamId);
    }

    // endregion

    // region Stream contact related methods

    /**
     * Get contacts in a stream from discrete table
     *
     * @param streamId       streamId of the stream the contacts are requested for
     * @param includeRemoved boolean
     * @return List of contacts
     */
    @NonNull
    public List<Contact> getContactsOfStream(@NonNull String streamId, boolean includeRemoved) {
        return localDataManager.getContactsOfStream(streamId, includeRemoved);
    }

    /** Insert stream contact link in discrete table
     *
     * @param stream ConversationThread
     * @param contacts List of Contact
     */
    public void insertStreamContactLink(ConversationThread stream, List<Contact> contacts) {
        localDataManager.insertStreamContactLink(stream, contacts);
    }

    /** Add stream contact link in discrete table
     *
     * @param streamId String
     * @param contacts List of Contact
     */
    public void addStreamContactLink(String streamId, List<Contact> contacts) {
        localDataManager.addStreamContactLink(streamId, contacts);
    }

    /**
     * Insert Room details in DB
     *
     * @param streamData StreamData
     */
    public void insertRoomDetails(StreamData streamData, boolean createStream){
        localDataManager.insertRoomDetails(streamData, createStream);
    }

    /**
     * Get Message by its ID
     *
     * @param messageId String
     * @return Message
     */
    @Nullable
    public Message getMessage(@NonNull String messageId) {
        return localDataManager.getMessage(messageId);
    }

    @NonNull
    public Observable<Message> getMessageAsync(@NonNull String messageId) {
        return localDataManager.getMessageAsync(messageId);
    }

    @NonNull
    public Observable<Message> getMessageAsyncByIdOrUpdatedId(@NonNull String messageId) {
        return localDataManager.getMessageAsyncByIdOrUpdatedId(messageId);
    }

    @Nullable
    public Message getChannelMessage(@NonNull String messageId) {
        return localDataManager.getChannelMessage(messageId);
    }

    @Nullable
    public Attachment getAttachment(@NonNull String attachmentId, boolean isEntityId) {
        return localDataManager.getAttachment(attachmentId, isEntityId);
    }

    @NonNull
    public Observable<Attachment> getAttachmentAsync(@NonNull String attachmentId, boolean isCloudAttachment) {
        return localDataManager.getAttachmentAsync(attachmentId, isCloudAttachment);
    }

    public void insertAttachmentStatus(@NonNull String attachmentId, boolean downloaded) {
        localDataManager.insertAttachmentStatus(attachmentId, downloaded);
    }

    @NonNull
    public Map<String, Boolean> getAttachmentsStatus(@NonNull List<String> attachmentList) {
        return localDataManager.getAttachmentsStatus(attachmentList);
    }

    public void clearAttachmentStatus(@NonNull List<String> attachmentList) {
        localDataManager.clearAttachmentStatus(attachmentList);
    }

    public void deleteChannelsForUser(@NonNull String streamIds) {
        localDataManager.deleteChannelsForUser(streamIds);
    }

    public void deleteMessageFromChannel(@NonNull String streamIds) {
        localDataManager.deleteMessageFromChannel(streamIds);
    }

    public void deleteMessagesFromChannel(@NonNull List<String> channelIds) {
        localDataManager.deleteMessagesFromChannel(channelIds);
    }

    public void deleteMessagesLink(@NonNull List<String> messageIds) {
        localDataManager.deleteMessagesLink(messageIds);
    }

    public void insertChannelForUser(@NonNull Channel channel,
                                     @NonNull String userId) {
        localDataManager.insertChannelForUser(channel, userId);
    }

    public void insertChannel(@NonNull Channel channel) {
        localDataManager.insertChannel(channel);
    }

    @NonNull
    public Observable<List<Channel>> getChannelsForUserAsync(@NonNull String userId) {
        return localDataManager.getChannelsForUserAsync(userId);
    }

    @Nullable
    public Channel getChannelForId(@NonNull String channelId) {
        return localDataManager.getChannelForId(channelId);
    }

    @NonNull
    public Completable insertMessagesForChannelAsync(@NonNull List<Message> messages, @NonNull String channelId){
        return localDataManager.insertMessagesForChannelAsync(messages, channelId);
    }

    public void updatePostMessage(@NonNull Message message){
        localDataManager.updatePostMessage(message);
    }

    @NonNull
    public Observable<List<Message>> getMessagesForChannelAsync(@NonNull String channelId,
                                                                @Nullable Long from, @Nullable Long to,
                                                                int limit,boolean isDescending){
        return localDataManager.getMessagesForChannelAsync(channelId, from, to, limit, isDescending);
    }

    @NonNull
    public List<String> getMessagesIdsForChannel(@NonNull String channelId,
                                                 @Nullable Long from, @Nullable Long to){
        return localDataManager.getMessagesIdsForChannel(channelId, from, to);
    }

    @NonNull
    public Completable insertTypedMessageAsync(
        @NonNull final String streamId,
        @NonNull final DraftMessage draftMessage) {
        return localDataManager.insertTypedMessageAsync(streamId, draftMessage);
    }

    public void insertTypedMessage(@NonNull String streamId, @NonNull DraftMessage draftMessage) {
        localDataManager.insertTypedMessage(streamId, draftMessage);
    }

    @NonNull
    public Observable<DraftMessage> getTypedMessageAsync(@NonNull final String streamId) {
        return localDataManager.getTypedMessageAsync(streamId);
    }

    @NonNull
    public DraftMessage getTypedMessage(@NonNull final String streamId) {
        return localDataManager.getTypedMessage(streamId);
    }

    @NonNull
    public Completable deleteTypedMessageAsync(@NonNull final String streamId){
        return localDataManager.deleteTypedMessageAsync(streamId);
    }

    @NonNull
    public Observable<Message> getChannelMessageWithIdAsync(@NonNull final String messageId){
        return localDataManager.getChannelMessageWithIdAsync(messageId);
    }

    public void incrementNotificationsCount(String streamId, String userId, String prettyName) {
        localDataManager.incrementNotificationsCount(streamId, userId, prettyName);
    }

    @NonNull
    public Completable clearNotificationsCountsAsync() {
        return localDataManager.clearNotificationsCountsAsync();
    }

    public Map<String, Integer> getNotificationsCount(String userId) {
        return localDataManager.getNotificationsCount(userId);
    }

    public void setProfanitiesList(@NonNull final Map<String, String> profanitiesList) {
        localDataManager.setProfanitiesList(profanitiesList);
    }

    @NonNull
    public Map<String, String> getProfanitiesList() {
         return localDataManager.getProfanitiesList();
    }

    public void insertLegalNotice(LegalNotice entity) {
        localDataManager.insertLegalNotice(entity);
    }

    public void clearLegalNotice() {
        localDataManager.clearLegalNotice();
    }

    public LegalNotice getLegalNotice() {
        return localDataManager.getLegalNotice();
    }

    public void clearLocalUris() {
        localDataManager.clearLocalUris();
    }

    @Nullable
    public String getMeetingIdForMessage(@NonNull String messageId) {
         return localDataManager.getMeetingIdForMessage(messageId);
    }

    /**
     * Clear all the records from DB
     */
    public void deleteAllRows() {
        localDataManager.deleteAllRows();
    }

    /**
     * Exposes the remote manager directly for callers that need more than this facade delegates.
     */
    @NonNull
    public RemoteDataManager getRemoteDataManager() {
        return remoteDataManager;
    }
}
