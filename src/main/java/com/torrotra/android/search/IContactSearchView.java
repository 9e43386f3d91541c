package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.List;

/**
 * ContactSearchView interface
 */
public interface IContactSearchView extends IBaseView {

    /**
     * Method called when a people search request is finished
     *
     * @param theQueryString The string that was typed by the user and triggered this search
     * @param theContacts    The list of contacts that were found for the search
     */
    void onSearchFinished(@NonNull String theQueryString, @NonNull List<Contact> theContacts, @Nullable ExecutionTrace trace);

    /**
     * Show the profile of the given contact
     *
     * @param theContact the contact to show the profile for
     */
    void showProfile(@NonNull Contact theContact);

    /**
     * Show the conversation for a given stream data
     *
     * @param theStreamData the related data of the conversation
     */
    void showConversation(@NonNull StreamData theStreamData);

    /**
     * {@link IContactSearchView} wrapper.
     */
    final class Proxy extends IBaseView.Proxy<IContactSearchView> implements IContactSearchView {
        @Override
        public void onSearchFinished(@NonNull String theQueryString, @NonNull List<Contact> theContacts, @Nullable ExecutionTrace trace) {
            // Each call is forwarded to the wrapped view through invoke, with the same arguments.
            invoke(view -> view.onSearchFinished(theQueryString, theContacts, trace));
        }

        @Override
        public void showProfile(@NonNull Contact theContact) {
            invoke(view -> view.showProfile(theContact));
        }

        @Override
        public void showConversation(@NonNull StreamData theStreamData) {
            invoke(view -> view.showConversation(theStreamData));
        }

        @NonNull
        @Override
        public IContactSearchView returnThis() {
            // Returns the proxy itself, not a wrapped view, so callers keep going through invoke.
            return this;
        }
    }
}
