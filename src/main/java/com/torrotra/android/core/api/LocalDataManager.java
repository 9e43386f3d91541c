/*
 * Maps the app's streams, messages, contacts, attachments, channels, connections, preferences and
 * drafts to and from one SQLite database, reached through a single shared handle holder. Writers
 * build ContentValues and mostly write insert-or-replace rows, and they group multi-table changes
 * in begin, mark-successful and end transactions whose exceptions are logged and swallowed.
 * Readers run raw SQL, turn rows into objects through CursorConverter or local helpers, and close
 * each cursor in a finally block. Message rows live in either the default or the channel table
 * set, chosen by the TableSet passed down, while custom entities, rich data, last-message and
 * state rows sit in shared tables. Message reads fill in attachments, entities, senders and rich
 * data per message or through batched map lookups, and the Async methods wrap the synchronous
 * calls in Rx Observables or Completables.
 */
package com.torrotra.android.core.api;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.torrotra.android.core.api.converters.CursorConverter;
import com.torrotra.android.core.api.converters.EntityConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.DraftMessage;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.schema.AttachmentsTable;
import com.torrotra.android.core.api.schema.NotificationsCountTable;
import com.torrotra.android.core.api.schema.ThreadsTable;
import com.torrotra.android.core.api.schema.TypedMessagesTable;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.session.provider.UserInformationProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Local data manager to handle all local database operations
 */

public class LocalDataManager {

    public static final String LOG_PERFORMANCE_PREFERENCE = "logPerformance";

    /**
     * Key under which the public-room content key rotation id is kept in the allKeys table, as a
     * decimal string written by setPublicRoomContentKeyRotationId and parsed back by
     * getPublicRoomContentKeyRotationId.
     */
    private static final String PUBLIC_ROOM_CONTENT_KEY_ROTATION_ID = "publicRoomContentKeyRotationId";

    // Messages left in the Sending or Accepted state for longer than this are marked as SendFailed.
    private static final long MESSAGES_STUCK_IN_SENDING_STATE_TIMEOUT = TimeUnit.MINUTES.toMillis(5);

    /**
     * Holder for the real database handle; getDatabase() returns it, so every query and
     * transaction goes through this one object, and setDatabase or closeDB change what all methods
     * see.
     */
    private final AtomicSQLiteDatabase mDatabase = new AtomicSQLiteDatabase();

    /**
     * Tables for ordinary stream messages, given in the constructor order files table, message
     * table, entities table.
     */
    private final TableSet defaultTableSet = new TableSet(
        "files",
        "messages",
        "entities"
    );

    /**
     * Parallel tables for channel messages, used by the channel and post methods; customEntities,
     * rich_message_data, lastMessages and message_states are not part of either set and are shared
     * by both.
     */
    private final TableSet channelTableSet = new TableSet(
        "channel_files",
        "channel_messages",
        "channelEntities"
    );

    /**
     * Source of the current user's id, asked on every getUserId call rather than cached, so
     * queries after a user change use the new id.
     */
    @NonNull
    private final UserInformationProvider userInformationProvider;

    public LocalDataManager(@NonNull UserInformationProvider userInformationProvider) {
        this.userInformationProvider = userInformationProvider;
    }

    /**
     * Hands the opened database to the shared holder; the holder field is final, so the handle is
     * swapped inside it rather than replaced.
     */
    public void setDatabase(@NonNull ISQLiteDatabase database) {
        mDatabase.set(database);
    }

    /**
     * Counts the rows of every table listed in sqlite_master and returns table name to row count;
     * the map is empty when the schema query returns no rows.
     */
    @NonNull
    public Map<String, Integer> getAllTableSizes() {
        Map<String, Integer> tableSizes = new HashMap<>();
        try (Cursor schemaCursor = getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", new String[0])) {
            if (schemaCursor.moveToFirst()) {
                do {
                    String tableName = schemaCursor.getString(schemaCursor.getColumnIndex("name"));
                    // Table names come from sqlite_master itself and are concatenated into the
                    // SQL, since placeholders cannot stand for identifiers; try-with-resources
                    // closes this inner cursor before the outer one moves on.
                    try (Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) as count FROM " + tableName, new String[0])) {
                        cursor.moveToFirst();
                        tableSizes.put(tableName, cursor.getInt(cursor.getColumnIndex("count")));
                    }
                } while (schemaCursor.moveToNext());
            }
        }
        return tableSizes;
    }

    /**
     * Persists user preferences
     *
     * @param key   preference key
     * @param value preference value
     */
    public void setPreference(@Nullable String key, @Nullable String value) {
        // An empty key or a null value returns without writing, so a preference cannot be cleared
        // by passing null.
        if (StringUtils.isEmpty(key) || value == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);

        // Written with insert-or-replace, so setting a key that already has a row overwrites the
        // value instead of failing.
        getDatabase().insertWithOnConflictReplace("preferences", null, values);
    }

    @NonNull
    public Completable setPreferenceAsync(@NonNull String key, @NonNull String value) {
        return RxUtils.makeCompletable(() -> setPreference(key, value));
    }

    @Nullable
    public String getPreference(@NonNull String key) {
        String value = null;
        Cursor cursor = getDatabase().rawQuery("SELECT value FROM preferences WHERE key = ?", new String[]{key});

        try {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading preference by key %s", key);
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return value;
    }

    @NonNull
    public Observable<String> getPreferenceAsync(@NonNull String key) {
        return RxUtils.makeObservable((Subscriber<? super String> subscriber) -> {
            subscriber.onNext(getPreference(key));
            subscriber.onCompleted();
        });
    }

    /**
     * Persists key (important) data
     *
     * @param key   key to store
     * @param value value to store
     */
    public void setKeyString(@NonNull String key, @NonNull String value) {

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);

        // Kept in the allKeys table, apart from ordinary preferences, and with no empty-key check,
        // unlike setPreference.
        getDatabase().insertWithOnConflictReplace("allKeys", null, values);
    }

    @Nullable
    public String getKeyString(@NonNull String key) {

        String returnValue = null;
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM allKeys WHERE key = ?", new String[]{key});
        try {
            if (cursor.moveToFirst()) {
                returnValue = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            Log.e(e, "Error while selecting from %s", "allKeys");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return returnValue;
    }

    /**
     * Stores the current user's settings in one transaction: deletes rows of other users, writes
     * the settings row with the followed and mentions channel ids, stores those channels with
     * their rules, then writes the user's contact with replace semantics. If any step throws, the
     * error is logged and the transaction ends without being marked successful.
     */
    public void updateSettings(@NonNull ContactSettings contactSettings) {
        getDatabase().beginTransaction();
        try {
            //Make sure, there's only 1 user in this table. We only need data for the current user
            getDatabase().delete("settings", "userId != ?", new String[]{contactSettings.getUserId()});

            ContentValues cv = new ContentValues();
            cv.put("userId", contactSettings.getUserId());
            cv.put("myCurrentThreadId", contactSettings.getMyCurrentThreadId());
            // podId is stored as a string here, while readProfileFromDB reads it back with getInt.
            cv.put("podId", String.valueOf(contactSettings.getPodId()));

            if (contactSettings.getFollowingChannel() != null) {
                cv.put("followingChannelId", contactSettings.getFollowingChannel().getChannelId());
                // The channel is stored through insertChannelInternal so that getSettings can
                // later rebuild it, rule group and rules included, from its id alone.
                insertChannelInternal(contactSettings.getFollowingChannel());
            }

            if (contactSettings.getMentionsChannel() != null) {
                cv.put("mentionsChannelId", contactSettings.getMentionsChannel().getChannelId());
                insertChannelInternal(contactSettings.getMentionsChannel());
            }

            getDatabase().insertWithOnConflictReplace("settings", null, cv);
            // true selects the insert-or-replace path in insertContacts, so the user's whole
            // contact row is rewritten, external flag included.
            insertContact(contactSettings.getContact(), true);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error updating settings");
        }
        // Reached both after success and after a caught exception; only the success path called
        // setTransactionSuccessful first.
        getDatabase().endTransaction();
    }

    @Nullable
    public ContactSettings getSettings() {
        ContactSettings contactSettings = null;
        String query = String.format("SELECT * FROM %s LIMIT 1", "settings");
        Cursor cursor = getDatabase().rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                contactSettings = readProfileFromDB(cursor);
            }
        } catch (Exception e) {
            Log.e(e, "Error while trying to readProfile data");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return contactSettings;
    }

    @NonNull
    public Observable<ContactSettings> getSettingsAsync() {
        return RxUtils.makeObservable((Subscriber<? super ContactSettings> subscriber) -> {
            subscriber.onNext(getSettings());
            subscriber.onCompleted();
        });
    }

    @NonNull
    private ContactSettings readProfileFromDB(@NonNull Cursor cursor) {
        ContactSettings contactSettings = new ContactSettings();
        contactSettings.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        contactSettings.setMyCurrentThreadId(cursor.getString(cursor.getColumnIndex("myCurrentThreadId")));
        contactSettings.setPodId(cursor.getInt(cursor.getColumnIndex("podId")));

        String followingChannelId = cursor.getString(cursor.getColumnIndex("followingChannelId"));
        if (followingChannelId != null) {
            contactSettings.setFollowingChannel(getChannelForId(followingChannelId));
        }

        String mentionsChannelId = cursor.getString(cursor.getColumnIndex("mentionsChannelId"));
        if (mentionsChannelId != null) {
            contactSettings.setMentionsChannel(getChannelForId(mentionsChannelId));
        }

        contactSettings.setContact(getContact(contactSettings.getUserId()));
        return contactSettings;
    }

    /**
     * Replaces the whole profanity list: all rows are deleted first, outside the transaction, then
     * each expression-to-mode entry is inserted inside it. If an insert throws, the transaction
     * ends unmarked, while the earlier delete was not part of it.
     */
    public void setProfanitiesList(Map<String, String> profanitiesList) {
        deleteProfanities();
        getDatabase().beginTransaction();
        try {
            for (Map.Entry<String, String> entry : profanitiesList.entrySet()) {
                ContentValues cv = new ContentValues();
                cv.put("expression", entry.getKey());
                cv.put("mode", entry.getValue());
                getDatabase().insert("profanity_filter", null, cv);
            }
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error updating profanity list");
        }
        getDatabase().endTransaction();
    }

    @NonNull
    public Map<String, String> getProfanitiesList() {
        String projection = "expression" + ", ";
        projection += "mode" + " ";

        Map<String, String> wordsMap = new HashMap<>();
        Cursor cursor = getDatabase().rawQuery("SELECT " + projection + "FROM profanity_filter", null);

        try {
            while (cursor.moveToNext()) {
                wordsMap.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            Log.e(e, "Error reading profanities list");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return wordsMap;
    }

    private void deleteProfanities() {
        // An empty where clause deletes every row of the table.
        getDatabase().delete("profanity_filter", "", null);
    }

    /**
     * Single-contact form of insertContacts; a null contact is skipped. The flag is passed on as
     * keepExternalFlag, choosing a full replace (true) or insert-then-merge (false).
     */
    public void insertContact(Contact contact, boolean updateIfExists) {
        if (contact == null) {
            return;
        }
        insertContacts(new Contact[]{contact}, updateIfExists);
    }

    /**
     * Returns a copy of the values without any null-valued key, so an update with it leaves those
     * columns unchanged. Iteration runs over the input while keys are removed from the copy, which
     * avoids changing the collection being iterated. Example: {a=1, b=null} gives {a=1}.
     */
    public ContentValues createNoNullsContentValues(ContentValues inputContentValues) {
        ContentValues cv = new ContentValues(inputContentValues);
        Iterator<Map.Entry<String, Object>> it = inputContentValues.valueSet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> itElement = it.next();
            if (itElement.getValue() == null) {
                cv.remove(itElement.getKey());
            }
        }
        return cv;
    }

    /**
     * Writes each contact in turn, without a transaction of its own. With keepExternalFlag true
     * every row is inserted or replaced wholesale; with false a plain insert is tried first, and
     * when it throws because the row exists, an update merges in only the non-null columns.
     */
    public void insertContacts(Contact[] contacts, boolean keepExternalFlag) {

        for (Contact c : contacts) {
            ContentValues cv = new ContentValues();

            cv.put("userId", c.getUserId());
            cv.put("companyName", c.getCompanyName());
            cv.put("deptName", c.getDeptName());
            cv.put("prettyName", c.getPrettyName());
            cv.put("screenName", c.getScreenName());
            cv.put("title", c.getTitle());
            cv.put("email", c.getEmail());
            cv.put("postStreamId", c.getPostStreamId());
            cv.put("followers", c.getFollowers());
            cv.put("activeFollowers", c.getActiveFollowers());
            cv.put("following", c.getFollowing());
            // rooms, mobile and on_line are written as fixed values for every contact rather than
            // taken from the Contact object.
            cv.put("rooms", 0);
            cv.put("isExternalUser", c.getCrossPod());
            cv.put("mobile", "mobile");
            cv.put("on_line", 1);
            cv.put("username", c.getUsername());
            cv.put("location", c.getLocation());
            cv.put("workPhone", c.getWorkPhoneNumber());
            cv.put("mobilePhone", c.getMobilePhoneNumber());
            // The single image URL is put only when it is not blank, so on the merge path a blank
            // value never clears a stored one.
            if (StringUtils.isNotBlank(c.getImageUrl())) {
                cv.put("imageUrl", c.getImageUrl());
            }

            // The three sized URLs are written together or not at all: if any one is blank, none
            // of the three is put in the values.
            if (StringUtils.isNotBlank(c.getImageUrl50()) && StringUtils.isNotBlank(c.getImageUrl150()) && StringUtils.isNotBlank(c.getImageUrl500())) {
                cv.put("imageUrl50", c.getImageUrl50());
                cv.put("imageUrl150", c.getImageUrl150());
                cv.put("imageUrl500", c.getImageUrl500());
            }

            if (c.getEntitlements() != null) {
                try {
                    // Entitlements are stored as a Java-serialized byte array; a serialization
                    // failure is logged and the contact is still written without that column.
                    byte[] entitlements = SerializationUtils.serialize(c.getEntitlements());
                    cv.put("entitlements", entitlements);
                } catch (Exception e) {
                    Log.e(e, "Could not serialize entitlements");
                }
            }

            if (keepExternalFlag) {
                getDatabase().insertWithOnConflictReplace("contacts", null, cv);
            } else {
                try {
                    // Throws when the row already exists, which leads into the merge branch below.
                    getDatabase().insertOrThrow("contacts", null, cv);
                } catch (SymphonySQLException ex) {
                    // A false flag is dropped so the update cannot turn a stored external contact
                    // back into an internal one; a true flag stays and is written.
                    if (!cv.getAsBoolean("isExternalUser")) {
                        cv.remove("isExternalUser");
                    }
                    //If user already exists, then update
                    getDatabase().update(
                        "contacts",
                        createNoNullsContentValues(cv),
                        "userId = ? ",
                        new String[]{c.getUserId()}
                    );
                }
            }
        }
    }

    /**
     * List form of insertContacts; insertUnmodified is passed as keepExternalFlag.
     */
    public void updateContacts(@NonNull List<Contact> contacts, boolean insertUnmodified) {
        insertContacts(contacts.toArray(new Contact[contacts.size()]), insertUnmodified);
    }

    /**
     * Overwrites only the four image URL columns of the contact's row; null URLs are written as
     * nulls here, unlike insertContacts, which skips blank ones.
     */
    public void updateContactImages(@NonNull Contact contact) {
        ContentValues cv = new ContentValues();
        cv.put("imageUrl", contact.getImageUrl());
        cv.put("imageUrl50", contact.getImageUrl50());
        cv.put("imageUrl150", contact.getImageUrl150());
        cv.put("imageUrl500", contact.getImageUrl500());

        getDatabase().update(
            "contacts",
            cv,
            "userId=?",
            new String[]{contact.getUserId()}
        );
    }

    /**
     * Removes one contact's membership link from a thread; the contact row itself stays.
     */
    public void deleteContact(@NonNull String threadId, @NonNull String contactId) {
        String whereClause = "threadId = ? AND contactId = ?";
        getDatabase().delete(
            "threads_contacts_link",
            whereClause,
            new String[]{threadId, contactId}
        );
    }

    /**
     * Return up to 50 contacts other than the current user
     *
     * @param includeExternal (with or without) external contacts
     */
    @NonNull
    public List<Contact> getIMContacts(boolean includeExternal) {
        // Both queries exclude the current user and stop at 50 rows; the second also requires
        // isExternalUser to be 0.
        String q;
        List<String> args;

        if (includeExternal) {
            q = String.format(
                "SELECT * FROM %s WHERE %s != ? LIMIT 50",
                "contacts",
                "userId"
            );
            args = Collections.singletonList(getUserId());
        } else {
            q = String.format(
                "SELECT * FROM %s WHERE %s != ? AND %s = ? LIMIT 50",
                "contacts",
                "userId",
                "isExternalUser"
            );
            args = Lists.newArrayList(getUserId(), "0");
        }

        // Contacts with the bracketed tags are removed after the LIMIT is applied, so fewer than
        // 50 may come back even when the table holds more.
        return getIMContactsInternal(q, args);
    }

    @NonNull
    private List<Contact> getIMContactsInternal(@NonNull String query, @NonNull List<String> args) {
        List<Contact> contacts = new ArrayList<>();

        Cursor cursor = rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                final Contact contact = CursorConverter.readContactFromDB(cursor);
                if (!isFederationContact(contact)) {
                    contacts.add(contact);
                }
            }
        } catch (Exception e) {
            Log.e(e, "Error while getting IM contacts");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return contacts;
    }

    @Deprecated
    private boolean isFederationContact(Contact contact) {
        String prettyName = contact.getPrettyName();
        return prettyName.contains("[LINE]") ||
                prettyName.contains("[PHONE]") ||
                prettyName.contains("[SMS]") ||
                prettyName.contains("[SMS-DIRECT]") ||
                prettyName.contains("[WCHT]") ||
                prettyName.contains("[WECHAT]") ||
                prettyName.contains("[WHATSAPP]");
    }

    /**
     * Sets the read flag on existing messages in the message table
     *
     * @param messageIds messageIds to update the read receipt flag on.
     */
    public void markMessagesAsRead(@NonNull List<String> messageIds) {
        try {
            // One placeholder per id, bound in list order; three ids give three placeholders and
            // three arguments.
            String where = String.format("%s IN (%s)",
                    "messageId",
                    DatabaseUtils.makePlaceholders(messageIds.size()));
            ContentValues cv = new ContentValues();
            cv.put("isRead", 1);
            getDatabase().update(defaultTableSet.messageTable, cv, where, CollectionUtils.toArray(messageIds));
        } catch (Exception e) {
            Log.e(e, "Failed to insert read receipt");
        }
    }

    /**
     * Returns the contacts for a given stream
     *
     * @param streamId           the stream ID, in which I want to find the contacts
     * @param includeCurrentUser if TRUE, then include the current in the list, otherwise exclude it
     * @return list of contacts
     */
    @NonNull
    public List<Contact> getContactsOfStream(@NonNull String streamId, boolean includeCurrentUser) {

        // Joins contacts to threads_contacts_link on contactId, so each row carries both the
        // contact columns and the link's threadId; the optional clause below drops the current
        // user.
        String projection = String.format("SELECT * FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = ?",
            "contacts",
            "threads_contacts_link",
            "contacts",
            "userId",
            "threads_contacts_link",
            "contactId",
            "threads_contacts_link",
            "threadId");
        projection += includeCurrentUser ? "" :
                String.format(" AND %s.%s != ?",
                    "contacts",
                    "userId");
        // The argument count must match the placeholders: the thread id alone, plus the current
        // user id only when that user is excluded.
        String[] queryArgs = includeCurrentUser ? new String[]{streamId} : new String[]{streamId, getUserId()};

        List<Contact> contacts = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(projection,
            queryArgs);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // readContactFromDBWithThreadId also reads the link's threadId, which
                    // getStreamContactsMap relies on to group rows.
                    contacts.add(CursorConverter.readContactFromDBWithThreadId(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading contact list of stream");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return contacts;
    }

    @NonNull
    private Map<String, List<Contact>> getStreamContactsMap(@NonNull List<String> streamIds) {
        String projection = String.format("SELECT * FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s IN (%s)",
            "contacts",
            "threads_contacts_link",
            "contacts",
            "userId",
            "threads_contacts_link",
            "contactId",
            "threads_contacts_link",
            "threadId",
            DatabaseUtils.makePlaceholders(streamIds.size()));

        Map<String, List<Contact>> contactsMap = new HashMap<>();
        Cursor cursor = rawQuery(projection, streamIds);

        try {
            if (cursor.moveToFirst()) {
                do {
                    final Contact contact = CursorConverter.readContactFromDBWithThreadId(cursor);
                    List<Contact> contacts = contactsMap.get(contact.getThreadId());
                    if (contacts == null) {
                        contacts = new ArrayList<>();
                        contactsMap.put(contact.getThreadId(), contacts);
                    }
                    contacts.add(contact);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading streams contacts");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return contactsMap;
    }

    /**
     * Get all available information on this contact
     *
     * @param userId user id for which we are trying to fetch data
     * @return Contact
     */
    @Nullable
    public Contact getContact(@NonNull String userId) {
        Contact contact = null;
        // LIMIT 1, so only the first matching row is read; null when none exists or reading fails.
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM contacts WHERE userId = ? LIMIT 1", new String[]{userId});
        try {
            if (cursor.moveToFirst()) {
                contact = CursorConverter.readContactFromDB(cursor);
            }
        } catch (Exception e) {
            Log.e(e, "Error reading the contact from DB");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return contact;
    }

    @NonNull
    public Observable<Contact> getContactAsync(@NonNull String userId) {
        return RxUtils.makeObservable((Subscriber<? super Contact> subscriber) -> {
            subscriber.onNext(getContact(userId));
            subscriber.onCompleted();
        });
    }

    @Nullable
    public Contact getContactByUsername(@NonNull String username) {
        Contact contact = null;
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM contacts WHERE username = ? LIMIT 1", new String[]{username});
        try {
            if (cursor.moveToFirst()) {
                contact = CursorConverter.readContactFromDB(cursor);
            }
        } catch (Exception e) {
            Log.e(e, "Error reading the contact from DB");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return contact;
    }

    /**
     * @param userIds List of IDs in which you're searching
     * @return List of contacts
     */
    @NonNull
    public List<Contact> getContactsById(@NonNull List<String> userIds) {
        // The list follows the database row order, not the order of userIds, and ids without a row
        // are simply absent.
        List<Contact> contacts = new ArrayList<>();
        getContactsInternal(userIds, contacts::add);
        return contacts;
    }

    @NonNull
    public Map<String, Contact> getContacts(@NonNull List<String> userIds) {
        Map<String, Contact> contacts = new HashMap<>();
        getContactsInternal(userIds, contact -> contacts.put(contact.getUserId(), contact));
        return contacts;
    }

    /**
     * Shared reader for both public forms: one IN query with one placeholder per id, calling
     * action for each contact row so the caller decides whether results go into a list or a map.
     */
    private void getContactsInternal(@NonNull List<String> userIds, @NonNull Action1<Contact> action) {
        final String placeholders = DatabaseUtils.makePlaceholders(userIds.size());
        final String query = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            "contacts",
            "userId",
            placeholders
        );
        Cursor cursor = rawQuery(query, userIds);
        try {
            if (cursor.moveToFirst()) {
                do {
                    action.call(CursorConverter.readContactFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading the contact from DB");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
    }

    /**
     * Return the user ID of the current user
     *
     * @return user ID of the current login
     */
    @Nullable
    private String getUserId() {
        return userInformationProvider.getCurrentUserId();
    }

    /**
     * Persists stream data to local DB
     *
     * @param streamsData stream list to insert/update to local DB
     */
    public void insertStreams(@NonNull List<StreamData> streamsData) {
        // All streams share one transaction; each one writes its thread row merged with any stored
        // copy, upserts its contacts without forcing the external flag, then replaces its link
        // rows. A single failure ends the whole batch unmarked.
        getDatabase().beginTransaction();
        try {
            for (StreamData sd : streamsData) {
                insertStream(sd.stream);
                Contact[] contactsArr = new Contact[sd.getContacts().size()];
                // false means contacts already stored are merged, so a stored true isExternalUser
                // is kept.
                insertContacts(sd.getContacts().toArray(contactsArr), false);
                insertStreamContactLink(sd.stream, sd.getContacts());
            }
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error inserting streams");
        }
        getDatabase().endTransaction();
    }

    @NonNull
    public Completable insertStreamsAsync(@NonNull List<StreamData> streamsData) {
        return RxUtils.makeCompletable(() -> insertStreams(streamsData));
    }

    /**
     * Deletes only the thread row; its links, messages and lastMessages row are not touched here.
     */
    public void deleteStream(@NonNull String threadId) {
        getDatabase().beginTransaction();
        try {
            getDatabase().delete("threads", "threadId=?", new String[]{threadId});
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to delete stream");
        }
        getDatabase().endTransaction();
    }

    @NonNull
    public Completable deleteStreamAsync(@NonNull String threadId) {
        return RxUtils.makeCompletable(() -> deleteStream(threadId));
    }

    @Nullable
    public ConversationThread getStreamByUserId(@NonNull String userId) {
        ConversationThread thread = null;
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM threads WHERE userId = ?", new String[]{userId});
        try {
            if (cursor.moveToFirst()) {
                thread = readStreamFromDB(cursor);
            }
        } catch (Exception e) {
            Log.e(e, "Error reading contact by stream ID");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return thread;
    }

    /**
     * Replaces all link rows of the thread with the given contacts. A null or empty list returns
     * early, so the existing links are kept rather than cleared.
     */
    public void insertStreamContactLink(ConversationThread stream, List<Contact> contacts) {
        if (CollectionUtils.isEmpty(contacts)) {
            return;
        }
        String streamId = stream.threadId;
        getDatabase().delete("threads_contacts_link",
                "threadId = ?", new String[]{stream.threadId});
        addStreamContactLink(streamId, contacts);
    }

    /**
     * Adds link rows without deleting existing ones; isOwner comes from each contact, and
     * insert-or-replace means adding a pair again rewrites it.
     */
    public void addStreamContactLink(String streamId, List<Contact> contacts) {
        Contact contact;
        for (int i = 0; i < contacts.size(); i++) {
            contact = contacts.get(i);
            ContentValues linkData = new ContentValues();
            linkData.put("contactId", contact.getUserId());
            linkData.put("threadId", streamId);
            linkData.put("isOwner", contact.isOwner());
            getDatabase().insertWithOnConflictReplace("threads_contacts_link", null, linkData);
        }
    }

    /**
     * Internal method to persist a ConversationThread, merged with the stored one if present
     *
     * @param streamStates stream data to persists
     */
    private ConversationThread insertStream(ConversationThread streamStates) {

        // Merge rules against the stored row: a non-empty stored signature and all stored image
        // URLs win; the stored last-message fields win when the incoming read time or message time
        // is older but non-zero; a zero incoming message time takes only the stored one.
        ConversationThread storedThread = getStreamById(streamStates.threadId);
        if (storedThread != null) {
            if (StringUtils.isNotEmpty(storedThread.userSignature)) {
                streamStates.userSignature = storedThread.userSignature;
            }
            streamStates.setImageUrl(storedThread.getImageUrl());
            streamStates.setImageUrl50(storedThread.getImageUrl50());
            streamStates.setImageUrl150(storedThread.getImageUrl150());
            streamStates.setImageUrl500(storedThread.getImageUrl500());


            // Example: stored clientLastReadTime 500 and incoming 300 keep the stored
            // lastMessageTime, unreadMessages and lastMessage. An incoming read time of 0 skips
            // this branch and falls through to the message-time check.
            if (storedThread.clientLastReadTime > streamStates.clientLastReadTime && streamStates.clientLastReadTime > 0) {
                streamStates.lastMessageTime = storedThread.lastMessageTime;
                streamStates.unreadMessages = storedThread.unreadMessages;
                streamStates.lastMessage = storedThread.lastMessage;
            } else if (storedThread.lastMessageTime > streamStates.lastMessageTime && streamStates.lastMessageTime > 0) {
                streamStates.lastMessageTime = storedThread.lastMessageTime;
                streamStates.unreadMessages = storedThread.unreadMessages;
                streamStates.lastMessage = storedThread.lastMessage;
            } else if (streamStates.lastMessageTime == 0) {
                // Only take the stored lastMessageTime if the new one is 0.
                streamStates.lastMessageTime = storedThread.lastMessageTime;
            }
        }

        ContentValues cv = new ContentValues();
        cv.put("threadId", streamStates.threadId);
        cv.put("title", streamStates.title);
        cv.put("userId", streamStates.userId);
        cv.put("email", streamStates.email);
        // Numbers are stored as strings; readStreamFromDB reads them back with getLong or getInt.
        cv.put("lastMessageTime", String.valueOf(streamStates.lastMessageTime));
        cv.put("userJoinDate", String.valueOf(streamStates.userJoinDate));
        cv.put("unreadMessages", String.valueOf(streamStates.unreadMessages));
        cv.put("clientLastReadTime", String.valueOf(streamStates.clientLastReadTime));
        // The thread type is stored as its enum ordinal and read back through ThreadType.values(),
        // so reordering that enum changes the meaning of stored rows.
        cv.put("type", String.valueOf(streamStates.type.ordinal()));
        cv.put("imageUrl", streamStates.getImageUrl());
        cv.put("imageUrl50", streamStates.getImageUrl50());
        cv.put("imageUrl150", streamStates.getImageUrl150());
        cv.put("imageUrl500", streamStates.getImageUrl500());
        cv.put("online", 0);
        cv.put("created", streamStates.created);
        cv.put("isOwner", streamStates.isOwner);
        cv.put("multiLateralRoom", streamStates.multiLateralRoom);
        cv.put("readOnly", streamStates.readOnly);
        cv.put("creationDate", String.valueOf(streamStates.creationDate));
        cv.put("memberCount", String.valueOf(streamStates.memberCount));
        cv.put("userSignature", streamStates.userSignature);
        cv.put("disableCopy", streamStates.copyDisabled);
        cv.put("crossPod", streamStates.crossPod);
        cv.put("roomDescription", streamStates.roomDescription);
        cv.put("rotationId", streamStates.rotationId);
        cv.put("publicRoom", streamStates.publicRoom);
        cv.put("memberAddUserEnabled", streamStates.memberAddUserEnabled);
        cv.put("scheduledMeeting", streamStates.scheduledMeeting);

        // A null incoming muted flag keeps the stored one; with no stored row either, muted is
        // left out of the values.
        if (streamStates.muted != null) {
            cv.put("muted", streamStates.muted);
        } else if (storedThread != null) {
            cv.put("muted", storedThread.muted);
        }

        // Written with insert-or-replace; columns not put above, such as discoverable, active and
        // lastMessageTyped, are not copied from the stored row by this code.
        getDatabase().insertWithOnConflictReplace("threads", null, cv);
        // Returns the merged object; insertStreams does not use it.
        return streamStates;
    }

    /**
     * Return stream information by threadId
     *
     * @param threadId Backend (generated) thread id
     * @return Stream data
     */
    @Nullable
    public ConversationThread getStreamById(@NonNull String threadId) {
        ConversationThread stream = null;
        // Exact threadId match; the row read also loads its last message through further queries
        // in readStreamFromDB.
        String projection = String.format("SELECT * FROM %s WHERE %s = ?",
            "threads",
            "threadId");
        Cursor cursor = getDatabase().rawQuery(projection, new String[]{threadId});
        try {
            if (cursor.moveToFirst()) {
                stream = readStreamFromDB(cursor);
            }
        } catch (Exception e) {
            Log.e(e, "Error reading data from threads by threadId");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return stream;
    }

    @NonNull
    public List<StreamData> getStreamById(@NonNull List<String> threadIds) {
        String query = String.format("SELECT * FROM %s WHERE %s IN (%s)",
            "threads",
            "threadId",
            DatabaseUtils.makePlaceholders(threadIds.size())
        );
        Cursor cursor = rawQuery(query, threadIds);
        List<ConversationThread> streams = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    streams.add(readStreamFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading data from threads by threadId");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        // Collections2.transform returns a lazy view; copying it into an ArrayList runs the
        // per-stream contact lookups once, here.
        return new ArrayList<>(Collections2.transform(
            streams,
            this::buildStreamDataFromConversationThread
        ));
    }

    @NonNull
    public Observable<ConversationThread> getStreamByIdAsync(@NonNull String threadId) {
        return RxUtils.makeObservable((Subscriber<? super ConversationThread> subscriber) -> {
            subscriber.onNext(getStreamById(threadId));
            subscriber.onCompleted();
        });
    }

    /**
     * Counts streams with at least one unread message, not the total of unread messages: threads
     * with 5, 0 and 2 unread give 2.
     */
    public int getUnreadCountForStreams() {
        return rowCount("threads", "unreadMessages > 0", null);
    }

    @NonNull
    public Observable<Integer> getUnreadCountForStreamsAsync() {
        return RxUtils.makeObservable((Subscriber<? super Integer> subscriber) -> {
            Integer unreadCount = 0;

            try {
                unreadCount = getUnreadCountForStreams();
            } catch (Throwable e) {
                Log.e(e, "Error while getting unread count for streams.");
            }

            subscriber.onNext(unreadCount);
            subscriber.onCompleted();
        });
    }

    /**
     * Returns stream information from the cursor
     *
     * @param cursor database cursor
     * @return stream data object
     */
    @NonNull
    private ConversationThread readStreamFromDB(@NonNull Cursor cursor) {
        ConversationThread stream = new ConversationThread();
        stream.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
        stream.title = cursor.getString(cursor.getColumnIndex("title"));
        stream.userJoinDate = cursor.getLong(cursor.getColumnIndex("userJoinDate"));
        stream.clientLastReadTime = cursor.getLong(cursor.getColumnIndex("clientLastReadTime"));
        stream.unreadMessages = cursor.getInt(cursor.getColumnIndex("unreadMessages"));
        stream.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        stream.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
        stream.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
        stream.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
        stream.email = cursor.getString(cursor.getColumnIndex("email"));
        // The stored ordinal indexes ThreadType.values(); a value outside the enum's range throws,
        // and the caller logs it.
        stream.type = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("type"))];
        stream.lastMessageTyped = cursor.getString(cursor.getColumnIndex("lastMessageTyped"));
        // Boolean columns are stored as integers, and only exactly 1 reads as true.
        stream.isOwner = cursor.getInt(cursor.getColumnIndex("isOwner")) == 1;
        stream.created = cursor.getString(cursor.getColumnIndex("created"));
        stream.userId = cursor.getString(cursor.getColumnIndex("userId"));
        stream.publicRoom = cursor.getInt(cursor.getColumnIndex("publicRoom")) == 1;
        stream.discoverable = cursor.getInt(cursor.getColumnIndex("discoverable")) == 1;
        stream.crossPod = cursor.getInt(cursor.getColumnIndex("crossPod")) == 1;
        stream.memberAddUserEnabled = cursor.getInt(cursor.getColumnIndex("memberAddUserEnabled")) == 1;
        stream.multiLateralRoom = cursor.getInt(cursor.getColumnIndex("multiLateralRoom")) == 1;
        stream.readOnly = cursor.getInt(cursor.getColumnIndex("readOnly")) == 1;
        stream.active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
        stream.copyDisabled = cursor.getInt(cursor.getColumnIndex("disableCopy")) == 1;
        stream.roomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
        stream.userSignature = cursor.getString(cursor.getColumnIndex("userSignature"));
        stream.memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
        stream.creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
        stream.rotationId = cursor.getLong(cursor.getColumnIndex("rotationId"));
        // Runs a lastMessages lookup and a full message read for every thread row, so reading many
        // threads this way costs several queries each.
        stream.lastMessage = getLastMessageByStreamId(stream.threadId);
        stream.muted = cursor.getInt(cursor.getColumnIndex("muted")) == 1;
        stream.scheduledMeeting = cursor.getInt(cursor.getColumnIndex("scheduledMeeting")) == 1;

        // When a last message exists its ingestion date replaces the stored lastMessageTime;
        // insertStream's merge compares against this value.
        if (stream.lastMessage != null) {
            stream.lastMessageTime = stream.lastMessage.ingestionDate;
        }

        return stream;
    }

    /**
     * Two-step lookup: the lastMessages row gives the message id, and getMessageById loads that
     * message with all its attributes from the default table. Null when the thread has no
     * lastMessages row or the message row is missing.
     */
    public Message getLastMessageByStreamId(String threadId) {
        Message message = null;
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM lastMessages WHERE threadId = ?", new String[]{threadId});
        try {
            if (cursor.moveToFirst()) {
                final String lastMessageId = cursor.getString(cursor.getColumnIndex("messageId"));
                message = getMessageById(lastMessageId);
            }
        } catch (Exception e) {
            Log.e(e, "Error getting last message by thread ID");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return message;
    }

    /**
     * Update the last messages for one or more streams.
     * The messages are sorted by their ingestion time to enable fast lookup of latest messages
     *
     * @param messages list of message where you want to update the last messages
     */
    public void updateLastMessages(@NonNull List<Message> messages, @Nullable String threadId, boolean invalidateUnread) {
        // An empty list writes nothing; with invalidateUnread and a thread id it also deletes that
        // thread's lastMessages row, so the stream then has no last message.
        if (CollectionUtils.isEmpty(messages)) {
            if (invalidateUnread && threadId != null) {
                removeLastMessageForEmptyStream(threadId);
            }

            return;
        }

        getDatabase().beginTransaction();

        try {
            // Only regular, non-bot messages update the last message
            List<Message> filteredMessages = new ArrayList<>(Collections2.filter(messages,
                    this::shouldTriggerLastMessageCalculation));

            // With a thread id only that thread's stored date is fetched; otherwise the thread of
            // every filtered message is, duplicates included, which the IN clause tolerates.
            List<String> threadIds;
            if (threadId != null) {
                threadIds = Collections.singletonList(threadId);
            } else {
                threadIds = new ArrayList<>(Collections2.transform(filteredMessages, message -> message.threadId));
            }

            // Maps thread id to the ingestion date of its current lastMessages row; threads
            // without a row are absent and read back as null below.
            Map<String, Long> prevMessages = new HashMap<>();
            String where = "threadId IN (" + DatabaseUtils.makePlaceholders(threadIds.size()) + ")";

            Cursor cursor = rawQuery("SELECT threadId, ingestionDate"
                    + " FROM lastMessages"
                    + " WHERE " + where, threadIds);

            try {
                while (cursor.moveToNext()) {
                    String streamId = cursor.getString(cursor.getColumnIndex("threadId"));
                    long ingestionDate = cursor.getLong(cursor.getColumnIndex("ingestionDate"));
                    prevMessages.put(streamId, ingestionDate);
                }
            } finally {
                CloseableUtils.closeQuietly(cursor);
            }

            // calculate the last messages for all selected streams
            List<Message> lastMessages = Ordering
                    .from((Message message1, Message message2) -> Long.compare(message2.ingestionDate, message1.ingestionDate))
                    .sortedCopy(filteredMessages);

            // Messages were sorted newest first. With a thread id only the newest one is
            // considered, and it is written when the thread has no stored date, an older one, or
            // invalidateUnread forces it. Example: stored 180 and newest 200 writes; stored 250
            // leaves the row as it is.
            if (threadId != null && lastMessages.size() > 0) {
                Message lastMessageForStream = lastMessages.get(0);

                Long prevIngestionDate = prevMessages.get(threadId);

                // invalidateUnread makes the stored date count as 0, so any positive ingestion
                // date replaces it.
                if (invalidateUnread) {
                    prevIngestionDate = 0L;
                }

                if (prevIngestionDate == null || prevIngestionDate < lastMessageForStream.ingestionDate) {
                    updateLastMessageForStream(lastMessageForStream);
                }

            } else {
                // Without a thread id, messages are visited newest first and the first one per
                // thread wins, because its date goes into prevMessages and older messages of that
                // thread then fail the comparison. Example: stored t1 at 180 and messages t1@100,
                // t1@200, t2@150 give order 200, 150, 100: t1@200 writes, t2@150 writes, t1@100 is
                // skipped.
                for (Message lastMessageForStream : lastMessages) {
                    Long prevIngestionDate = prevMessages.get(lastMessageForStream.threadId);

                    // invalidateUnread is cleared after its first use, so only the newest message
                    // of the whole batch has its thread's stored date ignored.
                    if (invalidateUnread) {
                        prevIngestionDate = 0L;
                        invalidateUnread = false;
                    }

                    if (prevIngestionDate == null || prevIngestionDate < lastMessageForStream.ingestionDate) {
                        updateLastMessageForStream(lastMessageForStream);
                        prevMessages.put(lastMessageForStream.threadId, lastMessageForStream.ingestionDate);
                    }
                }
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error on updateLastMessages");
        }

        getDatabase().endTransaction();
    }

    /**
     * True only for non-null messages whose event type is Message and that MessageUtil does not
     * classify as bot messages; no other message becomes a stream's last message.
     */
    private boolean shouldTriggerLastMessageCalculation(@Nullable Message message) {
        return message != null && message.eventType == Message.EventType.Message && !MessageUtil.isBotMessage(message);
    }

    @NonNull
    public Completable updateLastMessagesAsync(@NonNull List<Message> messages, @Nullable String threadId, boolean invalidateUnread) {
        return RxUtils.makeCompletable(() -> updateLastMessages(messages, threadId, invalidateUnread));
    }


    /**
     * Persists message entities
     *
     * @param entities    list of entities to persists
     * @param threadId    thread id of message passed entities belong to
     * @param messageId   message id of message passed entities belong to
     * @param entityTable entity table name
     */
    private void insertEntitiesInternal(@Nullable List<Entity> entities, @NonNull String threadId, @NonNull String messageId, @NonNull String entityTable) {
        // Null or empty lists write nothing. Each entity becomes one row tied to messageId in the
        // given table, written with insert-or-replace.
        if (CollectionUtils.isEmpty(entities))
            return;

        for (Entity entity : entities) {
            ContentValues values = new ContentValues();
            values.put("messageId", messageId);
            values.put("indexStart", entity.indexStart);
            values.put("indexEnd", entity.indexEnd);
            values.put("text", entity.text);
            values.put("type", entity.typeString);
            values.put("screenName", entity.screenName);
            values.put("prettyName", entity.prettyName);
            values.put("userType", entity.userType);
            values.put("expandedUrl", entity.expandedUrl);
            values.put("entityId", entity.entityId);

            getDatabase().insertWithOnConflictReplace(entityTable, null, values);
        }
    }

    /**
     * Stores the raw custom-entities JSON string of a message in the shared customEntities table;
     * null or empty strings are skipped, so a stored row is not overwritten with nothing.
     */
    private void insertCustomEntitiesInternal(@Nullable String customEntities, @NonNull String messageId) {

        if (StringUtils.isNotEmpty(customEntities)) {
            ContentValues values = new ContentValues();

            values.put("messageId", messageId);
            values.put("json", customEntities);

            getDatabase().insertWithOnConflictReplace("customEntities", null, values);
        }
    }

    /**
     * Rewrites the JSON of an existing customEntities row; no row is created when none exists, and
     * empty input changes nothing.
     */
    private void updateCustomEntitiesInternal(@Nullable String customEntities, @NonNull String messageId) {
        if (StringUtils.isNotEmpty(customEntities)) {
            ContentValues values = new ContentValues();
            values.put("json", customEntities);
            getDatabase().update("customEntities", values, "messageId = ?", new String[]{messageId});
        }
    }

    /**
     * Writes one rich_message_data row per item, each with a freshly generated random objectID,
     * the content map converted to JSON and the item's index; nothing for a null or empty list.
     */
    private void insertRichMessageData(Message message) {
        List<RichMessageData> richMessageData = message.getRichMessageData();
        if (CollectionUtils.isNotEmpty(message.getRichMessageData())) {
            for (RichMessageData entity : richMessageData) {
                ContentValues values = new ContentValues();
                values.put("objectID", UUID.randomUUID().toString());
                values.put("streamId", message.threadId);
                values.put("messageId", message.messageId);
                values.put("messageData", JsonConverter.convertMapToJson(entity.content));
                values.put("type", entity.type);
                values.put("title", entity.getTitle());
                values.put("idx", entity.index);

                getDatabase().insertWithOnConflictReplace("rich_message_data", null, values);
            }
        }
    }

    /**
     * Links a message id to a meeting id in message_meetings; getMeetingIdForMessage reads it
     * back.
     */
    private void insertMessageMeetingIdInternal(@NonNull String messageId, @NonNull String meetingId) {
        ContentValues values = new ContentValues();

        values.put("message_id", messageId);
        values.put("meeting_id", meetingId);

        getDatabase().insertWithOnConflictReplace("message_meetings", null, values);
    }

    /**
     * Removes the last message entry of a stream that has no messages anymore.
     *
     * @param streamId stream ID for which a message is deleted
     */
    private void removeLastMessageForEmptyStream(@Nullable String streamId) {
        final String where = "threadId=?";
        getDatabase().delete("lastMessages", where, new String[]{streamId});
    }


    /**
     * Update the last message for one stream
     * The message is the new last message for the specific stream
     *
     * @param message the last message for one stream
     */
    public void updateLastMessageForStream(@NonNull Message message) {
        // Four writes in order: the lastMessages row, the thread's lastMessageTime, the message
        // itself in the default tables, then its state with the current time as stateDate. That
        // last write means a Sending or Accepted message starts its five-minute stuck timer from
        // now.
        ContentValues values = new ContentValues();
        values.put("threadId", message.threadId);
        values.put("messageId", message.messageId);
        values.put("ingestionDate", String.valueOf(message.ingestionDate));
        getDatabase().insertWithOnConflictReplace("lastMessages", null, values);

        values = new ContentValues();
        values.put("lastMessageTime", String.valueOf(message.ingestionDate));
        getDatabase().update("threads", values, "threadId = ?", new String[]{String.valueOf(message.threadId)});

        insertMessageInternal(message, defaultTableSet);

        String messageId = message.messageId;
        // A null state is stored as Undefined, since updateMessageState needs a non-null state for
        // its ordinal.
        Message.State state = message.state == null ? Message.State.Undefined : message.state;
        updateMessageStateByMessageId(messageId, state, ClockUtils.currentTimeMillis());
    }

    /**
     * Upserts one message into the given table set. An existing row, found by messageId or else by
     * objectHash, is updated with state merging and attribute handling chosen by the suppressed
     * flag and the UPDATE_MESSAGE canary flag; a new row is inserted together with its sender
     * contact, attributes and per-user states. In both cases a shared message is upserted
     * recursively and a meeting id is linked.
     */
    private void insertMessageInternal(@NonNull Message message, @NonNull TableSet set) {

        // look up the stored message by its ID, falling back to the object hash
        Message storedMessage = null;
        // A message without an id skips the lookup and always takes the insert path.
        if (message.messageId != null) {
            storedMessage = getMessageById(message.messageId, set);
            if (storedMessage == null && StringUtils.isNotEmpty(message.objectHash)) {
                storedMessage = getMessageByObjectHash(message.objectHash, set);
            }
        }

        Log.d("insertMessageInternal messageId: " + message.messageId + ", objHash: " + message.objectHash
                + ", isExistingMessage: " + (storedMessage != null));

        if (storedMessage != null) {
            // State merge: a missing incoming state takes the stored one, and a stored state that
            // isGreaterThan the incoming one is kept, so an update never moves the state back
            // down.
            if (message.state == null && storedMessage.state != null) {
                message.state = storedMessage.state;
            } else if (message.state != null) {
                // The message state should not override the DB state when the latter has a higher hierarchy.
                if (storedMessage.state != null && storedMessage.state.isGreaterThan(message.state)) {
                    message.state = storedMessage.state;
                }
            }

            ContentValues cv = new ContentValues();
            cv.put("body", message.body);
            cv.put("created", "0");
            cv.put("author_name", "message.author_name");
            cv.put("state", message.state.ordinal());
            // stateDate is reset to 0 unless the state is Sending or Accepted;
            // updateMessagesStuckInTransmissionState only selects rows with stateDate above 0, so
            // this takes the row out of that sweep.
            if (message.state != Message.State.Sending && message.state != Message.State.Accepted) {
                cv.put("stateDate", "0");
            }
            cv.put("isRead", message.isRead);
            cv.put("isPrivate", message.isPrivate);
            cv.put("ingestionDate", message.ingestionDate);
            cv.put("screenName", "message.screenName");
            cv.put("prettyName", message.prettyName);
            cv.put("imageUrl", message.getImageUrl());
            cv.put("updatedMessageId", message.updatedMessageId);
            cv.put("updatedIngestionDate", message.updatedIngestionDate);
            if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
                cv.put("isBookmarked", message.isBookmarked);
                cv.put("bookmarkDate", message.bookmarkDate);
            }

            if (message.version != null) {
                cv.put("version", message.version.ordinal());
            }
            prepareContentValues(message, cv);
            getDatabase().update(set.messageTable, cv, "messageId = ?",
                new String[]{message.messageId});

            // A suppressed message loses all stored attachments, entities, custom entities and
            // rich data.
            if (message.suppressed) {
                removeMessageAttributesInternal(message.messageId, set);
            } else if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)
                    && message.updatedMessageId != null) {
                // An edited message under the UPDATE_MESSAGE flag has its attributes removed and
                // rewritten from the incoming object.
                removeMessageAttributesInternal(message.messageId, set);
                insertMessageAttributesInternal(message, set);
            } else {
                // keep the attachments already stored for this message
                message.attachments = storedMessage.attachments;

                // use entities from storage if they are already persisted in DB.
                if (storedMessage.entities != null && !storedMessage.entities.isEmpty()) {
                    // Stored entities win over incoming ones, and incoming entities are written
                    // only when none are stored. The in-memory attachments were already replaced
                    // by the stored list, so incoming attachments are not saved on this path.
                    message.entities = storedMessage.entities;
                } else if (message.entities != null && !message.entities.isEmpty()) {
                    insertEntitiesInternal(message.entities, message.threadId, message.messageId, set.getEntitiesTable());
                }

                // Custom entities are written even for an existing row, replacing stored JSON with
                // the incoming non-empty string.
                if (StringUtils.isNotEmpty(message.customEntitiesString)) {
                    insertCustomEntitiesInternal(message.customEntitiesString, message.messageId);
                }
            }
        } else {
            // New row: enum fields are stored as ordinals, each only when non-null, and type is
            // always 0.
            ContentValues cv = new ContentValues();
            cv.put("messageId", message.messageId);
            cv.put("guid", message.guid);
            cv.put("type", 0);
            if (message.threadType != null) {
                cv.put("threadType", message.threadType.ordinal());
            }
            cv.put("cmid", message.cmid);
            cv.put("userId", message.userId);
            cv.put("onBehalfOfUserId", message.onBehalfOfUserId);
            cv.put("body", message.body);
            cv.put("threadId", message.threadId);
            if (message.state != null) {
                cv.put("state", message.state.ordinal());
            }
            cv.put("ingestionDate", String.valueOf(message.ingestionDate));
            if (message.version != null) {
                cv.put("version", message.version.ordinal());
            }
            cv.put("isChime", message.chime);
            cv.put("isPrivate", message.isPrivate);
            cv.put("prettyName", message.prettyName);
            cv.put("imageUrl", message.getImageUrl());

            if (message.eventType != null) {
                cv.put("eventType", message.eventType.ordinal());
            }

            cv.put("objectHash", message.objectHash);
            cv.put("updatedMessageId", message.updatedMessageId);
            cv.put("updatedIngestionDate", message.updatedIngestionDate);
            prepareContentValues(message, cv);
            try {
                // A failed insert is only logged; the method carries on to write the contact,
                // attributes and states.
                getDatabase().insertOrThrow(set.messageTable, null, cv);
            } catch (Exception ex) {
                Log.e(ex, "insert message error");
            }

            // For a suppressed message the method returns here, which also skips the
            // shared-message and meeting steps below.
            if (message.suppressed) {
                return;
            }

            // false merges the sender into contacts without overwriting a stored true external
            // flag.
            insertContact(message.from, false);
            insertMessageAttributesInternal(message, set);
            insertMessageStatesInternal(message.states);
        }

        // A shared message is stored as its own row in the same table set; prepareContentValues
        // stores its id in shareMessageId.
        if (message.shareMessage != null) {
            insertMessageInternal(message.shareMessage, set);
        }

        if (message.meetingId != null) {
            insertMessageMeetingIdInternal(message.messageId, message.meetingId);
        }
    }

    /**
     * Copies the decrypted presentation content into four columns when present; otherwise those
     * columns are left out of the values.
     */
    private void updateContentValuesWithPresentationML(@NonNull Message message, @NonNull ContentValues values) {
        final PresentationMLContent decryptedContent = message.getDecryptedPresentationMLContent();
        if (decryptedContent != null) {
            values.put("presentationML", decryptedContent.presentationML);
            values.put("entityJSON", decryptedContent.entityJSON);
            values.put("isRich", decryptedContent.isRich);
            values.put("hasSymphonyElements", decryptedContent.hasSymphonyElements);
        }
    }

    /**
     * isFormReply is true exactly when the message's element properties are non-null.
     */
    private void updateContentValuesWithSymphonyElements(@NonNull Message message, @NonNull ContentValues values) {
        boolean isSymphonyElementsReply = message.getSymphonyElementsProperties() != null;
        values.put("isFormReply", isSymphonyElementsReply);
    }

    /**
     * Columns written on both the insert and the update path. shareMessageId is the string "0"
     * when there is no shared message, which getMessagesMap treats as no share.
     */
    private void prepareContentValues(@NonNull Message message, @NonNull ContentValues values) {
        values.put("disclaimerText", message.disclaimerText);
        values.put("suppressed", message.suppressed ? 1 : 0);
        values.put("isImported", message.isImported);
        values.put("importDate", message.importDate);
        values.put("importUserId", message.importUserId);
        values.put("shareCount", message.shareCount);
        values.put("likeCount", message.likeCount);
        values.put("isShared", message.isShared);
        values.put("isLiked", message.isLiked);
        values.put("isBookmarked", message.isBookmarked);
        values.put("bookmarkDate", message.bookmarkDate);
        values.put("shareMessageId", message.shareMessage == null ? "0" : message.shareMessage.messageId);

        updateContentValuesWithPresentationML(message, values);
        updateContentValuesWithSymphonyElements(message, values);
    }

    /**
     * Upserts one message_states row per user status, with status stored as its ordinal; nothing
     * for null or empty input. It has no transaction of its own.
     */
    public void insertMessageStatesInternal(@Nullable List<MessageState> messageStates) {
        if (messageStates == null || messageStates.isEmpty()) {
            return;
        }

        for (MessageState state : messageStates) {
            ContentValues values = new ContentValues();
            values.put("objectID", state.getObjectId());
            values.put("stream", state.getStream());
            values.put("message", state.getMessage());
            values.put("status", state.getStatus().ordinal());
            values.put("user", state.getUser());
            values.put("prettyName", state.getPrettyName());
            values.put("timestamp", state.getTimestamp());

            getDatabase().insertWithOnConflictReplace("message_states", null, values);
        }
    }

    /**
     * Wraps insertMessageStatesInternal in one transaction; a failure is logged.
     */
    public void insertMessageStates(@Nullable List<MessageState> messageStates) {

        getDatabase().beginTransaction();

        try {
            insertMessageStatesInternal(messageStates);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "failed to insert message states");
        }

        getDatabase().endTransaction();
    }

    @NonNull
    public List<MessageState> getMessageStates(@NonNull String messageId) {
        String projection = String.format("SELECT * FROM %s where %s = ?",
            "message_states",
            "message");

        List<MessageState> stateList = new ArrayList<>();

        Cursor cursor = getDatabase().rawQuery(projection, new String[]{messageId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    stateList.add(readMessageStateFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error getting message states");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return stateList;
    }

    @NonNull
    private MessageState readMessageStateFromDB(@NonNull Cursor cursor) {

        String streamId = cursor.getString(cursor.getColumnIndex("stream"));
        String messageId = cursor.getString(cursor.getColumnIndex("message"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String user = cursor.getString(cursor.getColumnIndex("user"));
        String prettyName = cursor.getString(cursor.getColumnIndex("prettyName"));
        Long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));

        // The stored status indexes StatusByUser.values(), so the enum order must match what
        // insertMessageStatesInternal stored.
        MessageState.StatusByUser statusByUser = MessageState.StatusByUser.values()[status];

        MessageState state = new MessageState(statusByUser, user, streamId, messageId, prettyName, timestamp);
        Contact contact = getContact(user);
        state.setContact(contact);

        return state;
    }

    /**
     * Writes attachments, custom entities, entities and rich data of a message;
     * removeMessageAttributesInternal deletes the same four kinds.
     */
    private void insertMessageAttributesInternal(@NonNull Message message, @NonNull TableSet set) {
        insertAttachmentsInternal(message.attachments, set);
        insertCustomEntitiesInternal(message.customEntitiesString, message.messageId);
        insertEntitiesInternal(message.entities, message.threadId, message.messageId, set.getEntitiesTable());
        insertRichMessageData(message);
    }

    /**
     * Default-table form, used by suppressMessageByMessageId.
     */
    private void removeMessageAttributesInternal(@NonNull String messageId) {
        removeMessageAttributesInternal(messageId, defaultTableSet);
    }

    private void removeMessageAttributesInternal(@NonNull String messageId, @NonNull TableSet set) {
        removeAttachmentsInternalByMessageId(messageId, set);
        removeCustomEntitiesInternalByMessageId(messageId);
        removeEntitiesInternalByMessageId(messageId, set);
        removeRichDataInternalByMessageId(messageId);
    }

    /**
     * Upserts each attachment into the default files table in one transaction, matching stored
     * rows by fileId and messageId.
     */
    public void insertAttachments(List<Attachment> attachments) {
        getDatabase().beginTransaction();
        try {
            insertAttachmentsInternal(attachments, defaultTableSet);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to insert attachments");
        }
        getDatabase().endTransaction();
    }

    /**
     * Deletes the default files row with this objectID inside a transaction.
     */
    public void removeAttachment(String objectId) {
        getDatabase().beginTransaction();
        try {
            removeAttachmentsInternal(objectId, defaultTableSet);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to remove attachment");
        }
        getDatabase().endTransaction();
    }

    private void removeAttachmentsInternal(@NonNull String objectId, @NonNull TableSet set) {
        int nRows = getDatabase().delete(set.filesTable, "objectID = ?", new String[]{objectId});
        Log.d("%s attachments rows deleted", nRows);
    }

    private void removeAttachmentsInternalByMessageId(@NonNull String messageId, @NonNull TableSet set) {
        int nRows = getDatabase().delete(set.filesTable, "messageId = ?", new String[]{messageId});
        Log.d("%s attachments rows deleted by messageId", nRows);
    }

    private void removeCustomEntitiesInternalByMessageId(@NonNull String messageId) {
        int nRows = getDatabase().delete("customEntities", "messageId = ?", new String[]{messageId});
        Log.d("%s custom entities rows deleted", nRows);
    }

    private void removeEntitiesInternalByMessageId(@NonNull String messageId, @NonNull TableSet set) {
        int nRows = getDatabase().delete(set.entitiesTable, "messageId = ?", new String[]{messageId});
        Log.d("%s entities rows deleted", nRows);
    }

    private void removeRichDataInternalByMessageId(@NonNull String messageId) {
        int nRows = getDatabase().delete("rich_message_data", "messageId = ?", new String[]{messageId});
        Log.d("%s rich data rows deleted", nRows);
    }

    /**
     * Each attachment goes through updateAttachment, which begins and ends its own transaction and
     * keeps the stored objectID and local file of a matching row.
     */
    private void insertAttachmentsInternal(@NonNull List<Attachment> attachments, @NonNull TableSet set) {
        for (Attachment attachment : attachments) {
            updateAttachment(attachment, set);
        }
    }

    // Does both insert and update operations, replacing an already present attachment row
    private void insertAttachmentInternal(@NonNull Attachment attachment, @NonNull TableSet set) {
        ContentValues values = new ContentValues();
        values.put("objectID", attachment.objectId);
        values.put("date", String.valueOf(attachment.date));
        values.put("stream", attachment.streamId);
        values.put("messageId", attachment.messageId);
        values.put("updatedMessageId", attachment.updatedMessageId);
        values.put("creatorId", attachment.creatorId);
        values.put("name", attachment.name);
        values.put("fileId", attachment.fileId);
        values.put("fileType", attachment.fileType);
        values.put("mimeType", attachment.mimeType);
        values.put("tinyThumbnail", attachment.getThumbnail(AttachmentSize.TINY));
        values.put("smallThumbnail", attachment.getThumbnail(AttachmentSize.SMALL));
        values.put("medThumbnail", attachment.getThumbnail(AttachmentSize.MEDIUM));
        values.put("largeThumbnail", attachment.getThumbnail(AttachmentSize.LARGE));
        values.put("size", String.valueOf(attachment.size));
        values.put("type", String.valueOf(attachment.getType()));
        // No local file stores a null localUri; clearLocalUris sets the column to null for every
        // row.
        values.put("localUri", attachment.attachmentFile != null ? attachment.attachmentFile.getUri().toString() : null);
        values.put("height", attachment.height);
        values.put("width", attachment.width);
        values.put("thumbnailHeight", attachment.thumbnailHeight);
        values.put("thumbnailWidth", attachment.thumbnailWidth);
        // encrypted is stored as 1 or 0.
        values.put("encrypted", attachment.encrypted ? 1 : 0);
        values.put("encryptedFileKey", attachment.encryptedFileKey);
        getDatabase().insertWithOnConflictReplace(set.filesTable, null, values);
    }

    /**
     * Nulls the localUri column for all rows of both files tables.
     */
    public void clearLocalUris() {
        clearLocalUrisInternal("files");
        clearLocalUrisInternal("channel_files");
    }

    private void clearLocalUrisInternal(String tableName) {
        final String query = String.format("UPDATE %s SET %s = NULL",
            tableName,
            "localUri");

        getDatabase().execSQL(query);
    }

    /**
     * Default-table lookup by exact messageId, with attributes loaded.
     */
    @Nullable
    public Message getMessage(@NonNull String messageId) {
        return getMessageById(messageId);
    }

    @NonNull
    public Observable<Message> getMessageAsync(@NonNull String messageId) {
        return RxUtils.makeObservable((Subscriber<? super Message> subscriber) -> {
            subscriber.onNext(getMessage(messageId));
            subscriber.onCompleted();
        });
    }

    /**
     * Emits the message whose messageId or updatedMessageId equals the given id, or null.
     */
    @NonNull
    public Observable<Message> getMessageAsyncByIdOrUpdatedId(@NonNull String messageId) {
        return RxUtils.makeObservable((Subscriber<? super Message> subscriber) -> {
            subscriber.onNext(getMessageByIdOrUpdatedId(messageId));
            subscriber.onCompleted();
        });
    }

    /**
     * Same lookup as getMessage, against the channel table set.
     */
    @Nullable
    public Message getChannelMessage(@NonNull String messageId) {
        return getMessageById(messageId, channelTableSet);
    }

    @Nullable
    private Message getMessageById(@NonNull String messageId) {
        return getMessageById(messageId, defaultTableSet);
    }

    @Nullable
    private Message getMessageById(@NonNull String messageId, @NonNull TableSet set) {
        Message message = null;
        final String query = String.format(
            "SELECT * FROM %s WHERE %s = ?",
            set.messageTable,
            "messageId"
        );
        Cursor cursor = getDatabase().rawQuery(query, new String[]{messageId});

        try {
            if (cursor.moveToFirst()) {
                message = readMessageFromDB(cursor, set);
            }
        } catch (Exception e) {
            Log.e(e, "Error read message by ID");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return message;
    }

    @Nullable
    private Message getMessageByIdOrUpdatedId(@NonNull String messageId) {
        return getMessageByIdOrUpdatedId(messageId, defaultTableSet);
    }

    @Nullable
    private Message getMessageByIdOrUpdatedId(@NonNull String messageId, @NonNull TableSet set) {
        Message message = null;
        final String query = String.format(
                "SELECT * FROM %s WHERE %s = ? OR %s = ?",
                set.messageTable,
                "messageId",
                "updatedMessageId"
        );
        Cursor cursor = getDatabase().rawQuery(query, new String[]{messageId, messageId});

        try {
            if (cursor.moveToFirst()) {
                message = readMessageFromDB(cursor, set);
            }
        } catch (Exception e) {
            Log.e(e, "Error read message by ID or Updated ID");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return message;
    }

    @NonNull
    private Map<String, Message> getMessagesMap(@NonNull List<String> messageIds, @NonNull TableSet set) {
        final String placeholders = DatabaseUtils.makePlaceholders(messageIds.size());
        final String query = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            set.messageTable,
            "messageId",
            placeholders
        );

        List<String> argsList = Lists.newArrayList(messageIds);
        List<String> shareMessageIds = new ArrayList<>();
        List<String> userIds = new ArrayList<>();
        Map<String, Message> messages = new HashMap<>();
        Cursor cursor = rawQuery(query, argsList);

        try {
            if (cursor.moveToFirst()) {
                do {
                    final Message message = CursorConverter.readMessageFromDB(cursor);

                    messages.put(message.messageId, message);

                    // "0" is what prepareContentValues writes when there is no shared message, so
                    // it is not looked up.
                    if (StringUtils.isNotEmpty(message.shareMessageId) && !message.shareMessageId.equals("0")) {
                        shareMessageIds.add(message.shareMessageId);
                    }

                    if (StringUtils.isNotEmpty(message.userId)) {
                        userIds.add(message.userId);
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.e(e, "Error while reading messages");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        // Attribute queries use the requested ids, so ids without a message row only add unused
        // keys to those lookups.
        if (CollectionUtils.isNotEmpty(messageIds)) {
            final Map<String, List<Attachment>> attachmentMap = getAttachmentsMap(messageIds, set.getFilesTable());
            final Map<String, List<Entity>> entitiesMap = getEntitiesMap(messageIds, set.getEntitiesTable());
            final Map<String, String> customEntitiesMap = getCustomEntitiesMap(messageIds);
            final Map<String, Contact> contacts = getContacts(userIds);
            final Map<String, List<RichMessageData>> richMessagesDataMap = getRichMessagesDataMap(messageIds);
            // Shared messages are read from the same table set by recursion, so each level of
            // sharing adds one more round of queries.
            final Map<String, Message> shareMessagesMap = CollectionUtils.isEmpty(shareMessageIds)
                ? new HashMap<>()
                : getMessagesMap(shareMessageIds, set);

            for (Message message : messages.values()) {
                final String messageId = message.messageId;

                // attachments
                message.attachments = CollectionUtils.nullToEmpty(attachmentMap.get(messageId));

                // entities
                message.entities = CollectionUtils.nullToEmpty(entitiesMap.get(messageId));

                // customEntities
                message.customEntitiesString = customEntitiesMap.get(messageId);
                // Both the JSON string and its parsed form are kept on the message.
                message.customEntities = EntityConverter.toCustomEntities(message.customEntitiesString);

                // Null when the sender has no contacts row.
                message.from = contacts.get(message.userId);

                // richMessagesData
                message.setRichMessageData(CollectionUtils.nullToEmpty(richMessagesDataMap.get(messageId)));

                message.shareMessage = shareMessagesMap.get(message.shareMessageId);
            }
        }

        return messages;
    }

    @NonNull
    private List<RichMessageData> getRichMessageDataByMessageIds(@NonNull List<String> messageIds) {
        String query = String.format("SELECT * FROM %s WHERE %s in (%s)",
            "rich_message_data",
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));
        return getRichMessageDataInternal(query, messageIds);
    }

    @NonNull
    private List<RichMessageData> getRichMessageDataInternal(@NonNull String query, @NonNull List<String> messageIds) {
        List<RichMessageData> messages = new ArrayList<>();
        Cursor cursor = rawQuery(query, messageIds);
        try {
            if (cursor.moveToFirst()) {
                do {
                    messages.add(CursorConverter.readRichMessageData(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading rich message data");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return messages;
    }

    /**
     * Internal method to convert DB record to Message object
     *
     * @param cursor database cursor
     * @return message
     */
    @NonNull
    private Message readMessageFromDB(@NonNull Cursor cursor, @NonNull TableSet set) {
        Message message = CursorConverter.readMessageFromDB(cursor);
        // Each attribute is loaded by its own query, about six queries per message plus any shared
        // message chain; the batch readers getMessagesMap and getMessagesForQuery load the same
        // data with one query per kind.
        message.attachments = getAttachments(message.threadId, message.messageId, set);
        message.entities = getEntitiesByMessage(Collections.singletonList(message), set);
        message.customEntitiesString = getCustomEntitiesStringByMessage(message.messageId);
        message.customEntities = EntityConverter.toCustomEntities(message.customEntitiesString);
        message.from = getContact(message.userId);
        message.setRichMessageData(getRichMessageDataByMessageIds(Collections.singletonList(message.messageId)));

        String shareMessageId = message.shareMessageId;
        if (StringUtils.isNotEmpty(shareMessageId)) {
            message.shareMessage = getMessageById(shareMessageId, set);
        }

        return message;
    }

    /**
     * fetch the list of entities for a specific list of messages
     *
     * @param messages list of messages for which you need to fetch entities
     * @return List of entities
     */
    @NonNull
    private List<Entity> getEntitiesByMessage(@NonNull List<Message> messages, @NonNull TableSet set) {
        List<String> messageIds = new ArrayList<>();

        for (Message message : messages) {
            messageIds.add(message.messageId);
        }

        return getEntitiesById(messageIds, set.getEntitiesTable());
    }

    @NonNull
    private List<Entity> getEntitiesById(@NonNull List<String> messageIds, @NonNull String tableName) {
        String query = String.format("SELECT * FROM %s WHERE %s IN (%s)",
            tableName,
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));

        return getEntitiesInternal(query, messageIds);
    }

    /**
     * Retrieves entities for a group of messages from DB and organize them in a map having the message ID as key
     *
     * @param messageIds  list of message IDs
     * @param entityTable entity table name
     * @return map of entities
     */
    @NonNull
    private Map<String, List<Entity>> getEntitiesMap(@NonNull List<String> messageIds, @NonNull String entityTable) {
        final String placeholders = DatabaseUtils.makePlaceholders(messageIds.size());
        final String query = String.format("SELECT * FROM %s WHERE %s IN (%s)",
            entityTable,
            "messageId",
            placeholders);

        List<String> argsList = Lists.newArrayList(messageIds);
        Map<String, List<Entity>> entities = new HashMap<>();
        Cursor cursor = rawQuery(query, argsList);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Rows are grouped by their own messageId column; a message with no entities
                    // has no key.
                    Entity entity = CursorConverter.readEntityFromDB(cursor);
                    List<Entity> entityList = entities.get(entity.messageId);
                    if (entityList == null) {
                        entityList = new ArrayList<>();
                        entities.put(entity.messageId, entityList);
                    }
                    entityList.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading entities");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return entities;
    }

    /**
     * internal method to read entities from DB cursor
     *
     * @param query query for database cursor
     * @return List of entities
     */
    @NonNull
    private List<Entity> getEntitiesInternal(@NonNull String query, @Nullable List<String> queryParams) {
        List<Entity> entities = new ArrayList<>();
        Cursor cursor = rawQuery(query, queryParams);

        try {
            if (cursor.moveToFirst()) {
                do {
                    entities.add(CursorConverter.readEntityFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading entities internal");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return entities;
    }

    @Nullable
    private String getCustomEntitiesStringByMessage(@NonNull String messageId) {

        List<String> args = Lists.newArrayList(messageId);
        final String query = String.format(
            "SELECT %s FROM %s WHERE %s = ?",
            "json",
            "customEntities",
            "messageId"
        );

        String json = null;
        Cursor cursor = rawQuery(query, args);

        try {
            if (cursor.moveToFirst()) {
                json = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(e, "Error reading custom entities string");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }


        return json;
    }

    @NonNull
    private Map<String, String> getCustomEntitiesMap(@NonNull List<String> messageIds) {
        final String query = String.format(
            "SELECT %s, %s FROM %s WHERE %s IN (%s)",
            "messageId",
            "json",
            "customEntities",
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size())
        );

        List<String> args = Lists.newArrayList(messageIds);
        Map<String, String> json = new HashMap<>();
        Cursor cursor = rawQuery(query, args);

        try {
            if (cursor.moveToFirst()) {
                do {
                    json.put(
                        cursor.getString(cursor.getColumnIndex("messageId")),
                        cursor.getString(cursor.getColumnIndex("json"))
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading custom entities string");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return json;
    }

    @NonNull
    private Map<String, List<RichMessageData>> getRichMessagesDataMap(@NonNull List<String> messageIds) {

        final String query = String.format("SELECT * FROM %s WHERE %s IN (%s)",
            "rich_message_data",
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));

        List<String> argsList = Lists.newArrayList(messageIds);
        Map<String, List<RichMessageData>> richMessageMap = new HashMap<>();
        Cursor cursor = rawQuery(query, argsList);

        try {
            if (cursor.moveToFirst()) {
                do {
                    RichMessageData richMessageData = CursorConverter.readRichMessageData(cursor);
                    List<RichMessageData> richMessageDataList = richMessageMap.get(richMessageData.messageId);
                    if (richMessageDataList == null) {
                        richMessageDataList = new ArrayList<>();
                        richMessageMap.put(richMessageData.messageId, richMessageDataList);
                    }
                    richMessageDataList.add(richMessageData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading rich message data");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return richMessageMap;
    }

    @NonNull
    public List<Attachment> getAttachments(@NonNull String streamId, @Nullable String messageId) {
        return getAttachments(streamId, messageId, defaultTableSet);
    }

    /**
     * get attachment details for stream
     *
     * @param streamId the stream ID, for which you want to get attachments
     * @return List of attachment details
     */

    @NonNull
    public List<AttachmentDetail> getAttachmentDetails(@NonNull String streamId) {
        return getAttachmentDetails(streamId, defaultTableSet);
    }

    @NonNull
    public Observable<List<AttachmentDetail>> getAttachmentDetailsAsync(@NonNull String streamId) {
        return RxUtils.makeObservable((Subscriber<? super List<AttachmentDetail>> subscriber) -> {
            subscriber.onNext(getAttachmentDetails(streamId));
            subscriber.onCompleted();
        });
    }

    @NonNull
    private Map<String, List<Attachment>> getAttachmentsMap(@NonNull List<String> messageIds, @NonNull String tableName) {
        String query = String.format("SELECT * FROM %s WHERE %s IN (%s)",
            tableName,
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));

        List<String> argsList = Lists.newArrayList(messageIds);
        Map<String, List<Attachment>> attachments = new HashMap<>();
        Cursor cursor = rawQuery(query, argsList);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Attachment attachment = CursorConverter.readAttachmentFromDB(cursor);
                    List<Attachment> attachmentsList = attachments.get(attachment.messageId);
                    if (attachmentsList == null) {
                        attachmentsList = new ArrayList<>();
                        attachments.put(attachment.messageId, attachmentsList);
                    }
                    attachmentsList.add(attachment);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading entities");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return attachments;
    }

    @NonNull
    private List<Attachment> getAttachments(@NonNull String streamId, @Nullable String messageId, @NonNull TableSet set) {
        String q;
        List<String> args;

        if (StringUtils.isNotEmpty(messageId)) {
            q = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?",
                set.filesTable,
                "stream",
                "messageId");
            args = Lists.newArrayList(streamId, messageId);
        } else {
            q = String.format(
                "SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                set.filesTable,
                "stream",
                "date"
            );
            args = Lists.newArrayList(streamId);
        }

        return getAttachmentsInternal(q, args);
    }

    @NonNull
    private List<Attachment> getAttachmentsInternal(@NonNull String query, @Nullable List<String> messageIds) {
        List<Attachment> attachments = new ArrayList<>();
        Cursor cursor = rawQuery(query, messageIds);

        try {
            if (cursor.moveToFirst()) {
                do {
                    attachments.add(CursorConverter.readAttachmentFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading files internal");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return attachments;
    }

    @NonNull
    private List<AttachmentDetail> getAttachmentDetails(@NonNull String streamId, @NonNull TableSet set) {
        String q = String.format(
            "SELECT * FROM %s LEFT JOIN %s ON %s = %s.%s WHERE %s = ? ORDER BY %s DESC",
            set.filesTable,
            "contacts",
            "creatorId",
            "contacts",
            "userId",
            "stream",
            "date"
        );

        final List<String> args = Lists.newArrayList(streamId);
        Cursor cursor = rawQuery(q, args);
        List<AttachmentDetail> attachmentList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    attachmentList.add(CursorConverter.readAttachmentDetailFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading files internal");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return attachmentList;
    }

    @NonNull
    public Observable<List<StreamData>> getStreamsAsync(int lastMessageTime, int limit) {
        return RxUtils.makeObservable((Subscriber<? super List<StreamData>> subscriber) -> {
            subscriber.onNext(getStreams(lastMessageTime, limit));
            subscriber.onCompleted();
        });
    }

    @NonNull
    public Observable<List<StreamData>> getStreamsForMessagesAsync(@NonNull List<Message> messages) {
        return RxUtils.makeObservable((Subscriber<? super List<StreamData>> subscriber) -> {
            subscriber.onNext(getStreamsForMessages(messages));
            subscriber.onCompleted();
        });
    }

    @NonNull
    public Observable<StreamData> getStreamAsync(@NonNull String streamId) {
        return RxUtils.makeObservable((Subscriber<? super StreamData> subscriber) -> {
            subscriber.onNext(getStream(streamId));
            subscriber.onCompleted();
        });
    }

    @NonNull
    public Observable<List<StreamData>> getSamePodStreamsAsync(int lastMessageTime, int limit) {
        return RxUtils.makeObservable((Subscriber<? super List<StreamData>> subscriber) -> {
            subscriber.onNext(getSamePODStreams(lastMessageTime, limit));
            subscriber.onCompleted();
        });
    }

    @NonNull
    private List<StreamData> getSamePODStreams(int lastMessageTime, int limit) {
        String query = String.format(
            Locale.ENGLISH,
            "SELECT %s.*, %s.%s, %s.%s FROM %s LEFT JOIN %s ON %s.%s = %s.%s WHERE %s = 0 ORDER BY CASE WHEN %s = 0 THEN %s ELSE %s END DESC LIMIT %d OFFSET %d",
            "threads",
            "lastMessages",
            "ingestionDate",
            "lastMessages",
            "messageId",
            "threads",
            "lastMessages",
            "threads",
            "threadId",
            "lastMessages",
            "threadId",
            "crossPod",
            "lastMessageTime",
            "creationDate",
            "lastMessageTime",
            limit,
            lastMessageTime);

        return getStreams(query);
    }

    /**
     * Get the latest N streams from local database
     *
     * @param lastMessageTime Local offset in the DB
     * @param limit           Size of the limit
     * @return List of streams data
     */
    @NonNull
    public List<StreamData> getStreams(int lastMessageTime, int limit) {
        // The sort key is lastMessageTime, or creationDate when lastMessageTime is 0, newest
        // first; the lastMessages join adds its ingestionDate and messageId. Example: limit 20 and
        // lastMessageTime 40 return rows 41 to 60 of that order. Locale.ENGLISH keeps the
        // formatted numbers in ASCII digits.
        String query = String.format(
            Locale.ENGLISH,
            "SELECT %s.*, %s.%s, %s.%s FROM %s LEFT JOIN %s ON %s.%s = %s.%s ORDER BY CASE WHEN %s = 0 THEN %s ELSE %s END DESC LIMIT %d OFFSET %d",
            "threads",
            "lastMessages",
            "ingestionDate",
            "lastMessages",
            "messageId",
            "threads",
            "lastMessages",
            "threads",
            "threadId",
            "lastMessages",
            "threadId",
            "lastMessageTime",
            "creationDate",
            "lastMessageTime",
            limit,
            lastMessageTime);

        return getStreams(query);
    }

    @NonNull
    public List<StreamData> getStreamsForMessages(@NonNull List<Message> messages) {
        String query = String.format(Locale.ENGLISH,
            "SELECT * FROM %s WHERE %s IN (%s)",
            "threads",
            "threadId",
            DatabaseUtils.makePlaceholders(messages.size()));

        Set<String> messagesArgs = new HashSet<>();

        for (Message message : messages) {
            messagesArgs.add(message.threadId);
        }

        List<StreamData> streamsList = new ArrayList<>();
        Cursor cursor = rawQuery(query, messagesArgs);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ConversationThread thread = CursorConverter.readStreamFromDB(cursor);
                    streamsList.add(new StreamData(thread));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading streams for message");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return streamsList;
    }

    /**
     * Construct stream data based on the query
     *
     * @param query Query used to get data from DB
     * @return List of stream data
     */
    @NonNull
    private List<StreamData> getStreams(@NonNull String query) {
        // Three-step read: thread rows with their last message id, then all their contacts in one
        // query and all their last messages in one batch, joined in memory. The returned list
        // keeps the query's order.
        List<ConversationThread> threads = new ArrayList<>();
        List<String> threadIds = new ArrayList<>();
        List<String> messageIds = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    ConversationThread s = CursorConverter.readStreamAndLastMessageFromDB(cursor);
                    threads.add(s);
                    threadIds.add(s.threadId);
                    // A thread without a lastMessages row has no id here and ends up with a null
                    // lastMessage.
                    if (StringUtils.isNotEmpty(s.lastMessageId)) {
                        messageIds.add(s.lastMessageId);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading streams");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        Map<String, List<Contact>> streamsContacts =
            CollectionUtils.isNotEmpty(threadIds)
                ? getStreamContactsMap(threadIds)
                : new HashMap<>();

        Map<String, Message> lastMessages =
            CollectionUtils.isNotEmpty(messageIds)
                ? getMessagesMap(messageIds, defaultTableSet)
                : new HashMap<>();

        List<StreamData> streamList = new ArrayList<>();

        for (ConversationThread stream : threads) {
            stream.lastMessage = lastMessages.get(stream.lastMessageId);

            StreamData sd = new StreamData(stream);

            List<Contact> contacts = streamsContacts.get(stream.threadId);
            // A stream with no linked contacts gets none added.
            if (CollectionUtils.isNotEmpty(contacts)) {
                sd.addContacts(contacts);
            }

            streamList.add(sd);
        }

        return streamList;
    }

    /**
     * return stream data for a given stream ID
     *
     * @param streamId stream identifier
     * @return stream data
     */
    @Nullable
    public StreamData getStream(@NonNull String streamId) {
        // Null when the thread is not stored; otherwise its contacts, the current user included,
        // are attached.
        ConversationThread thread = getStreamById(streamId);
        if (thread != null) {
            return buildStreamDataFromConversationThread(thread);
        }

        return null;
    }

    @NonNull
    private StreamData buildStreamDataFromConversationThread(@NonNull ConversationThread thread) {
        StreamData streamData = new StreamData(thread);
        List<Contact> streamContacts = getContactsOfStream(streamData.stream.threadId, true);
        streamData.addContacts(streamContacts);

        // if we are loading an IM stream, then we need to update the stream's display image URL based on the IM partner
        if (streamData.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            for (Contact contact : streamContacts) {
                // the image URL should be that of the other user
                if (!contact.isCurrentUser()) {
                    streamData.stream.setImageUrl(contact.getImageUrl());
                    streamData.stream.setImageUrl50(contact.getImageUrl50());
                    streamData.stream.setImageUrl150(contact.getImageUrl150());
                    streamData.stream.setImageUrl500(contact.getImageUrl500());
                }
            }
        }

        return streamData;
    }

    /**
     * Writes a channel-set message with no transaction of its own and without a channel link row.
     */
    public void updatePostMessage(@NonNull Message message) {
        insertMessageInternal(message, channelTableSet);
    }

    /**
     * Upserts one message into the default tables inside a transaction; exceptions are logged.
     */
    public void insertMessage(@NonNull Message message) {
        getDatabase().beginTransaction();

        try {
            insertMessageInternal(message, defaultTableSet);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error inserting messages to " + defaultTableSet.messageTable);
        }

        getDatabase().endTransaction();
    }

    @NonNull
    public Completable insertMessageAsync(@NonNull Message message) {
        return RxUtils.makeCompletable(() -> insertMessage(message));
    }

    /**
     * All messages share one transaction, so an exception stops the loop and the whole batch ends
     * unmarked.
     */
    public void insertMessages(@NonNull List<Message> messages) {
        getDatabase().beginTransaction();

        try {
            for (Message message : messages) {
                insertMessageInternal(message, defaultTableSet);
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error inserting messages to " + defaultTableSet.messageTable);
        }

        getDatabase().endTransaction();
    }

    @NonNull
    public Completable insertMessagesAsync(@NonNull List<Message> messages) {
        return RxUtils.makeCompletable(() -> insertMessages(messages));
    }

    /**
     * Deletes the message's attachment rows through AttachmentsTable, then, if the message is
     * still stored, restores its original body when it quoted something without text and rewrites
     * its custom-entities JSON without attachment entries.
     */
    public void removeAttachmentsForMessage(@NonNull String messageId) {
        AttachmentsTable.deleteAttachments(getDatabase(), messageId);

        Message message = getMessage(messageId);
        if (message == null) return;

        removeOriginalMessageForMessageReply(message);

        message.customEntities = MessageUtil.toUnencryptedCustomEntitiesWithoutAttachments(message);
        updateCustomEntitiesInternal(
            JsonConverter.convertMapToJson(message.customEntities),
            message.messageId
        );
    }

    /**
     * When the custom entities hold a quote whose text is null or empty, the body is rebuilt by
     * MessageUtil.toOriginalBody and written by cmid; a null result is stored as an empty string.
     */
    private void removeOriginalMessageForMessageReply(@NonNull Message message) {
        if (MessageUtil.hasQuote(message.customEntities)) {
            Quote quote = MessageUtil.getQuote(message);
            final String quoteText = (quote == null) ? null : quote.getText();

            if (StringUtils.isEmpty(quoteText)) {
                String updatedMessageBody = MessageUtil.toOriginalBody(message, quote);
                updateMessageBodyByCMID(message.cmid, com.torrotra.android.utils.StringUtils.nullToEmpty(updatedMessageBody));
            }
        }
    }

    @NonNull
    public Completable removeAttachmentsForMessageAsync(@NonNull String messageId) {
        return RxUtils.makeCompletable(() -> removeAttachmentsForMessage(messageId));
    }

    /**
     * Retrieve the messages before the given timestamp
     *
     * @param streamId  stream ID from which you want to read the messages
     * @param timestamp UTC time stamp in milliseconds
     * @param limit     the maximum number of messages
     * @return List of messages
     */
    @NonNull
    public Observable<List<Message>> getMessagesBeforeAsync(@NonNull String streamId, long timestamp, int limit) {
        return RxUtils.makeObservable((Subscriber<? super List<Message>> subscriber) -> {
            // The inner query takes the newest limit messages before the timestamp and the outer
            // one reverses them to oldest first. Example: timestamp 1000, limit 3 and dates 700,
            // 800, 900, 950 give 800, 900, 950. Messages whose eventType is the Undefined ordinal
            // are left out.
            String query = String.format(
                "SELECT * FROM (SELECT * FROM %s WHERE %s = ? AND %s != ? AND %s < ? ORDER BY %s DESC limit ?) AS temp ORDER BY %s ASC",
                defaultTableSet.messageTable,
                "threadId",
                "eventType",
                "ingestionDate",
                "ingestionDate",
                "ingestionDate"
            );

            String[] queryArgs = {
                streamId,
                String.valueOf(Message.EventType.Undefined.ordinal()),
                String.valueOf(timestamp),
                String.valueOf(limit)
            };

            subscriber.onNext(getMessagesForQuery(query, queryArgs, defaultTableSet));
            subscriber.onCompleted();
        });
    }

    /**
     * Retrieve the latest non-Maestro message before the given timestamp
     *
     * @param streamId  stream ID from which you want to read the messages
     * @param timestamp UTC time stamp in milliseconds
     * @return List of messages
     */
    @NonNull
    public Observable<List<Message>> getFirstNonMaestroMessagesBeforeAsync(@NonNull String streamId, long timestamp) {
        return RxUtils.makeObservable((Subscriber<? super List<Message>> subscriber) -> {
            // The newest single message before the timestamp that is not Undefined and whose
            // version is not the MAESTRO ordinal; the list holds zero or one element.
            String query = String.format(
                "SELECT * FROM %s WHERE %s = ? AND %s != ? AND %s < ? AND %s <> ? ORDER BY %s DESC LIMIT 1",
                defaultTableSet.messageTable,
                "threadId",
                "eventType",
                "ingestionDate",
                "version",
                "ingestionDate"
            );

            String[] queryArgs = {
                streamId,
                String.valueOf(Message.EventType.Undefined.ordinal()),
                String.valueOf(timestamp),
                String.valueOf(MessageVersion.MAESTRO.ordinal())
            };

            subscriber.onNext(getMessagesForQuery(query, queryArgs, defaultTableSet));
            subscriber.onCompleted();
        });
    }

    /**
     * Retrieve the messages ingested or updated since given timestamp
     *
     * @param streamId  stream ID from which you want to read the messages
     * @param timestamp UTC time stamp in milliseconds
     * @return List of messages
     */
    @NonNull
    public Observable<List<Message>> getMessagesAfterAsync(@NonNull String streamId, long timestamp) {
        return RxUtils.makeObservable((Subscriber<? super List<Message>> subscriber) -> {
            // A message qualifies when it was ingested or updated at or after the timestamp, so
            // edits to older messages are included; results are sorted by ingestion date
            // ascending.
            String query = String.format(
                "SELECT * FROM (SELECT * FROM %s WHERE %s = ? AND %s != ? AND (%s >= ? OR %s >= ?) ORDER BY %s ASC) AS temp",
                defaultTableSet.messageTable,
                "threadId",
                "eventType",
                "ingestionDate",
                "updatedIngestionDate",
                "ingestionDate"
            );

            String[] queryArgs = {
                streamId,
                String.valueOf(Message.EventType.Undefined.ordinal()),
                String.valueOf(timestamp),
                String.valueOf(timestamp)
            };

            subscriber.onNext(getMessagesForQuery(query, queryArgs, defaultTableSet));
            subscriber.onCompleted();
        });
    }


    /**
     * Internal method to execute query and read them as message objects
     *
     * @param query select query for messages
     * @return List of messages
     */
    @NonNull
    private List<Message> getMessagesForQuery(@NonNull String query, @NonNull String[] queryArgs, @NonNull TableSet set) {
        // Batch read like getMessagesMap, but the result is a list in query order and shared
        // messages are not loaded.
        List<Message> messages = new ArrayList<>();
        List<String> messageIds = new ArrayList<>();
        List<String> userIds = new ArrayList<>();
        // queryArgs go straight to the database, in placeholder order.
        Cursor cursor = getDatabase().rawQuery(query, queryArgs);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Message message = CursorConverter.readMessageFromDB(cursor);
                    messages.add(message);
                    messageIds.add(message.messageId);
                    if (StringUtils.isNotEmpty(message.userId)) {
                        userIds.add(message.userId);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error while reading messages");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        if (CollectionUtils.isNotEmpty(messageIds)) {
            final Map<String, List<Attachment>> attachmentMap = getAttachmentsMap(messageIds, set.getFilesTable());
            final Map<String, List<Entity>> entitiesMap = getEntitiesMap(messageIds, set.getEntitiesTable());
            final Map<String, String> customEntitiesMap = getCustomEntitiesMap(messageIds);
            final Map<String, Contact> contacts = getContacts(userIds);
            final Map<String, List<RichMessageData>> richMessagesDataMap = getRichMessagesDataMap(messageIds);

            for (Message message : messages) {
                final String messageId = message.messageId;

                // attachments
                message.attachments = CollectionUtils.nullToEmpty(attachmentMap.get(messageId));

                // entities
                message.entities = CollectionUtils.nullToEmpty(entitiesMap.get(messageId));

                // customEntities
                message.customEntitiesString = customEntitiesMap.get(messageId);
                message.customEntities = EntityConverter.toCustomEntities(message.customEntitiesString);

                message.from = contacts.get(message.userId);

                // richMessagesData
                message.setRichMessageData(CollectionUtils.nullToEmpty(richMessagesDataMap.get(messageId)));
            }
        }

        return messages;
    }

    /**
     * Sets the state ordinal and stateDate on default messages rows where the named column equals
     * value; field is concatenated into the where clause, and the callers pass only cmid or
     * messageId.
     */
    private void updateMessageState(String field, String value, Message.State state, long stateDate) {
        getDatabase().beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("state", state.ordinal());
            values.put("stateDate", stateDate);

            String where = field + "=?";
            int rowsUpdated = getDatabase().update("messages", values, where, new String[]{value});
            Log.d("updateMessageState: " + field + ": " + value + ", state: " + state.name() + ", rows: " + rowsUpdated);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to update message state");
        }

        getDatabase().endTransaction();
    }

    @NonNull
    public Completable suppressMessageByMessageIdAsync(@NonNull String messageId) {
        return RxUtils.makeCompletable(() -> suppressMessageByMessageId(messageId));
    }

    /**
     * The flag and the attribute removal share one transaction; the message row itself remains.
     */
    private void suppressMessageByMessageId(@NonNull String messageId) {
        getDatabase().beginTransaction();

        try {
            markMessageAsSuppressed(messageId);
            removeMessageAttributesInternal(messageId);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to suppress message");
        }

        getDatabase().endTransaction();
    }

    private void markMessageAsSuppressed(@NonNull String messageId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("suppressed", true);

        String where = "messageId=?";
        int rowsUpdated = getDatabase().update("messages",
                contentValues, where, new String[]{messageId});
        Log.d("markMessageAsSuppressed: suppressed: " + messageId + ", rows: " + rowsUpdated);
    }

    /**
     * Deletes the default-table message row with this cmid; its attributes and lastMessages row
     * are not touched.
     */
    public void removeMessageByCmid(@NonNull String cmid) {
        getDatabase().beginTransaction();
        try {
            removeMessageByCMIDInternal(cmid, defaultTableSet);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to remove message");
        }
        getDatabase().endTransaction();
    }

    @NonNull
    public Completable removeMessageByCmidAsync(@NonNull String cmid) {
        return RxUtils.makeCompletable(() -> removeMessageByCmid(cmid));
    }

    /**
     * Applies a server response to a locally stored message found by cmid: ingestion date,
     * disclaimer and object hash always, and the message id when it is new or differs from the
     * stored one.
     */
    public void updateMessageByCmid(@NonNull String cmid, @NonNull Message message) {
        getDatabase().beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("ingestionDate", message.ingestionDate);

            boolean messageIdChanged = false;
            // Looked up by the incoming id; when no row is stored under it, the id counts as new
            // and is written.
            Message storedMessage = getMessageById(message.messageId);
            if (storedMessage == null ||
                    // this also updates the message ID when the message ID changes from null => to non-null
                    (StringUtils.isNotEmpty(message.messageId) && !StringUtils.equals(storedMessage.messageId, message.messageId))) {
                cv.put("messageId", message.messageId);
                messageIdChanged = true;
            }

            cv.put("disclaimerText", message.disclaimerText);
            cv.put("objectHash", message.objectHash);

            getDatabase().update(
                defaultTableSet.messageTable,
                cv,
                "cmid = ?",
                new String[]{cmid}
            );

            if (messageIdChanged) {
                // Dependent rows still keyed by the cmid get the new id.
                updateMessageIdForDependentObjects(cmid, message.messageId);
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to update message");
        }
        getDatabase().endTransaction();
    }

    /**
     * Like updateMessageByCmid but always writes the message id and moves dependents; the row is
     * matched on message.cmid while dependents are matched on the cmid argument.
     */
    public void updateResendMessageByMessageID(@NonNull String cmid, @NonNull Message message) {
        getDatabase().beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("ingestionDate", message.ingestionDate);
            cv.put("messageId", message.messageId);
            cv.put("disclaimerText", message.disclaimerText);
            cv.put("objectHash", message.objectHash);

            getDatabase().update(defaultTableSet.messageTable, cv, "cmid = ?", new String[]{message.cmid});

            updateMessageIdForDependentObjects(cmid, message.messageId);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to remove message");
        }
        getDatabase().endTransaction();
    }

    /**
     * Moves rows from one message id to another in the default files, lastMessages and entities
     * tables and in the shared rich_message_data and customEntities tables; channel tables are not
     * updated here.
     */
    private void updateMessageIdForDependentObjects(
        @NonNull String currentMessageId,
        @NonNull String newMessageId
    ) {
        String[] args = {currentMessageId};

        ContentValues attachmentsContentValues = new ContentValues();
        attachmentsContentValues.put("messageId", newMessageId);
        getDatabase().update(
            "files",
            attachmentsContentValues,
            "messageId = ?",
            args
        );

        ContentValues lastMessagesContentValues = new ContentValues();
        lastMessagesContentValues.put("messageId", newMessageId);
        getDatabase().update(
            "lastMessages",
            lastMessagesContentValues,
            "messageId = ?",
            args
        );

        ContentValues entitiesContentValues = new ContentValues();
        entitiesContentValues.put("messageId", newMessageId);
        getDatabase().update(
            "entities",
            entitiesContentValues,
            "messageId = ?",
            args
        );

        ContentValues richMessageDataContentValues = new ContentValues();
        richMessageDataContentValues.put("messageId", newMessageId);
        getDatabase().update(
            "rich_message_data",
            richMessageDataContentValues,
            "messageId = ?",
            args
        );

        ContentValues customEntitiesContentValues = new ContentValues();
        customEntitiesContentValues.put("messageId", newMessageId);
        getDatabase().update(
            "customEntities",
            customEntitiesContentValues,
            "messageId = ?",
            args
        );

        Log.d(String.format(
            "updateMessageIdForDependentObjects: currentMessageId: %s, newMessageId: %s",
            currentMessageId, newMessageId
        ));
    }

    /**
     * Deletes only the message row of the given table.
     */
    private void removeMessageByCMIDInternal(String cmid, TableSet set) {
        getDatabase().delete(set.messageTable, "cmid=?", new String[]{cmid});
    }

    /**
     * Sets the bookmark flag and date on the default messages row in its own transaction, logging
     * the number of rows changed.
     */
    public void updateMessageBookmarkByMessageId(
        @NonNull String messageId,
        boolean isBookmark,
        long bookmarkDate
    ) {
        getDatabase().beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("isBookmarked", isBookmark);
            values.put("bookmarkDate", bookmarkDate);

            String where = "messageId=?";
            int rowsUpdated = getDatabase().update("messages", values, where,
                    new String[]{messageId});
            Log.d("updateMessageBookmarkByMessageId: messageId: %s, isBookmarked: %b, rows: %d",
                    messageId, isBookmark, rowsUpdated);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to update message bookmark");
        }

        getDatabase().endTransaction();
    }

    /**
     * Rewrites the body of the default messages row with this cmid, in its own transaction.
     */
    private void updateMessageBodyByCMID(@NonNull String cmid, @NonNull String updatedMessageBody) {
        getDatabase().beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("body", updatedMessageBody);

            String where = "cmid=?";
            int rowsUpdated = getDatabase().update("messages", values, where, new String[]{cmid});
            Log.d("updateMessageBodyByCMID: cmid: " + cmid + ", rows: " + rowsUpdated);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to update message body");
        }

        getDatabase().endTransaction();
    }

    /**
     * Sets state and stateDate on rows matched by cmid.
     */
    public void updateMessageStateByCmid(@NonNull String cmid, @NonNull Message.State state, long stateDate) {
        updateMessageState("cmid", cmid, state, stateDate);
    }

    /**
     * Sets state and stateDate on rows matched by messageId.
     */
    public void updateMessageStateByMessageId(@NonNull String messageId, @NonNull Message.State state, long stateDate) {
        updateMessageState("messageId", messageId, state, stateDate);
    }

    /**
     * Applies a delivery report to the message with this object hash. The id is changed when a
     * different non-empty one arrives; state, stateDate, payload and a non-zero ingestion date are
     * written only when no state is stored or the new one isGreaterThan it. Nothing is written
     * when neither applies.
     */
    public void updateMessageDeliveryStatus(
            String objectHash,
            String messageId,
            Message.State state,
            long ingestionDate,
            long stateDate,
            String payload
    ) {
        if (StringUtils.isEmpty(objectHash)) {
            Log.e("Cannot update message delivery status: empty object hash");
            return;
        }

        Message message = getMessageByObjectHash(objectHash);
        if (message == null) {
            Log.e("Cannot update message delivery status: message not found with object hash");
            return;
        }

        boolean messageIdChanged = false;
        ContentValues values = new ContentValues();

        if (StringUtils.isNotEmpty(messageId) && !StringUtils.equals(message.messageId, messageId)) {
            values.put("messageId", messageId);
            messageIdChanged = true;
        }

        // The message state should not override the DB state when the latter has a higher hierarchy.
        if (message.state == null || state.isGreaterThan(message.state)) {
            // 0 means no ingestion date was reported, so the stored one is kept.
            if (ingestionDate != 0)
                values.put("ingestionDate", ingestionDate);

            values.put("state", state.ordinal());
            values.put("stateDate", stateDate);
            values.put("msgDeliveryResponsePayload", payload);
        }

        if (values.size() > 0) {
            getDatabase().beginTransaction();

            try {
                String where = "objectHash=?";
                int rowsUpdated = getDatabase().update("messages", values, where, new String[]{objectHash});
                Log.d("updateMessageDeliveryStatus: where [objectHash=" + objectHash + "] with values: [" + values + "], rows: " + rowsUpdated);

                if (messageIdChanged) {
                    // Dependent rows keyed by the message's cmid are moved to the new id, as in
                    // updateMessageByCmid.
                    updateMessageIdForDependentObjects(message.cmid, messageId);
                }

                getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(e, "Failed to update message delivery status");
            }

            getDatabase().endTransaction();
        }
    }

    /**
     * Marks as SendFailed every default message still Sending or Accepted whose non-zero stateDate
     * is older than five minutes, and returns those whose update changed a row. On an exception
     * the list is cleared and the transaction ends unmarked, so callers see no changes.
     */
    @NonNull
    public List<Message> updateMessagesStuckInTransmissionState() {
        getDatabase().beginTransaction();
        List<Message> updatedMessages = new ArrayList<>();
        Cursor cursor = null;

        try {
            String query = String.format(
                    "SELECT * FROM %s WHERE %s IN (?, ?) AND %s > 0 AND %s < ?",
                    "messages",
                    "state",
                    "stateDate",
                    "stateDate"
            );

            String[] queryArgs = {
                    Integer.toString(Message.State.Sending.ordinal()),
                    Integer.toString(Message.State.Accepted.ordinal()),
                    Long.toString(ClockUtils.currentTimeMillis() - MESSAGES_STUCK_IN_SENDING_STATE_TIMEOUT)
            };

            cursor = getDatabase().rawQuery(query, queryArgs);
            if (cursor.moveToFirst()) {
                do {
                    // A full message read, so the returned objects carry their attributes; the
                    // in-memory state is set before the row is updated.
                    final Message message = readMessageFromDB(cursor, defaultTableSet);

                    message.state = Message.State.SendFailed;

                    final ContentValues cv = new ContentValues();
                    cv.put("state", message.state.ordinal());

                    final String where = String.format("%s = ?", "messageId");

                    if (getDatabase().update("messages", cv, where, new String[]{message.messageId}) > 0) {
                        updatedMessages.add(message);
                    }
                } while (cursor.moveToNext());
            }

            Log.d("updateMessagesStuckInTransmissionState: rows: %s", updatedMessages.size());

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to update messages stuck in sending state");
            updatedMessages.clear();
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        getDatabase().endTransaction();

        return updatedMessages;
    }

    @NonNull
    public List<String> getObjectHashOfMessagesInAcceptedState() {
        final String query = String.format(
            "SELECT %s FROM %s WHERE %s = ? AND %s IS NOT NULL",
            "objectHash",
            defaultTableSet.messageTable,
            "state",
            "objectHash"
        );

        // Object hashes of all Accepted messages, skipping rows whose hash is null.
        String[] queryArgs = {Integer.toString(Message.State.Accepted.ordinal())};
        List<String> objectHashList = new ArrayList<>();

        Cursor cursor = getDatabase().rawQuery(query, queryArgs);

        try {
            if (cursor.moveToFirst()) {
                do {
                    objectHashList.add(cursor.getString(cursor.getColumnIndexOrThrow("objectHash")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error getting object hashes for messages");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return objectHashList;
    }

    /**
     * Largest ingestionDate in the stream among messages in the listed states; the result stays 0
     * when no row is read or the read fails.
     */
    public long getMaxTimestampOfLastMessage(String streamId) {
        String q = String.format(
            "SELECT max(ingestionDate) FROM %s where threadId = ?  and state in (?, ?, ?, ? )",
            defaultTableSet.messageTable
        );
        String[] queryArgs = {
            streamId,
            Integer.toString(Message.State.Approved.ordinal()),
            Integer.toString(Message.State.ReadByAll.ordinal()),
            Integer.toString(Message.State.DeliveredToAll.ordinal())
        };

        long maxIngestionDate = 0;
        Cursor cursor = getDatabase().rawQuery(q, queryArgs);
        try {
            if (cursor.moveToFirst()) {
                maxIngestionDate = cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e(e, "Error fetching max timestamp");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return maxIngestionDate;
    }

    @Nullable
    public Message getMessageByObjectHash(@NonNull String objectHash) {
        return getMessageByObjectHash(objectHash, defaultTableSet);
    }

    @NonNull
    public Observable<Message> getMessageByObjectHashAsync(@NonNull String objectHash) {
        return RxUtils.makeObservable((Subscriber<? super Message> subscriber) -> {
            subscriber.onNext(getMessageByObjectHash(objectHash));
            subscriber.onCompleted();
        });
    }

    @Nullable
    private Message getMessageByObjectHash(@NonNull String objectHash, @NonNull TableSet set) {
        Message message = null;
        final String query = String.format(
            "SELECT * FROM %s WHERE %s = ?",
            set.messageTable,
            "objectHash"
        );
        Cursor cursor = getDatabase().rawQuery(query, new String[]{objectHash});

        try {
            if (cursor.moveToFirst()) {
                message = readMessageFromDB(cursor, set);
            }
        } catch (Exception e) {
            Log.e(e, "Error read message by object hash");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return message;
    }

    @Nullable
    public Message getMessageByCmid(@NonNull String cmid) {
        Message message = null;
        final String query = String.format(
            "SELECT * FROM %s WHERE %s = ?",
            defaultTableSet.messageTable,
            "cmid"
        );

        Cursor cursor = getDatabase().rawQuery(query, new String[]{cmid});
        try {
            if (cursor.moveToFirst()) {
                message = readMessageFromDB(cursor, defaultTableSet);
            }
        } catch (Exception e) {
            Log.e(e, "Error read message by cmid");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return message;
    }

    @NonNull
    public Observable<Message> getMessageByCmidAsync(@NonNull String cmid) {
        return RxUtils.makeObservable((Subscriber<? super Message> subscriber) -> {
            subscriber.onNext(getMessageByCmid(cmid));
            subscriber.onCompleted();
        });
    }

    /**
     * The value is stored as a string in allKeys and parsed with NumberUtils.parseLongSafely.
     */
    public long getPublicRoomContentKeyRotationId() {
        String rotationId = getKeyString(PUBLIC_ROOM_CONTENT_KEY_ROTATION_ID);
        return NumberUtils.parseLongSafely(rotationId);
    }

    public void setPublicRoomContentKeyRotationId(long publicRoomContentKeyRotationId) {
        setKeyString(PUBLIC_ROOM_CONTENT_KEY_ROTATION_ID, String.valueOf(publicRoomContentKeyRotationId));
    }

    /**
     * Replaces the whole follower list of userId in one transaction: all existing rows for the
     * user are deleted, then one row is written per contact.
     */
    public void setContactsFollowingUser(@NonNull List<Contact> contacts, @NonNull String userId) {
        getDatabase().beginTransaction();

        try {
            getDatabase().delete("followers", "userId = ?", new String[]{userId});

            for (Contact contact : contacts) {
                ContentValues cv = new ContentValues();
                cv.put("userId", userId);
                cv.put("followerId", contact.getUserId());
                getDatabase().insertWithOnConflictReplace("followers", null, cv);
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error setting follower contacts");
        }

        getDatabase().endTransaction();
    }

    /**
     * Replaces the whole followed list of userId in one transaction, the same way as
     * setContactsFollowingUser.
     */
    public void setContactsFollowedByUser(@NonNull List<Contact> contacts, @NonNull String userId) {
        getDatabase().beginTransaction();

        try {
            getDatabase().delete("following", "userId = ?", new String[]{userId});

            for (Contact contact : contacts) {
                ContentValues cv = new ContentValues();
                cv.put("userId", userId);
                cv.put("followingId", contact.getUserId());
                getDatabase().insertWithOnConflictReplace("following", null, cv);
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error setting following contacts");
        }

        getDatabase().endTransaction();
    }

    /**
     * Deletes one follower link; the parameter order is follower id first while the where clause
     * binds userId first.
     */
    public void removeFollowingContact(@NonNull String followerId, @NonNull String userId) {
        getDatabase().delete(
            "followers",
            "userId = ? AND followerId = ?",
            new String[]{userId, followerId}
        );
    }

    public void removeFollowedContact(@NonNull String followingId, @NonNull String userId) {
        getDatabase().delete(
            "following",
            "userId = ? AND followingId = ?",
            new String[]{userId, followingId}
        );
    }

    /**
     * Upserts one follower link.
     */
    public void addFollowingContact(@NonNull String followerId, @NonNull String userId) {
        ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("followerId", followerId);
        getDatabase().insertWithOnConflictReplace("followers", null, cv);
    }

    /**
     * Upserts one followed link.
     */
    public void addFollowedContact(@NonNull String followingId, @NonNull String userId) {
        ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("followingId", followingId);
        getDatabase().insertWithOnConflictReplace("following", null, cv);
    }

    @NonNull
    public List<Contact> getFollowers(@NonNull String userId) {

        String query = "SELECT contacts.* FROM contacts INNER JOIN followers ON followers.userId= ? " +
            "AND contacts.userId=followers.followerId GROUP BY contacts.userId";
        Cursor cursor = getDatabase().rawQuery(query, new String[]{userId});
        List<Contact> contacts = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    contacts.add(CursorConverter.readContactFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading followers");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return contacts;
    }

    @NonNull
    public Observable<List<Contact>> getFollowersAsync(@NonNull String userId) {
        return RxUtils.makeObservable((Subscriber<? super List<Contact>> subscriber) -> {
            subscriber.onNext(getFollowers(userId));
            subscriber.onCompleted();
        });
    }

    @NonNull
    public List<Contact> getFollowing(@NonNull String userId) {

        String query = "SELECT contacts.* FROM contacts INNER JOIN following ON following.userId= ? " +
            "AND contacts.userId=following.followingId GROUP BY contacts.userId";
        Cursor cursor = getDatabase().rawQuery(query, new String[]{userId});
        List<Contact> contacts = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    contacts.add(CursorConverter.readContactFromDB(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error reading followers");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return contacts;
    }

    @NonNull
    public Observable<List<Contact>> getFollowingAsync(@NonNull String userId) {
        return RxUtils.makeObservable((Subscriber<? super List<Contact>> subscriber) -> {
            subscriber.onNext(getFollowing(userId));
            subscriber.onCompleted();
        });
    }

    /**
     * Internal method to generate Request connection model objects from DB cursor
     *
     * @param cursor database cursor
     * @return List of requested connections
     */

    @NonNull
    private List<RequestedConnection> readRequestedConnectionsFromDB(@NonNull Cursor cursor) {
        // Takes ownership of the cursor and closes it. Rows are read from before the first
        // position with moveToNext, the status ordinal indexes RequestedConnection.Type.values(),
        // and contacts are attached afterwards in one batched lookup.
        List<RequestedConnection> requestedConnections = new ArrayList<>();

        try {
            int uid = cursor.getColumnIndex("userId");
            int date = cursor.getColumnIndex("ingestionDate");
            int type = cursor.getColumnIndex("status");

            // add all results to connection list
            while (cursor.moveToNext()) {
                requestedConnections.add(new RequestedConnection(cursor.getString(uid),
                    RequestedConnection.Type.values()[cursor.getInt(type)],
                    cursor.getLong(date),
                    null));
            }

            updateConnectionContact(requestedConnections);

        } catch (Exception e) {
            Log.e(e, "Error reading connections");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return requestedConnections;
    }

    /**
     * Update the list of requested connections with the appropriate user contact information.
     *
     * @param requestedConnections List of requested connections
     */
    private void updateConnectionContact(List<RequestedConnection> requestedConnections) {
        // One contacts query for all user ids, then each connection takes the contact with an
        // equal id; a connection with no stored contact keeps a null contact.
        List<String> userIds = new ArrayList<>(Collections2.transform(requestedConnections, RequestedConnection::getUserId));
        final Map<String, Contact> contacts = getContacts(userIds);

        // Set the value when userIds match.
        for (RequestedConnection connection : requestedConnections) {
            for (Contact contact : contacts.values()) {
                if (contact.getUserId().equals(connection.getUserId())) {
                    connection.setContact(contact);
                    break;
                }
            }
        }
    }

    /**
     * Upserts all connections in one transaction, with the status stored as its enum ordinal.
     */
    public void insertConnections(@NonNull List<RequestedConnection> connections) {
        getDatabase().beginTransaction();

        try {
            for (RequestedConnection connection : connections) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("userId", connection.getUserId());
                contentValues.put("ingestionDate", connection.getIngestionDate());
                contentValues.put("status", connection.getConnectionType().ordinal());
                getDatabase().insertWithOnConflictReplace("connections", null, contentValues);
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error inserting connections");
        }

        getDatabase().endTransaction();
    }

    @NonNull
    public List<RequestedConnection> getAllConnections() {
        String query = "SELECT * FROM connections ORDER BY ingestionDate";
        Cursor cursor = getDatabase().rawQuery(query, null);

        return readRequestedConnectionsFromDB(cursor);
    }

    @NonNull
    public List<RequestedConnection> getPendingConnections() {
        // The PendingIncoming ordinal is written into the SQL as a literal number, so no arguments
        // are bound.
        String query = "SELECT * FROM connections" +
            " WHERE status = " + RequestedConnection.Type.PendingIncoming.ordinal() +
            " ORDER BY ingestionDate";
        Cursor cursor = getDatabase().rawQuery(query, null);

        return readRequestedConnectionsFromDB(cursor);
    }

    @NonNull
    public Integer countConnectionRequestsByStatus(@NonNull RequestedConnection.Type connectionStatus) {
        String where = "status = ?";
        String[] args = {String.valueOf(connectionStatus.ordinal())};

        return rowCount("connections", where, args);
    }

    @NonNull
    public Observable<Integer> countConnectionRequestsByStatusAsync(@NonNull RequestedConnection.Type connectionStatus) {
        return RxUtils.makeObservable((Subscriber<? super Integer> subscriber) -> {
            subscriber.onNext(countConnectionRequestsByStatus(connectionStatus));
            subscriber.onCompleted();
        });
    }

    /**
     * Updates date and status of the existing connection row for the user; no row is created.
     */
    public void updateConnection(@NonNull RequestedConnection connection) {
        ContentValues cv = new ContentValues();
        cv.put("ingestionDate", connection.getIngestionDate());
        cv.put("status", connection.getConnectionType().ordinal());

        String where = "userId = ?";
        String[] args = {connection.getUserId()};

        getDatabase().update("connections", cv, where, args);
    }

    /**
     * Deletes each connection by user id inside one transaction.
     */
    public void deleteConnections(@NonNull List<RequestedConnection> requestedConnections) {
        getDatabase().beginTransaction();

        try {
            for (RequestedConnection requestedConnection : requestedConnections) {
                getDatabase().delete("connections", "userId = ?", new String[]{requestedConnection.getUserId()});
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error deleting connections");
        }

        getDatabase().endTransaction();
    }

    /**
     * Closes the shared handle and sends a remote log with the stack trace of this call, captured
     * from a new Throwable.
     */
    public void closeDB() {
        mDatabase.close();
        RemoteLogging.log("Database has been closed: " + ExceptionUtils.getStackTrace(new Throwable()));
    }

    public boolean isDbOpen() {
        return getDatabase().isOpen();
    }

    /**
     * Builds SELECT count(*) with an optional where clause; 0 on an empty cursor or a read error.
     * Example: table connections with where status = ? and argument 2 counts rows whose status is
     * 2.
     */
    private int rowCount(@NonNull String tableName, @Nullable String where, @Nullable String[] args) {
        int count = 0;

        String query = "SELECT count(*) from " + tableName;
        if (where != null) {
            query += " WHERE " + where;
        }

        Cursor cursor = getDatabase().rawQuery(query, args);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(e, "Error reading total count of %s", tableName);
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return count;
    }

    /**
     * Writes the muted flag of one thread; insertStream and updateRoomDetails keep the stored flag
     * when their incoming value is null.
     */
    public void updateMuteSetting(@NonNull String streamId, boolean isMuted) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("muted", isMuted);

        String where = "threadId=?";
        getDatabase().update("threads", contentValues, where, new String[]{streamId});
    }

    /**
     * Persists the updated title of the stream to local database
     *
     * @param streamId     stream ID
     * @param title        stream title
     * @param membersCount members count
     */
    public void updateThreadInformation(@NonNull String streamId, @NonNull String title, int membersCount) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("memberCount", String.valueOf(membersCount));

        getDatabase().update(
            "threads",
            cv,
            "threadId = ?",
            new String[]{streamId}
        );
    }

    /**
     * Updates the unread count and/or last read timestamp for the stream
     *
     * @param streamId           stream id
     * @param unreadCount        unread count
     * @param clientLastReadTime last read timestamp
     */
    public void updateThreadUnreadCount(@NonNull String streamId, int unreadCount, long clientLastReadTime) {
        // Both values are overwritten; insertStream later keeps the stored last-message fields
        // when this clientLastReadTime is newer than an incoming non-zero one.
        ContentValues cv = new ContentValues();
        cv.put("unreadMessages", String.valueOf(unreadCount));
        cv.put("clientLastReadTime", String.valueOf(clientLastReadTime));

        getDatabase().update(
            "threads",
            cv,
            "threadId = ?",
            new String[]{streamId}
        );
    }

    @NonNull
    public Completable updateThreadUnreadCountAsync(@NonNull String streamId, int unreadCount, long clientLastReadTime) {
        return RxUtils.makeCompletable(() -> {
            updateThreadUnreadCount(streamId, unreadCount, clientLastReadTime);
        });
    }

    /**
     * Uses the largest ingestion date among the given messages as the new last read time. Example:
     * message dates 100, 250 and 180 give a clientLastReadTime of 250.
     */
    public void updateThreadUnreadCount(@NonNull String streamId, int unreadCount, @NonNull Set<String> messageIds) {
        String query = String.format(
            "SELECT MAX(%s) FROM %s WHERE %s IN (%s)",
            "ingestionDate",
            "messages",
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size())
        );

        Cursor cursor = rawQuery(query, messageIds);

        try {
            if (cursor.moveToFirst()) {
                updateThreadUnreadCount(streamId, unreadCount, cursor.getLong(0));
            }
        } catch (Exception e) {
            Log.e(e, "Error while updating thread unread count");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
    }

    /**
     * Increments inside SQL, so the new count comes from the stored value in one statement without
     * reading it first.
     */
    public void updateThreadIncrementUnreadCount(@NonNull String streamId) {
        String query = String.format(
            "UPDATE %s SET %s = %s + 1 WHERE %s = ?",
            "threads",
            "unreadMessages",
            "unreadMessages",
            "threadId"
        );

        try {
            getDatabase().execSQL(query, new String[]{streamId});
        } catch (Exception e) {
            Log.e(e, "Failed to increment thread unread count");
        }
    }

    @NonNull
    public Completable updateThreadIncrementUnreadCountAsync(@NonNull String streamId) {
        return RxUtils.makeCompletable(() -> updateThreadIncrementUnreadCount(streamId));
    }

    /**
     * Default-table form of the objectID-based replace.
     */
    public void updateAttachmentFileId(@NonNull Attachment attachment) {
        updateAttachmentFileId(attachment, defaultTableSet);
    }

    /**
     * Replaces the stored attachment having the same object ID, keeping its local file,
     * encryption and thumbnail data, and the date and dimensions when the new ones are not set.
     */
    private void updateAttachmentFileId(@NonNull Attachment attachment, @NonNull TableSet set) {
        getDatabase().beginTransaction();
        try {
            Attachment savedAttachment = getAttachmentInternal(attachment.objectId, set);
            if (savedAttachment != null) {
                // copy local data from the saved attachment
                attachment.attachmentFile = savedAttachment.attachmentFile;
                attachment.encrypted = savedAttachment.encrypted;
                attachment.thumbnailHeight = savedAttachment.thumbnailHeight;
                attachment.thumbnailWidth = savedAttachment.thumbnailWidth;
                if (attachment.date == 0) {
                    attachment.date = savedAttachment.date;
                }
                if (attachment.height == 0) {
                    attachment.height = savedAttachment.height;
                }
                if (attachment.width == 0) {
                    attachment.width = savedAttachment.width;
                }

                // Remove the attachment from DB. After that, we create the new attachment below
                removeAttachmentsInternal(savedAttachment.objectId, set);
            }
            // The old row was deleted just above in the same transaction, so one row per objectID
            // remains.
            insertAttachmentInternal(attachment, set);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Update attachment failed");
        }
        getDatabase().endTransaction();
    }

    /**
     * Matches the stored attachment by fileId and messageId; the new row reuses the stored
     * objectID, local file and encryption flag, so lookups by that objectID still find it.
     */
    private void updateAttachment(@NonNull Attachment attachment, @NonNull TableSet set) {
        getDatabase().beginTransaction();

        try {
            Attachment savedAttachment = getAttachment(attachment.fileId, attachment.messageId, set);
            if (savedAttachment != null) {
                attachment.objectId = savedAttachment.objectId;
                attachment.attachmentFile = savedAttachment.attachmentFile;
                attachment.encrypted = savedAttachment.encrypted;
                removeAttachmentsInternal(savedAttachment.objectId, set);
            }

            insertAttachmentInternal(attachment, set);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Update attachment failed");
        }

        getDatabase().endTransaction();
    }

    @Nullable
    public Attachment getAttachment(@NonNull String objectId, boolean isChannel) {
        if (isChannel) {
            return getAttachmentInternal(objectId, channelTableSet);
        } else {
            return getAttachmentInternal(objectId, defaultTableSet);
        }
    }

    @NonNull
    public Observable<Attachment> getAttachmentAsync(@NonNull String objectId, boolean isChannel) {
        return RxUtils.makeObservable((Subscriber<? super Attachment> subscriber) -> {
            subscriber.onNext(getAttachment(objectId, isChannel));
            subscriber.onCompleted();
        });
    }

    @Nullable
    private Attachment getAttachment(@NonNull String fileId, @NonNull String messageId, @NonNull TableSet set) {
        Cursor cursor = null;

        try {
            final String query = "SELECT * FROM " + set.filesTable + " WHERE fileId= ? AND messageId=?";
            cursor = getDatabase().rawQuery(query, new String[]{fileId, messageId});
            if (cursor != null && cursor.moveToFirst()) {
                return CursorConverter.readAttachmentFromDB(cursor);
            }
        } catch (Exception e) {
            Log.e(e, "Failed to get attachment");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Upserts the upload status of a file; getAttachmentsStatus reads true back as 1.
     */
    public void insertAttachmentStatus(@NonNull String fileId, boolean isComplete) {
        getDatabase().beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            cv.put("fileId", fileId);
            cv.put("is_upload_complete", isComplete);
            getDatabase().insertWithOnConflictReplace("attachment_upload_status", null, cv);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to insert attachment status");
        }

        getDatabase().endTransaction();
    }

    @NonNull
    public Map<String, Boolean> getAttachmentsStatus(@NonNull List<String> fileIds) {
        Map<String, Boolean> statuses = new HashMap<>();
        Cursor cursor = null;

        try {
            final String where = String.format(
                "%s IN (%s)",
                "fileId",
                DatabaseUtils.makePlaceholders(fileIds.size())
            );

            cursor = getDatabase().query(
                "attachment_upload_status",
                new String[]{"fileId", "is_upload_complete"},
                where,
                CollectionUtils.toArray(fileIds),
                null,
                null,
                null
            );

            if (cursor.moveToFirst()) {
                do {
                    statuses.put(cursor.getString(0), cursor.getInt(1) == 1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Failed to get attachment status");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return statuses;
    }

    /**
     * Deletes the status rows of all given file ids in one transaction.
     */
    public void clearAttachmentStatus(@NonNull List<String> fileIds) {
        getDatabase().beginTransaction();

        try {
            final String where = String.format(
                "%s IN (%s)",
                "fileId",
                DatabaseUtils.makePlaceholders(fileIds.size())
            );

            getDatabase().delete(
                "attachment_upload_status",
                where,
                CollectionUtils.toArray(fileIds)
            );

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to clear attachment status");
        }

        getDatabase().endTransaction();
    }

    @Nullable
    private Attachment getAttachmentInternal(@NonNull String objectId, @NonNull TableSet set) {
        Cursor cursor = null;

        try {
            final String query = "SELECT * FROM " + set.filesTable + " WHERE objectID = ?";
            cursor = getDatabase().rawQuery(query, new String[]{objectId});
            if (cursor.moveToFirst()) {
                return CursorConverter.readAttachmentFromDB(cursor);
            }
        } catch (Exception e) {
            Log.e(e, "Failed to get attachment");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Delegates to ThreadsTable with the shared handle.
     */
    public long getRotationIdForStream(String streamId) {
        return ThreadsTable.getRotationIdForStream(getDatabase(), streamId);
    }

    /**
     * For a stored stream, updates only its room columns, merges contacts and replaces links in
     * one transaction; otherwise falls back to a full insertStreams write. updateIfExists becomes
     * insertContacts' keepExternalFlag.
     */
    public void insertRoomDetails(StreamData streamData, boolean updateIfExists) {
        if (isStreamExist(streamData.stream.threadId)) {
            getDatabase().beginTransaction();
            try {
                updateRoomDetails(streamData.stream);

                List<Contact> contactList = streamData.getContacts();
                Contact currContact = ContactUtils.getCurrentUserContact();
                // The current user's entry is swapped for the current-user contact from
                // ContactUtils, carrying the incoming entry's isOwner value; only the first match
                // is replaced.
                for (int i = 0; i < contactList.size(); i++) {
                    // set the current users isOwner parameter from the contact list
                    if (contactList.get(i).getUserId().equals(currContact.getUserId())) {
                        currContact.setIsOwner(contactList.get(i).isOwner());
                        contactList.set(i, currContact);
                        break;
                    }
                }

                Contact[] contactsArr = new Contact[contactList.size()];
                insertContacts(contactList.toArray(contactsArr), updateIfExists);
                insertStreamContactLink(streamData.stream, contactList);
                getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(e, "Error insertRoomDetails");
            }
            getDatabase().endTransaction();
        } else {
            insertStreams(Collections.singletonList(streamData));
        }
    }

    /**
     * Updates the room attributes of an existing thread without touching last-message, unread or
     * image columns; muted is written only when non-null.
     */
    private void updateRoomDetails(ConversationThread conversationThread) {
        ContentValues cv = new ContentValues();
        cv.put("title", conversationThread.title);
        cv.put("isOwner", conversationThread.isOwner);
        cv.put("memberCount", conversationThread.memberCount);
        cv.put("publicRoom", conversationThread.publicRoom);
        cv.put("discoverable", conversationThread.discoverable);
        cv.put("crossPod", conversationThread.crossPod);
        cv.put("memberAddUserEnabled", conversationThread.memberAddUserEnabled);
        cv.put("readOnly", conversationThread.readOnly);
        cv.put("active", conversationThread.active);
        cv.put("multiLateralRoom", conversationThread.multiLateralRoom);
        cv.put("disableCopy", conversationThread.copyDisabled);
        cv.put("roomDescription", conversationThread.roomDescription);
        if (conversationThread.muted != null) {
            cv.put("muted", conversationThread.muted);
        }

        getDatabase().update(
            "threads",
            cv,
            "threadId = ?",
            new String[]{conversationThread.threadId}
        );
    }

    /**
     * True when a threads row with this id exists; false when none exists or the check fails.
     */
    private boolean isStreamExist(String streamId) {
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM threads WHERE threadId = ? LIMIT 1", new String[]{streamId});
        try {
            return cursor.moveToFirst();
        } catch (Exception e) {
            Log.e(e, "Error checking if stream exist");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * Removes the user's channel membership rows; the channels themselves stay.
     */
    public void deleteChannelsForUser(@NonNull String userId) {
        try {
            getDatabase().delete(
                "user_channels",
                "userId = ?",
                new String[]{userId}
            );
        } catch (Exception e) {
            Log.e(e, "Failed to delete channels for user");
        }
    }

    /**
     * Deletes one channel message row in a transaction; its link rows and attributes stay.
     */
    public void deleteMessageFromChannel(@NonNull String messageId) {
        getDatabase().beginTransaction();

        try {
            getDatabase().delete(
                "channel_messages",
                "messageId = ? ",
                new String[]{messageId}
            );

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to delete message for channel");
        }

        getDatabase().endTransaction();
    }

    /**
     * Deletes several channel message rows with one IN statement.
     */
    public void deleteMessagesFromChannel(@NonNull List<String> messageIds) {
        getDatabase().beginTransaction();

        try {
            getDatabase().delete(
                "channel_messages",
                "messageId IN (" + DatabaseUtils.makePlaceholders(messageIds.size()) + ")",
                messageIds.toArray(new String[messageIds.size()])
            );

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to delete messages for channel");
        }

        getDatabase().endTransaction();
    }

    /**
     * Removes the channel links of the given message ids, whatever channel they belong to.
     */
    public void deleteMessagesLink(@NonNull List<String> messageIds) {
        getDatabase().beginTransaction();

        try {
            getDatabase().delete(
                "channels_messages_link",
                "messageId IN (" + DatabaseUtils.makePlaceholders(messageIds.size()) + ")",
                messageIds.toArray(new String[messageIds.size()])
            );

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to delete messages link for channel");
        }

        getDatabase().endTransaction();
    }

    /**
     * Stores the channel with its rules and links it to the user, all in one transaction.
     */
    public void insertChannelForUser(@NonNull Channel channel, @NonNull String userId) {
        getDatabase().beginTransaction();

        try {
            insertChannelInternal(channel);

            ContentValues cv = new ContentValues();
            cv.put("userId", userId);
            cv.put("channelId", channel.getChannelId());
            getDatabase().insertWithOnConflictReplace(
                "user_channels",
                null,
                cv
            );

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to insert channel for user");
        }

        getDatabase().endTransaction();
    }

    /**
     * Stores the channel with its rule group and rules in one transaction.
     */
    public void insertChannel(@NonNull Channel channel) {
        getDatabase().beginTransaction();

        try {
            insertChannelInternal(channel);
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to insert channel for user");
        }

        getDatabase().endTransaction();
    }

    /**
     * Channels linked to the user, sorted by name; a null user gives an empty list without any
     * query.
     */
    @NonNull
    public List<Channel> getChannelsForUser(@Nullable String userId) {
        if (userId == null) {
            return new ArrayList<>();
        }

        final String query = "SELECT * FROM channels INNER JOIN user_channels " +
            "ON user_channels.userId = ? AND channels.channelId = user_channels.channelId " +
            "ORDER BY channels.name";

        return readChannelsFromDb(getDatabase().rawQuery(query, new String[]{userId}));
    }

    @NonNull
    public Observable<List<Channel>> getChannelsForUserAsync(@Nullable String userId) {
        return RxUtils.makeObservable((Subscriber<? super List<Channel>> subscriber) -> {
            subscriber.onNext(getChannelsForUser(userId));
            subscriber.onCompleted();
        });
    }

    /**
     * Null when no channel has the id; readChannelsFromDb also loads its rule group and rules.
     */
    @Nullable
    public Channel getChannelForId(@NonNull String channelId) {
        final String query = "SELECT * FROM channels WHERE channelId = ?";

        List<Channel> channel = readChannelsFromDb(getDatabase().rawQuery(query, new String[]{channelId}));

        return channel.isEmpty() ? null : channel.get(0);
    }

    /**
     * Each message is upserted into the channel tables and linked to the channel, all in one
     * transaction.
     */
    public void insertMessagesForChannel(@NonNull List<Message> messages, @NonNull String channelId) {
        getDatabase().beginTransaction();

        try {
            for (Message message : messages) {
                insertMessageInternal(message, channelTableSet);

                ContentValues cv = new ContentValues();
                cv.put("channelId", channelId);
                cv.put("messageId", message.messageId);

                getDatabase().insertWithOnConflictReplace(
                        "channels_messages_link",
                        null,
                        cv
                );
            }

            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Failed to insert messages for channel");
        }

        getDatabase().endTransaction();
    }

    @NonNull
    public Completable insertMessagesForChannelAsync(@NonNull List<Message> messages, @NonNull String channelId) {
        return RxUtils.makeCompletable(() -> {
            insertMessagesForChannel(messages, channelId);
        });
    }

    /**
     * Channel messages in the inclusive ingestionDate range, newest first, at most limit rows; a
     * null bound is sent as "0". With excludeMaestroPosts the MAESTRO version ordinal is filtered
     * out. Each row loads its attributes through separate queries.
     */
    @NonNull
    public List<Message> getMessagesForChannel(
        @NonNull String channelId,
        @Nullable Long fromTimestamp,
        @Nullable Long toTimestamp,
        int limit,
        boolean excludeMaestroPosts
    ) {
        String query = "SELECT a.* FROM " + channelTableSet.getMessageTable() + " AS a INNER JOIN channels_messages_link AS b ON " +
                "b.channelId = ? AND b.messageId = a.messageId " +
                "AND a.ingestionDate >= ? AND a.ingestionDate <= ? ";

        if (excludeMaestroPosts) {
            query += "AND a.version != " + MessageVersion.MAESTRO.ordinal() + " ";
        }

        query += "ORDER BY a.ingestionDate DESC LIMIT ?";

        final String fromTimestampValue = (fromTimestamp != null) ? String.valueOf(fromTimestamp) : "0";
        final String toTimestampValue = (toTimestamp != null) ? String.valueOf(toTimestamp) : "0";

        List<Message> messages = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(query, new String[]{channelId, fromTimestampValue, toTimestampValue, String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                messages.add(readMessageFromDB(cursor, channelTableSet));
            }
        } catch (Exception e) {
            Log.e(e, "Failed to get messages for channel");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return messages;
    }

    @NonNull
    public Observable<List<Message>> getMessagesForChannelAsync(
        @NonNull String channelId,
        @Nullable Long fromTimestamp,
        @Nullable Long toTimestamp,
        int limit,
        boolean excludeMaestroPosts
    ) {
        return RxUtils.makeObservable((Subscriber<? super List<Message>> subscriber) -> {
            subscriber.onNext(getMessagesForChannel(channelId, fromTimestamp, toTimestamp, limit, excludeMaestroPosts));
            subscriber.onCompleted();
        });
    }

    /**
     * Message ids only, with the same range and order as getMessagesForChannel but no row limit.
     */
    @NonNull
    public List<String> getMessagesIdsForChannel(
        @NonNull String channelId,
        @Nullable Long fromTimestamp,
        @Nullable Long toTimestamp
    ) {
        final String query = "SELECT a.messageId FROM " + channelTableSet.getMessageTable() + " AS a INNER JOIN channels_messages_link AS b ON " +
            "b.messageId = a.messageId WHERE b.channelId = ? " +
            "AND a.ingestionDate >= ? AND a.ingestionDate <= ? " +
            "ORDER BY a.ingestionDate DESC";

        final String fromTimestampValue = (fromTimestamp != null) ? String.valueOf(fromTimestamp) : "0";
        final String toTimestampValue = (toTimestamp != null) ? String.valueOf(toTimestamp) : "0";

        List<String> messageIds = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(query, new String[]{channelId, fromTimestampValue, toTimestampValue});
        try {
            while (cursor.moveToNext()) {
                messageIds.add(cursor.getString(cursor.getColumnIndex("messageId")));
            }
        } catch (Exception e) {
            Log.e(e, "Failed to get message ids for channel");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return messageIds;
    }

    /**
     * Exact id lookup in the channel message table, with attributes loaded.
     */
    @Nullable
    public Message getChannelMessageWithId(@NonNull String messageId) {
        final String query = "SELECT * FROM " + channelTableSet.getMessageTable() +
            " WHERE messageId = ?";

        Message message = null;

        Cursor cursor = getDatabase().rawQuery(query, new String[]{messageId});
        try {
            if (cursor.moveToFirst()) {
                message = readMessageFromDB(cursor, channelTableSet);
            }
        } catch (Exception e) {
            Log.e(e, "Failed to get channel message with ID");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return message;
    }

    @NonNull
    public Observable<Message> getChannelMessageWithIdAsync(@NonNull String messageId) {
        return RxUtils.makeObservable((Subscriber<? super Message> subscriber) -> {
            subscriber.onNext(getChannelMessageWithId(messageId));
            subscriber.onCompleted();
        });
    }

    /**
     * Upserts the channel and its rule group, then deletes and reinserts the channel's rules so
     * the stored set matches the channel exactly. Enum fields are stored as ordinals, and a
     * non-null rule group is needed.
     */
    private void insertChannelInternal(Channel channel) {
        ContentValues cv = new ContentValues();
        cv.put("channelId", channel.getChannelId());
        cv.put("creationDate", channel.getCreationDate());
        cv.put("editable", channel.isEditable());
        cv.put("name", channel.getName());
        cv.put("creatorName", channel.getCreatorName());
        cv.put("creatorId", channel.getCreatorId());
        cv.put("searchable", channel.isSearchable());
        getDatabase().insertWithOnConflictReplace("channels", null, cv);

        ContentValues ruleGroupsCv = new ContentValues();
        ruleGroupsCv.put("channelId", channel.getChannelId());
        ruleGroupsCv.put("operator", channel.getRuleGroup().getChannelOperator().ordinal());
        getDatabase().insertWithOnConflictReplace("ruleGroups", null, ruleGroupsCv);

        getDatabase().delete(
            "rules",
            "channelId = ?",
            new String[]{channel.getChannelId()}
        );

        List<ChannelRule> rules = channel.getRuleGroup().getAllRules();
        for (ChannelRule rule : rules) {
            ContentValues rulesCv = new ContentValues();
            rulesCv.put("channelId", channel.getChannelId());
            rulesCv.put("connector", rule.getConnector().ordinal());
            rulesCv.put("creationDate", rule.getCreationDate());
            rulesCv.put("definitionType", rule.getDefinitionType().ordinal());
            rulesCv.put("identifier", rule.getIdentifier());
            rulesCv.put("text", rule.getText());
            getDatabase().insertWithOnConflictReplace("rules", null, rulesCv);
        }
    }

    @NonNull
    private List<Channel> readChannelsFromDb(@NonNull Cursor cursor) {
        List<Channel> channels = new ArrayList<>();
        Map<String, Channel> channelMap = new HashMap<>();

        try {
            while (cursor.moveToNext()) {
                final Channel channel = CursorConverter.readChannelFromDb(cursor);

                channelMap.put(channel.getChannelId(), channel);
                channels.add(channel);
            }

            // No channels means no follow-up queries.
            if (channelMap.isEmpty()) {
                return channels;
            }

            final String placeholders = DatabaseUtils.makePlaceholders(channelMap.size());
            final String ruleGroupsQuery = "SELECT * FROM ruleGroups WHERE channelId IN (" + placeholders + ")";
            final String[] queryArgs = channelMap.keySet().toArray(new String[channelMap.size()]);

            Cursor ruleGroupCursor = getDatabase().rawQuery(ruleGroupsQuery, queryArgs);
            try {
                while (ruleGroupCursor.moveToNext()) {
                    final ChannelRuleGroup channelRuleGroup = CursorConverter.readChannelRuleGroupFromDb(ruleGroupCursor);
                    final String channelId = ruleGroupCursor.getString(ruleGroupCursor.getColumnIndex("channelId"));
                    // The channel id comes from the query's own IN list, so the map holds a
                    // channel for it.
                    channelMap.get(channelId).setRuleGroup(channelRuleGroup);
                }
            } finally {
                CloseableUtils.closeQuietly(ruleGroupCursor);
            }

            final String rulesQuery = "SELECT * FROM rules WHERE channelId IN (" + placeholders + ")";
            Cursor rulesCursor = getDatabase().rawQuery(rulesQuery, queryArgs);
            try {
                while (rulesCursor.moveToNext()) {
                    final ChannelRule channelRule = CursorConverter.readChannelRuleFromDb(rulesCursor);
                    final String channelId = rulesCursor.getString(rulesCursor.getColumnIndex("channelId"));

                    Channel channel = channelMap.get(channelId);
                    // Rules are added to the rule group set from the ruleGroups query above.
                    channel.getRuleGroup().addRule(channelRule);
                }
            } finally {
                CloseableUtils.closeQuietly(rulesCursor);
            }
        } catch (Exception e) {
            Log.e(e, "Failed to read channels from DB");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return channels;
    }

    /**
     * An empty draft body deletes the stored draft instead of saving it; otherwise the body and
     * the quoted message id and type are upserted for the stream.
     */
    public void insertTypedMessage(@NonNull String streamId, @NonNull DraftMessage draftMessage) {
        if (StringUtils.isEmpty(draftMessage.getDraftMessageBody())) {
            deleteTypedMessage(streamId);
        } else {
            ContentValues values = new ContentValues();
            values.put(TypedMessagesTable.COL_THREAD_ID, streamId);
            values.put(TypedMessagesTable.COL_TYPED_MESSAGE, draftMessage.getDraftMessageBody());
            values.put(TypedMessagesTable.COL_ORIGINAL_MESSAGE_ID, draftMessage.getQuoteMessageId());
            values.put(TypedMessagesTable.COL_ORIGINAL_MESSAGE_TYPE, draftMessage.getQuoteMessageType());

            getDatabase().insertWithOnConflictReplace(TypedMessagesTable.TABLE_NAME, null, values);
        }
    }

    @NonNull
    public Completable insertTypedMessageAsync(@NonNull String streamId, @NonNull DraftMessage draftMessage) {
        return RxUtils.makeCompletable(() -> {
            insertTypedMessage(streamId, draftMessage);
        });
    }

    @NonNull
    public DraftMessage getTypedMessage(@NonNull String streamId) {
        String query = String.format("SELECT %s, %s, %s FROM %s WHERE %s = ?",
            TypedMessagesTable.COL_TYPED_MESSAGE,
            TypedMessagesTable.COL_ORIGINAL_MESSAGE_ID,
            TypedMessagesTable.COL_ORIGINAL_MESSAGE_TYPE,
            TypedMessagesTable.TABLE_NAME,
            TypedMessagesTable.COL_THREAD_ID);

        String typedMessage = null;
        String originalMessageId = null;
        String originalMessageType = null;

        Cursor cursor = getDatabase().rawQuery(query, new String[]{streamId});
        try {
            if (cursor.moveToFirst()) {
                typedMessage = cursor.getString(cursor.getColumnIndex(TypedMessagesTable.COL_TYPED_MESSAGE));
                originalMessageId = cursor.getString(cursor.getColumnIndex(TypedMessagesTable.COL_ORIGINAL_MESSAGE_ID));
                originalMessageType = cursor.getString(cursor.getColumnIndex(TypedMessagesTable.COL_ORIGINAL_MESSAGE_TYPE));
            }
        } catch (Exception e) {
            Log.e(e, "Error reading typed message by streamId");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return new DraftMessage(typedMessage, originalMessageId, originalMessageType);
    }

    @NonNull
    public Observable<DraftMessage> getTypedMessageAsync(@NonNull String streamId) {
        return RxUtils.makeObservable((Subscriber<? super DraftMessage> subscriber) -> {
            subscriber.onNext(getTypedMessage(streamId));
            subscriber.onCompleted();
        });
    }

    /**
     * An empty stream id returns without deleting.
     */
    public void deleteTypedMessage(@NonNull String streamId) {
        if (StringUtils.isEmpty(streamId)) {
            return;
        }

        getDatabase().delete(TypedMessagesTable.TABLE_NAME, TypedMessagesTable.COL_THREAD_ID + " = ?", new String[]{streamId});
    }

    @NonNull
    public Completable deleteTypedMessageAsync(@NonNull String streamId) {
        return RxUtils.makeCompletable(() -> {
            deleteTypedMessage(streamId);
        });
    }

    /**
     * Delegates the count increment to NotificationsCountTable with the shared handle.
     */
    public void incrementNotificationsCount(String threadId, String userId, String prettyName) {
        NotificationsCountTable.incrementCount(getDatabase(), threadId, userId, prettyName);
    }

    /**
     * Logs before and after the clear so the start and end of the call appear in the logs.
     */
    public void clearNotificationsCounts() {
        Log.d("clearNotificationsCounts start");
        NotificationsCountTable.clearCounts(getDatabase());
        Log.d("clearNotificationsCounts done");
    }

    @NonNull
    public Completable clearNotificationsCountsAsync() {
        return RxUtils.makeCompletable(this::clearNotificationsCounts);
    }

    /**
     * Delegates to NotificationsCountTable with the shared handle and the message text.
     */
    public Map<String, Integer> getNotificationsCount(String messageText) {
        return NotificationsCountTable.getNotificationsCount(getDatabase(), messageText);
    }

    /**
     * Upserts the notice fields; getLegalNotice reads only the first row.
     */
    public void insertLegalNotice(LegalNotice legalNotice) {
        ContentValues values = new ContentValues();

        values.put("noticeTitle", legalNotice.getNoticeTitle());
        values.put("noticeText", legalNotice.getNoticeText());
        values.put("noticeButton", legalNotice.getNoticeButtonText());
        values.put("noticeType", legalNotice.getNoticeType());

        getDatabase().insertWithOnConflictReplace("legalNotice", null, values);
    }

    /**
     * A null where clause deletes every notice row.
     */
    public void clearLegalNotice() {
        getDatabase().delete("legalNotice", null, null);
    }

    /**
     * Null when no notice is stored; read errors are logged at debug level.
     */
    public LegalNotice getLegalNotice() {
        LegalNotice legalNotice = null;
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM legalNotice", null);
        try {
            if (cursor.moveToFirst()) {
                legalNotice = new LegalNotice();
                legalNotice.setNoticeTitle(cursor.getString(cursor.getColumnIndex("noticeTitle")));
                legalNotice.setNoticeText(cursor.getString(cursor.getColumnIndex("noticeText")));
                legalNotice.setNoticeButtonText(cursor.getString(cursor.getColumnIndex("noticeButton")));
                legalNotice.setNoticeType(cursor.getInt(cursor.getColumnIndex("noticeType")));
            }
        } catch (Exception e) {
            Log.d("Failed to get legal notice");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return legalNotice;
    }

    @Nullable
    public String getMeetingIdForMessage(@NonNull String messageId) {
        final String query = String.format("SELECT %s FROM %s WHERE %s = ?",
            "meeting_id",
            "message_meetings",
            "message_id");

        String meetingId = null;
        Cursor cursor = getDatabase().rawQuery(query, new String[]{messageId});

        try {
            if (cursor.moveToFirst()) {
                meetingId = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(e, "Failed to get meeting ID for message");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return meetingId;
    }

    @NonNull
    private Cursor rawQuery(@NonNull String sql, @Nullable Collection<String> args) {
        return getDatabase().rawQuery(sql, CollectionUtils.toArray(args));
    }

    /**
     * Names of all tables in sqlite_master, with the type bound through a placeholder.
     */
    private List<String> getAllTableNames() {
        String projection = "SELECT tbl_name FROM sqlite_master WHERE type = ? ";
        List<String> rv = new ArrayList<>();

        Cursor cursor = getDatabase().rawQuery(
            projection,
            new String[]{"table"}
        );
        try {
            if (cursor.moveToFirst()) {
                do {
                    rv.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e, "Error get all table names");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }

        return rv;
    }

    /**
     * Empties every table: names are read first, then all rows are deleted in one transaction,
     * while the table structure stays.
     */
    public void deleteAllRows() {
        List<String> tables = getAllTableNames();
        getDatabase().beginTransaction();

        try {
            for (String tableName : tables) {
                getDatabase().delete(tableName, null, null);
            }
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e, "Error drop table");
        }
        getDatabase().endTransaction();
    }

    /**
     * Returns the holder as the interface; all reads and writes go through it.
     */
    private ISQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * Names of the files, messages and entities tables of one message store; the same code paths
     * serve the default and channel sets by taking one of them as an argument.
     */
    public static class TableSet {
        @NonNull
        private final String filesTable;
        @NonNull
        private final String messageTable;
        @NonNull
        private final String entitiesTable;

        public TableSet(
                @NonNull String filesTable,
                @NonNull String messageTable,
                @NonNull String entitiesTable
        ) {
            this.filesTable = filesTable;
            this.messageTable = messageTable;
            this.entitiesTable = entitiesTable;
        }

        @NonNull
        public String getEntitiesTable() {
            return entitiesTable;
        }

        @NonNull
        public String getFilesTable() {
            return filesTable;
        }

        @NonNull
        public String getMessageTable() {
            return messageTable;
        }
    }
}
