/*
 * Builds the dialog message for connection requests from a list of contacts. It picks a single,
 * couple or many string resource by list size, then fills in the first two names and the number of
 * remaining contacts. The result is rendered from HTML.
 */
package com.torrotra.android.formatting;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

public class ConnectionRequestDialogFormatter {
    /**
     * Also the last index of each resource array, which three or more contacts share.
     */
    private final static int INDEX_MANY = 2;

    @StringRes
    private final static int[] ROOM_CONNECTION_STRING_RESOURCES = {R.string.str_room_connection_request_message_single,
            R.string.str_room_connection_request_message_couple, R.string.str_room_connection_request_message_many};

    @StringRes
    private final static int[] ROOM_INCOMING_CONNECTION_STRING_RESOURCES = {R.string.str_room_incoming_connection_request_single,
            R.string.str_room_incoming_connection_request_couple, R.string.str_room_incoming_connection_request_many};

    /**
     * Uses the incoming set. Both outgoing and contact-request messages use the same outgoing set.
     */
    public static CharSequence formatPendingIncomingConnectionDialogMessageForContacts(Context context, List<Contact> contacts) {
        return formatDialogMessageForContacts(context, contacts, ROOM_INCOMING_CONNECTION_STRING_RESOURCES);
    }

    public static CharSequence formatPendingOutgoingConnectionDialogMessageForContacts(Context context, List<Contact> contacts) {
        return formatDialogMessageForContacts(context, contacts, ROOM_CONNECTION_STRING_RESOURCES);
    }

    public static CharSequence formatRequestContactDialogMessageForContacts(Context context, List<Contact> contacts) {
        return formatDialogMessageForContacts(context, contacts, ROOM_CONNECTION_STRING_RESOURCES);
    }

    private static CharSequence formatDialogMessageForContacts(Context context, List<Contact> contacts, @NonNull int[] sourceStringArray) {

        // Sizes 1 and 2 give indexes 0 and 1, and anything larger gives 2. An empty list gives
        // index -1, so callers must pass at least one contact.
        int resId = sourceStringArray[contacts.size() > INDEX_MANY ? INDEX_MANY : contacts.size() - 1];

        // Names are HTML-escaped because the result goes through Html.fromHtml, so markup in a
        // name shows as text.
        String firstContactName = contacts.size() > 0 ? htmlEncode(contacts.get(0).getPrettyName()) : null;
        String secondContactName = contacts.size() > 1 ? htmlEncode(contacts.get(1).getPrettyName()) : null;
        // The third argument counts the contacts after the first two. With 5 contacts the "many"
        // string gets 3.
        return Html.fromHtml(String.format(context.getString(resId), firstContactName, secondContactName, contacts.size() - 2));
    }

    private static String htmlEncode(String text) {
        return text != null ? TextUtils.htmlEncode(text) : null;
    }
}
