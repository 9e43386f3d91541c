/*
 * Base screen for contact lists: subclasses supply the presenter and the row delegate, and this
 * class builds the list and routes a tap on a row to that contact's profile. A tap flows from the
 * adapter's click listener through contactSelected and getContact to showProfile. onCreateView
 * must run before getContact or contactSelected, because it creates the adapter they read.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.modules.ui.core.ViewExtension;

public abstract class ContactListFragment<T extends BasePresenter> extends BaseFragment<T> {

    protected RecyclerView mContactsRecyclerView;
    protected BaseRecyclerViewListDelegatingAdapter<Contact> mContactsAdapter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields survive while
        // the view is rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_peoplesearch, container, false);
        // Assigned before setupRecyclerView, which configures this field.
        mContactsRecyclerView = rootView.findViewById(R.id.search_result);
        setupRecyclerView(rootView);
        return rootView;
    }

    private void setupRecyclerView(@NonNull final View rootView) {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        mContactsRecyclerView.setLayoutManager(linearLayoutManager);
        // Every row uses the subclass's delegate; requireContext throws if the fragment is not
        // attached.
        mContactsAdapter = new SingleRecyclerViewListDelegatingAdapter<>(requireContext(), getAdapterDelegate());
        // The click position is an adapter index, which contactSelected resolves back to a
        // contact.
        mContactsAdapter.setOnItemClickListener((view, position) -> contactSelected(position));
        mContactsRecyclerView.setAdapter(mContactsAdapter);
        ViewExtension.addDivider(mContactsRecyclerView, R.drawable.divider_with_padding);
    }

    /**
     * Called on each view creation to build a new adapter; the returned delegate decides how rows
     * are laid out and bound.
     */
    @NonNull
    public abstract RecyclerViewAdapterDelegate<Contact, ? extends RecyclerViewBaseAdapter.ViewHolder<? extends Contact>> getAdapterDelegate();

    /**
     * Opens the profile screen of the given contact.
     */
    public void showProfile(@NonNull final Contact contact) {
        final Context context = getContext();
        // Skips navigation when the fragment is detached and has no context.
        if (context != null) {
            // The contact's cross-pod flag is passed along with its user id.
            Router.startProfileActivity(context, contact.getUserId(), contact.getCrossPod());
        }
    }

    /**
     * Shows the profile of the contact clicked in the contact list.
     */
    public void contactSelected(int index) {
        final Contact contact = getContact(index);
        if (contact != null) {
            showProfile(contact);
        }
    }

    /**
     * Get the contact at specified index from the contact's list
     */
    @Nullable
    public Contact getContact(final int index) {
        return mContactsAdapter.getItem(index);
    }

}
