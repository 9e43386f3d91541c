/*
 * Supplies the contact list for the selection view, either the default IM contacts or
 * people-search results. loadDefaultContacts fetches the IM contacts once, prepends preselected
 * contacts that are missing from them, and asks ContactInfoUpdateManager to refresh all their ids.
 * search either starts an asynchronous people search or shows the default list again. Results
 * reach the view through the proxy passed to the base presenter.
 */
package com.torrotra.android.views.contacts_selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.search.ContactInfoUpdateManager;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ContactsSelectionPresenter extends BasePresenter<IContactsSelectionView> implements ContactInfoUpdateManager.IContactsUpdateInfoListener, ContactSearchManager.IContactSearchListener {

    /**
     * Latest query passed to search; search results for any other query are dropped.
     */
    private String mQuery;

    private List<com.torrotra.android.core.api.coreObjects.Contact> mImContacts;

    private ContactSearchManager mContactSearchManager = new ContactSearchManager();
    private ContactInfoUpdateManager mContactInfoUpdateManager;

    public ContactsSelectionPresenter() {
        super(new IContactsSelectionView.Proxy());
        mContactSearchManager.addListener(this);

        mContactInfoUpdateManager = new ContactInfoUpdateManager();
        mContactInfoUpdateManager.addListener(this);
    }

    public void search(@Nullable String query) {
        mQuery = query;
        // Once searching starts, a pending contact-info update can no longer replace the list
        // shown.
        mContactInfoUpdateManager.removeListener(this);

        // A null or empty query skips the search and shows the default list again.
        if (StringUtils.isNotEmpty(query)) {
            mContactSearchManager.peopleSearchV2(mQuery, false, true);
        } else {
            getView().setAdapterItems(mImContacts);
        }
    }

    public void loadDefaultContacts(@NonNull Contact[] contacts) {
        // Runs only once; for example, IM contacts [A,B] with preselected [C,D,A] give [D,C,A,B],
        // since each missing contact is inserted at index 0 and A is skipped.
        if (mImContacts == null) {
            mImContacts = DataServer.instance().getIMContacts(true);

            for (Contact selectedContact : contacts) {
                if (!containsUserId(mImContacts, selectedContact)) {
                    mImContacts.add(0, selectedContact);
                }
            }

            List<String> ids = new ArrayList<>();
            for (Contact c : mImContacts) {
                ids.add(c.getUserId());
            }

            mContactInfoUpdateManager.updateContactInfo(ids);
            getView().setAdapterItems(mImContacts);
        }
    }

    /**
     * Whether the currently loaded contacts list contains a contact with the given user ID.
     */
    private boolean containsUserId(@NonNull List<Contact> contacts, @NonNull Contact user) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getUserId().equals(user.getUserId())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onContactsUpdateSuccess(@NonNull List<Contact> contacts) {
        // An empty update result is ignored, keeping the current list.
        if (contacts.size() > 0) {
            mImContacts = contacts;
            getView().setAdapterItems(mImContacts);
        }
    }

    @Override
    public void onContactsUpdateFailed() {
        // On failure the existing list is shown again unchanged.
        getView().setAdapterItems(mImContacts);
    }

    @Override
    public void onSearchFinished(@NonNull String query, @NonNull List<Contact> peopleSearchV2Contacts, @Nullable ExecutionTrace trace) {
        mContactInfoUpdateManager.removeListener(this);

        // Check if the query is the same as when we started (So we don't return the old one)
        if (query.equals(mQuery)) {
            getView().setAdapterItems(peopleSearchV2Contacts);
        }
    }

    @Nullable
    public String getQuery() {
        return mQuery;
    }
}
