/*
 * Wraps a conversation thread and its participant list for display and for generic search
 * listings. Most display values come from the thread. An IM title comes from the other
 * participants, and a two-person sub-header comes from the other contact. Equality checks the
 * hidden flag, the thread and the contacts in order.
 */
package com.torrotra.android.core.api.coreObjects;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.utils.generic_search.IGenericItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StreamData implements IGenericItem, Serializable {
    public boolean hidden;

    /**
     * Grows only through the add methods and is never replaced, so lists returned by getContacts()
     * keep reflecting later additions.
     */
    @NonNull
    private final List<Contact> contacts = new ArrayList<>();

    @NonNull
    public ConversationThread stream;

    public StreamData(@NonNull ConversationThread stream) {
        this.stream = stream;
    }

    /**
     * Starts with an empty thread so that stream is never null; the thread can be replaced later
     * through setStream.
     */
    public StreamData() {
        this(new ConversationThread());
    }

    /**
     * @return the title of the thread if it is a MIM or room;
     *         If it is an IM, return the name of other contact in the room;
     */
    @kotlin.Deprecated(message = "This does not take alias or secure alias into account. Use UiNameBridge.toUiName() "
            + "instead.")
    @NonNull
    public String getTitle() {
        if (stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            return ServerStreamConverter.getImName(getContacts(true));
        } else {
            return stream.title;
        }
    }

    public void addContact(@NonNull Contact contact) {
        contacts.add(contact);
    }

    public void addContacts(@NonNull List<Contact> newContacts) {
        contacts.addAll(newContacts);
    }

    @NonNull
    public List<Contact> getContacts(boolean excludeCurrentUser) {
        if (excludeCurrentUser) {
            return removeCurrentUser(contacts);
        } else {
            return getContacts();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof StreamData)) {
            return false;
        }

        StreamData other = (StreamData) o;

        if (hidden != other.hidden) {
            return false;
        }

        if (!stream.equals(other.stream)) {
            return false;
        }


        // Contacts are compared element by element. hashCode uses only stream, which keeps it
        // consistent with equals.
        if (!contacts.equals(other.contacts)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return stream.hashCode();
    }

    @Override
    public final String getId() {
        return stream.threadId;
    }

    @Override
    public String getHeader(@NonNull Context context) {
        return UiNameBridge.toDisplayNameWithActualName(this);
    }

    @Override
    public String getSubHeader() {
        // Only a conversation with exactly two contacts shows the other person's sub-header. If
        // both contacts are marked as the current user, it falls back to the member count. For
        // example, three contacts with memberCount 3 give the plural members string for 3.
        if (contacts.size() == 2) {
            for (Contact contact: contacts) {
                if (!contact.isCurrentUser()) {
                    return contact.getSubHeader();
                }
            }
        }

        return BaseApp.getContext().getResources()
                .getQuantityString(R.plurals.members, stream.memberCount, stream.memberCount);
    }

    @Override
    public String getThumbnail() {
        return null;
    }

    @Override
    public boolean getCrossPod() {
        return stream.crossPod;
    }

    public void setStream(@NonNull ConversationThread stream){
        this.stream = stream;
    }

    @Override
    public String toString() {
        return JsonConverter.convertMapToJson(this);
    }

    @NonNull
    private static List<Contact> removeCurrentUser(@NonNull List<Contact> original) {
        List<Contact> results = new ArrayList<>();
        for (Contact contact : original) {
            if (!contact.isCurrentUser()) {
                results.add(contact);
            }
        }

        return results;
    }

    @NonNull
    public ContentKeyType getContentKeyType() {
        // The key type depends only on the thread type.
        return ContentKeyType.fromThreadType(stream.type);
    }

    @NonNull
    public List<Contact> getContacts() {
        return contacts;
    }

    @NonNull
    public ConversationThread getStream() {
        return stream;
    }
}
