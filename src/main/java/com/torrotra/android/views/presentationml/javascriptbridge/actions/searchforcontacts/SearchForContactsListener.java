/*
 * Result callback for a contact search: onSuccess receives the found contacts, and onError signals
 * failure without details.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

public interface SearchForContactsListener {

    void onSuccess(@NonNull List<Contact> contacts);

    void onError();

}
