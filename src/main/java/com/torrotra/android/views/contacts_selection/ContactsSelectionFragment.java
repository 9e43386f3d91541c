/*
 * Runs a contact picker that pairs a token input field with a list of candidate contacts, and
 * ContactsSelectionPresenter supplies the list. Arguments from getInstance seed the field with
 * preselected contacts and set up a BlockedParticipantHandler, which the list delegate shares.
 * While the fragment is resumed, typing is debounced into presenter searches, and the presenter
 * pushes result lists back through setAdapterItems. Token changes in the field and taps in the
 * list both keep the list's checked state and the registered IOnContactsChangedListener set in
 * step with the field's current tokens.
 */
package com.torrotra.android.views.contacts_selection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.contacts.BlockedParticipantHandler.ConversationCrossPodConfiguration;
import com.torrotra.android.contacts.BlockedParticipantHandler.Mode;
import com.torrotra.android.contacts.ContactSelectionAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;
import com.torrotra.modules.ui.core.ViewExtension;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

public class ContactsSelectionFragment extends BaseFragment<ContactsSelectionPresenter> implements RecyclerViewBaseAdapter.OnItemClickListener, TokenCompleteTextView.TokenListener<Contact>, ContactSelectionAdapterDelegate.IOnContactSelectedListener, IContactsSelectionView {

    /**
     * Bundle keys written by getInstance and read back in onCreateView, so both sides must use
     * these same constants.
     */
    private static final String CONTACTS_KEY = "contacts_key";
    private static final String CROSS_POD_CONFIGURATION = "pod_configuration";
    private static final String BLOCKED_PARTICIPANT_MODE = "blocked_participant_mode";

    private ContactsCompletionView mTokenField;

    private BaseRecyclerViewListDelegatingAdapter<Contact> mAdapter;
    /**
     * Non-null only between onResume and onPause; the null check in onResume relies on onPause
     * resetting it.
     */
    private Subscription mTextDebouncerSubscription;
    /**
     * Preselected contacts taken from the arguments and handed to the presenter on every resume.
     */
    private Contact[] mContacts;
    private ContactSelectionAdapterDelegate mContactAdapterDelegate;
    private BlockedParticipantHandler mBlockedParticipantHandler;

    /**
     * A set, so registering the same listener twice has no effect, and notification order is not
     * defined.
     */
    private Set<IOnContactsChangedListener> mListeners = new HashSet<>();


    public interface IOnContactsChangedListener {
        void onContactAdded(List<Contact> selectedContacts, Contact contact, ConversationCrossPodConfiguration conversationType);

        void onContactRemoved(List<Contact> selectedContacts, Contact contact);
    }

    /**
     * The contacts array must be non-null, because onCreateView reads its length without a check;
     * the mode and configuration are stored as Serializable values.
     */
    public static ContactsSelectionFragment getInstance(@NonNull Contact[] contacts, ConversationCrossPodConfiguration configuration, Mode blockedParticipantMode) {
        ContactsSelectionFragment contactsSelectionFragment = new ContactsSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelableArray(CONTACTS_KEY, contacts);
        args.putSerializable(CROSS_POD_CONFIGURATION, configuration);
        args.putSerializable(BLOCKED_PARTICIPANT_MODE, blockedParticipantMode);
        contactsSelectionFragment.setArguments(args);
        return contactsSelectionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_selction_internal, container, false);

        mTokenField = (ContactsCompletionView) view.findViewById(R.id.contacts_completion);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.contacts_selection_list);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        Mode mode = (Mode) getArguments().getSerializable(BLOCKED_PARTICIPANT_MODE);
        ConversationCrossPodConfiguration crossPodConfig = (ConversationCrossPodConfiguration) getArguments().get(CROSS_POD_CONFIGURATION);

        // Built before the delegate, which takes it in its constructor; getCrossPodConfiguration
        // later reads through it, so it must exist before any token event.
        mBlockedParticipantHandler = new BlockedParticipantHandler(mode);
        mBlockedParticipantHandler.setCrossPodConfiguration(crossPodConfig);


        mContactAdapterDelegate = new ContactSelectionAdapterDelegate(mBlockedParticipantHandler);
        mAdapter = new SingleRecyclerViewListDelegatingAdapter<>(requireContext(), mContactAdapterDelegate);
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);
        ViewExtension.addDivider(list, R.drawable.divider_with_padding);

        mTokenField.setTokenListener(this);

        Parcelable[] objArray = getArguments().getParcelableArray(CONTACTS_KEY);
        // getParcelableArray returns a Parcelable[]; copying into a Contact[] produces a correctly
        // typed array, which a plain cast cannot, and throws ArrayStoreException if any element is
        // not a Contact.
        mContacts = Arrays.copyOf(objArray, objArray.length, Contact[].class);
        for (Contact contact : mContacts) {
            // The token listener was set above, so it is already in place when these asynchronous
            // adds run.
            mTokenField.addObjectAsync(contact);
        }
        mTokenField.requestFocus();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guard keeps a single debounce subscription for each resumed period.
        if (mTextDebouncerSubscription == null) {
            mTextDebouncerSubscription = SearchableDebouncer.debounceTextWatcher(mTokenField).subscribe(charSequence -> {
                // Searches with the field's current completion text, the part still being typed,
                // rather than with the emitted character sequence.
                getPresenter().search(mTokenField.currentCompletionText());
            });
        }

        // The presenter loads defaults only on its first call, so later resumes do not reload the
        // list.
        getPresenter().loadDefaultContacts(mContacts);
    }

    @Override
    public void onPause() {
        super.onPause();

        RxUtils.unsubscribeSafely(mTextDebouncerSubscription);
        // Clearing the field lets the next onResume subscribe again.
        mTextDebouncerSubscription = null;
    }

    @Override
    public void setAdapterItems(@NonNull List<Contact> items) {
        mAdapter.setItems(items);
    }

    @Override
    public void onItemClick(View view, int position) {
        //nothing to be done here
    }

    @Override
    public void onTokenAdded(Contact token) {
        // Checked marks are refreshed before the listeners run, so the list and the listeners both
        // reflect the same token list.
        onContactsChanged();
        for (IOnContactsChangedListener listener : mListeners) {
            listener.onContactAdded(getSelectedContacts(), token, getCrossPodConfiguration());
        }
    }

    @Override
    public void onTokenIgnored(Contact token) {
        // dont do anything here
    }

    @Override
    public void onTokenRemoved(Contact token) {
        onContactsChanged();
        for (IOnContactsChangedListener listener : mListeners) {
            listener.onContactRemoved(getSelectedContacts(), token);
        }
    }

    /**
     * Marks each contact now in the token field as checked in the delegate and redraws the whole
     * list; both additions and removals use it.
     */
    private void onContactsChanged() {
        List<Contact> selectedContacts = mTokenField.getObjects();
        mContactAdapterDelegate.setChecked(selectedContacts);
        mAdapter.notifyDataSetChanged();
    }

    public ConversationCrossPodConfiguration getCrossPodConfiguration() {
        return mBlockedParticipantHandler.getCrossPodConfiguration();
    }

    public void setCrossPodConfiguration(ConversationCrossPodConfiguration configuration) {
        mBlockedParticipantHandler.setCrossPodConfiguration(configuration);
    }

    @Override
    public void onContactSelected(Contact contact) {
        // Turns the typed query into a token for the tapped contact; the listener call is posted
        // to the main looper, so it runs after this callback returns and reads the selection at
        // that later point.
        mTokenField.performCompletion(getPresenter().getQuery(), contact);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IOnContactsChangedListener listener : mListeners) {
                listener.onContactAdded(getSelectedContacts(), contact, getCrossPodConfiguration());
            }
        });
    }

    @Override
    public void onContactDeselected(Contact contact) {
        // Removes the token through the field's asynchronous removal; the listeners are again
        // notified in a posted task rather than inline.
        mTokenField.removeObjectAsync(contact);

        new Handler(Looper.getMainLooper()).post(() -> {
            for (IOnContactsChangedListener listener : mListeners) {
                listener.onContactRemoved(getSelectedContacts(), contact);
            }
        });
    }

    @Override
    public void onDisabledContactSelected(Contact contact, ConversationCrossPodConfiguration crossPodConfig) {
        // Chooses the toast text by configuration: undetermined and cross-pod conversations both
        // get the corporate-policy message, and any other value shows no toast.
        switch (crossPodConfig) {
            case UNDETERMINED_CONVERSATION:
            case XPOD_CONVERSATION:
                ToastUtils.showToast(getContext(), R.string.str_chat_this_user_cannot_be_added_due_to_corporate_policies, 1);
                break;
            case NON_XPOD_CONVERSATION:
                ToastUtils.showToast(getContext(), R.string.str_chat_external_users_cannot_be_added_to_internal_conversations, 1);
                break;
        }
    }

    public List<Contact> getSelectedContacts(){
        return mTokenField.getObjects();
    }

    public void dismissSoftKeyboard() {
        // Uses getContext directly, so this must only be called while the fragment is attached.
        InputMethodManager inputMan = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMan.hideSoftInputFromWindow(mTokenField.getWindowToken(), 0);
    }

    public void removeContact(Contact contact) {
        // Goes through the same asynchronous removal as a list deselection.
        mTokenField.removeObjectAsync(contact);
    }

    public void addOnContactsChangedListener(IOnContactsChangedListener contactsChangedListener) {
        mListeners.add(contactsChangedListener);
    }

    @Nullable
    @Override
    public IPresenterFactory<ContactsSelectionPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    public static class PresenterFactory implements IPresenterFactory<ContactsSelectionPresenter> {
        /**
         * Private constructor, so only the enclosing fragment creates it, in
         * createPresenterFactory; each createPresenter call yields a fresh presenter.
         */
        private PresenterFactory() {}

        @Override
        public ContactsSelectionPresenter createPresenter() {
            return new ContactsSelectionPresenter();
        }
    }
}
