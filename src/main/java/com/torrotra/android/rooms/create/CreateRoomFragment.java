/*
 * Drives the room-creation screen: a header with a room-name field, a contact token field and a
 * privacy status, plus a create action in the options menu. Edits, focus changes and token changes
 * in the header are forwarded to the presenter. The presenter answers through the view methods
 * here, which show dialogs, errors and toasts, toggle the create item and hand a created room to
 * the host activity. Header listeners are attached only in onPresenterAdded and detached in
 * onPresenterDestroyed. Results from the settings activity are kept and fed both to the presenter
 * and to the next settings launch.
 */
package com.torrotra.android.rooms.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateRoomFragment extends BaseFragment<CreateRoomPresenter> implements ICreateRoomView, AlertDialogFragment.OnClickListener {

    /**
     * Request code for the settings activity; onActivityResult applies a result only when its code
     * matches this one.
     */
    private static final int CHANGE_ROOM_SETTINGS_CODE = 101;

    /**
     * Tags identify dialogs to DialogUtil; of these three, onClick acts only on the
     * request-connections tag.
     */
    private static final String DIALOG_REQUEST_CONNECTIONS = "DIALOG_REQUEST_CONNECTIONS";
    private static final String DIALOG_PENDING_CONNECTION_REQUEST = "DIALOG_PENDING_CONNECTION_REQUEST";
    private static final String DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST = "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST";

    /**
     * Progress dialogs are shown and later dismissed by tag, so each show/hide pair must use the
     * same constant.
     */
    private static final String DIALOG_CREATING_PROGRESS = "DIALOG_CREATING_PROGRESS";

    private static final String DIALOG_REQUESTING_PROGRESS = "DIALOG_REQUESTING_PROGRESS";

    /**
     * Button indices of the confirmation dialog; they must match the order of the labels array in
     * showRoomConfirmationDialog.
     */
    private static final String CONFIRMATION_ROOM_DIALOG_TAG = "CONFIRMATION_ROOM_DIALOG_TAG";
    private static final int PUBLIC_ROOM_CONFIRMATION_YES = 0;
    private static final int PUBLIC_ROOM_CONFIRMATION_EDIT = 1;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreatedRoom dereferences it
     * without a check.
     */
    private ICreateRoomFragmentListener mListener;

    private CreateRoomHeaderViewHolder mHeaderViewHolder;
    private ProfanityViolationView mProfanityViolationView;

    /**
     * Kept so setCreateEnabled can reach the create item; stays null until onCreateOptionsMenu
     * runs.
     */
    private Menu mMenu;
    private ViewGroup mRootView;
    private CreateRoomEFInteractionHandler mEFInteractionHandler;
    /**
     * Last data returned by the settings activity; its extras seed the next settings launch.
     */
    private Intent mRoomSettingsIntent;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time, with a message naming
        // the context.
        try {
            mListener = (ICreateRoomFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement " + ICreateRoomFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true);
        mEFInteractionHandler = new CreateRoomEFInteractionHandler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = (ViewGroup) inflater.inflate(R.layout.header_create_room, container, false);
        mProfanityViolationView = mRootView.findViewById(R.id.profanity_view);
        mHeaderViewHolder = new CreateRoomHeaderViewHolder(mRootView);
        // The prefix is applied only on a fresh creation, not when the view is recreated from
        // saved state.
        if (savedInstanceState == null) {
            mHeaderViewHolder.tokenField.setPrefix(getContext().getString(R.string.str_room_create_prefix));
        }
        return mRootView;
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();
        // The holder is null once the view is destroyed, so listeners are attached only while a
        // view exists.
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.registerListeners();
        }
    }

    @Override
    public void onPresenterDestroyed() {
        // Listeners are detached before super, so header events no longer reach the presenter that
        // is going away.
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.removeListeners();
        }
        super.onPresenterDestroyed();
    }

    @Override
    public void showExternalRoomConfirmationDialog(boolean allowComment, @NonNull Map<String, String> externalCompanies) {
        // In the external dialog the single option bullet is preceded by a line break and has none
        // after it (prepend true, append false).
        StringBuilder optionsText = new StringBuilder();
        appendBulletPointToBuilder(optionsText, allowComment ? R.string.room_confirmation_options_allow_copy : R.string.room_confirmation_options_not_allow_copy, true, false);
        String roomOptionsText = getString(R.string.external_room_confirmation_options_text, optionsText.toString());

        StringBuilder externalCompanyText = new StringBuilder();
        // Only the map's values are used: each company name is formatted into one entry, and the
        // entries are concatenated in key-set order.
        for (String key : externalCompanies.keySet()) {
            externalCompanyText.append(getString(R.string.external_room_confirmation_companies_format, externalCompanies.get(key)));
        }
        // An empty map leaves the text empty, so the "includes" wrapper sentence is added only
        // when there is at least one company.
        if (externalCompanyText.length() > 0) {
            externalCompanyText = new StringBuilder(getString(R.string.external_room_confirmation_companies_includes, externalCompanyText.toString()));
        }

        String message = getString(R.string.external_room_confirmation_dialog_message,
                externalCompanyText.toString(),
                roomOptionsText);
        showRoomConfirmationDialog(message);
    }

    @Override
    public void showPublicRoomConfirmationDialog(boolean allowGuest, boolean allowComment) {
        StringBuilder optionsText = new StringBuilder();
        // Each bullet here ends with a break (append true), so the copy and messaging options
        // stack on separate lines.
        appendBulletPointToBuilder(optionsText, allowComment ? R.string.room_confirmation_options_allow_copy : R.string.room_confirmation_options_not_allow_copy, false, true);
        appendBulletPointToBuilder(optionsText, allowGuest ? R.string.room_confirmation_option_allow_messaging : R.string.room_confirmation_option_not_allow_messaging, false, true);
        // One extra break is added after the bullets before they are inserted into the options
        // sentence.
        String roomOptionsText = !optionsText.toString().isEmpty() ? getString(R.string.public_room_confirmation_options_text, optionsText.append("<br/>").toString()) : "";
        showRoomConfirmationDialog(getString(R.string.public_room_confirmation_dialog_message, roomOptionsText));
    }

    /**
     * Builds an HTML fragment in this order: an optional leading break, two character references,
     * the string's text, and an optional trailing break. For example, prepend false and append
     * true with text X yields the references, X, then "<br/>".
     */
    private void appendBulletPointToBuilder(@NonNull StringBuilder stringBuilder, @StringRes int stringRes, boolean prepend, boolean append) {
        if (prepend) {
            stringBuilder.append("<br/>");
        }
        stringBuilder.append("&#149 &#32").append(getString(stringRes));
        if (append) {
            stringBuilder.append("<br/>");
        }
    }

    private void showRoomConfirmationDialog(@NonNull String message) {
        // The message is parsed as HTML, so the breaks and references added by
        // appendBulletPointToBuilder render as line layout.
        DialogUtil.showStackedOptionsDialog(this,
                CONFIRMATION_ROOM_DIALOG_TAG,
                getString(R.string.room_confirmation_dialog_title),
                Html.fromHtml(message),
                new String[]{
                        getString(R.string.room_confirmation_dialog_yes),
                        getString(R.string.room_confirmation_dialog_edit)},
                (dialog, tag, which, persistents) -> {
                    // which is the index of the tapped label. Index 0 confirms the creation with
                    // the presenter; index 1 only dismisses, leaving the form open for edits.
                    switch (which) {
                        case PUBLIC_ROOM_CONFIRMATION_YES:
                            getPresenter().onCreateRoomConfirmed();
                            break;
                        case PUBLIC_ROOM_CONFIRMATION_EDIT:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu reference is stored so setCreateEnabled can later change the create item's
        // enabled state.
        inflater.inflate(R.menu.menu_create_room, menu);
        mMenu = menu;
    }


    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // After super runs, the presenter pushes its current enabled state back through
        // setCreateEnabled onto the freshly prepared menu.
        super.onPrepareOptionsMenu(menu);

        // Refresh create enabled state for the menu
        getPresenter().updateCreateEnabledInView();
    }

    @Override
    public void onDestroyView() {
        // Clearing the holder makes later callbacks that check it, such as applyUIState and
        // onPresenterAdded, skip their view work.
        mHeaderViewHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The create item only notifies the presenter, which decides what follows; returning true
        // consumes the selection.
        if (item.getItemId() == R.id.menu_create_room) {
            getPresenter().onCreateRoomClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showRoomNameProfanityViolation(@NonNull Spanned profaneRoomName, @NonNull String profanityWord, int profanityStartIndex) {
        // The banner shows the word and its start index. The field's text is then replaced with
        // the spanned version, keeping the cursor position.
        mProfanityViolationView.show(profanityWord, profanityStartIndex);
        ViewUtils.setTextKeepingSelection(mHeaderViewHolder.roomNameEditText, profaneRoomName);
    }

    @Override
    public void showEmojiBanViolationDialog() {
        DialogUtil.showEmojiBanViolationDialog(getContext());
    }

    @Nullable
    @Override
    public IPresenterFactory<CreateRoomPresenter> createPresenterFactory() {

        // The list stays null when there are no arguments or no contacts extra; the factory and
        // presenter then receive null.
        ArrayList<Contact> preSelectedContacts = null;
        Bundle extras = getArguments();
        if (extras != null) {
            preSelectedContacts = extras.getParcelableArrayList("com.torrotra.android.extra.EXTRA_CONTACTS");
        }
        return new PresenterFactory(preSelectedContacts);
    }

    public boolean onBackPressed() {
        // The presenter decides whether the press is consumed. Focus is cleared only in that case,
        // and the result tells the caller whether default back handling should continue.
        boolean backHandled = getPresenter().onBackPressed();
        if (backHandled) {
            clearFocus();
        }
        return backHandled;
    }

    private void clearFocus() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    @Override
    public void applyUIState(@NonNull UIState uiState) {
        // Presenter updates that arrive after onDestroyView are ignored.
        if (mHeaderViewHolder == null) {
            return;
        }
        switch (uiState) {
            // With the contact field focused, the host activity is asked to show the contact list
            // with the current tokens and the presenter's cross-pod configuration.
            case CONTACT_LIST_FOCUSED:
                if (mHeaderViewHolder.tokenField != null) {
                    ((ICreateRoomFragmentListener) getActivity()).showContactsList(mHeaderViewHolder.tokenField.getObjects(), getPresenter().getPodConfiguration());
                }
                break;
            // The default and room-name states both only make the room-name group visible; this
            // class never hides the group.
            case DEFAULT:
            case ROOM_NAME_FOCUSED:
                if (mHeaderViewHolder.roomNameGroup != null) {
                    mHeaderViewHolder.roomNameGroup.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void showCreatingRoomDialog() {
        DialogUtil.showProgressDialog(this, DIALOG_CREATING_PROGRESS, R.string.str_room_creating_message);
    }

    @Override
    public void hideCreatingRoomDialog() {
        // Dismisses by the same tag that showCreatingRoomDialog used.
        DialogUtil.dismissDialog(getFragmentManager(), DIALOG_CREATING_PROGRESS);
    }

    @Override
    public void showCreateRoomError(@Nullable String userMessage, boolean isInline) {
        // Inline errors go through the EF flow on the room-name field; all other errors open a
        // plain alert.
        if (isInline) {
            showEFError(userMessage);
        } else {
            // show the given message if available else a generic message
            DialogUtil.showAlertDialog(this, null, null,
                    userMessage == null ? getString(R.string.str_room_create_error) : userMessage);
        }
    }

    @Override
    public void showPendingConnectionDialog(@NonNull List<Contact> pendingConnections) {
        DialogUtil.showPendingIncomingConnectionDialog(this, DIALOG_PENDING_CONNECTION_REQUEST, pendingConnections);
    }

    @Override
    public void showPendingOutgoingConnectionDialog(@NonNull List<Contact> pendingConnections) {
        DialogUtil.showPendingOutgoingConnectionDialog(this, DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST, pendingConnections);
    }

    @Override
    public void showRequestConnectionDialog(@NonNull List<Contact> contacts) {
        DialogUtil.showRequestConnectionDialog(this, DIALOG_REQUEST_CONNECTIONS, contacts);
    }

    @Override
    public void showRequestingConnectionsDialog() {
        DialogUtil.showProgressDialog(this, DIALOG_REQUESTING_PROGRESS, R.string.str_room_connection_request_sending_message);
    }

    @Override
    public void hideRequestingConnectionsDialog() {
        DialogUtil.dismissDialog(getFragmentManager(), DIALOG_REQUESTING_PROGRESS);
    }

    @Override
    public void showConnectionRequestsSentDialog(int count) {
        // count chooses the plural form and is also the format argument. For example, 3 uses the
        // form for 3 and inserts "3".
        String message = getResources().getQuantityString(R.plurals.connection_request_sent_message, count, count);
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void showConnectionRequestsFailedError(int count, boolean retry) {
        // Only a count of exactly 1 uses the singular text; any other count, including 0, uses the
        // plural text.
        String message = count == 1 ? getString(R.string.str_room_connection_request_failed_single)
                : getString(R.string.str_room_connection_request_failed_many);
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void setSelectedContacts(@NonNull List<Contact> contacts) {
        // Clears the field and then queues each contact for async addition, so the field ends up
        // holding exactly the given list.
        mHeaderViewHolder.tokenField.clearAsync();
        for (Contact contact : contacts) {
            mHeaderViewHolder.tokenField.addObjectAsync(contact);
        }
    }

    @Override
    public void setCreateEnabled(boolean enabled) {
        // A call that comes before the menu exists is dropped; onPrepareOptionsMenu re-applies the
        // state once the menu is created.
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_create_room).setEnabled(enabled);
        }
    }

    @Override
    public void onCreatedRoom(@NonNull StreamData streamData) {
        // The created stream is handed straight to the host activity.
        mListener.onCreatedRoom(streamData);
    }

    // region AlertDialogFragment.OnClickListener

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] persistents) {
        // Only the request-connections dialog has click handling here; clicks from any other tag
        // fall through.
        switch (tag) {
            case DIALOG_REQUEST_CONNECTIONS:
                // The request goes out only for the positive button with at least one persistent.
                // The first persistent's value is cast to the list of contacts to request.
                if (which == DialogInterface.BUTTON_POSITIVE && persistents != null && persistents.length > 0) {
                    List<Contact> contacts = (List<Contact>) persistents[0].getValue();
                    getPresenter().requestConnections(contacts);
                }
                break;
            default:
                break;
        }
    }

    // endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any result for the settings request that carries data is
        // applied. Other request codes, or a result without data, go to super.
        if (requestCode == CHANGE_ROOM_SETTINGS_CODE && data != null) {
            mRoomSettingsIntent = data;
            // If the private extra is missing, the default false shows the room as public.
            mHeaderViewHolder.updateRoomDetailsStatus(data.getBooleanExtra("EXTRA_ROOM_PRIVATE", false));
            getPresenter().updateRoomSettings(mRoomSettingsIntent);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Contract the host activity must implement, enforced in onAttach.
     */
    public interface ICreateRoomFragmentListener {
        void showContactsList(List<Contact> selectedContacts, BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration);

        void onCreatedRoom(StreamData streamData);
    }

    /**
     * Wraps the header views and turns their events into presenter calls. It is an inner class, so
     * it uses the fragment's presenter and fields.
     */
    public class CreateRoomHeaderViewHolder implements TokenCompleteTextView.TokenListener<Contact>, ContactsCompletionView.ContactsCompletionViewListener {

        ViewGroup roomNameGroup;
        EditText roomNameEditText;
        ImageView privacyStatusIcon;
        TextView privacyStatusTv;
        TextView mChangeRoomSettings;
        ContactsCompletionView tokenField;
        /**
         * Only afterTextChanged does work: it sends the full current text to the presenter after
         * every edit.
         */
        TextWatcher mRoomNameTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onRoomNameTextChanged(s);
            }

        };
        /**
         * The two span watchers are created in registerListeners, so they are null until the
         * presenter is first added.
         */
        TextWatcher mRoomNameProfanityTextWatcher;
        ClearSpanTextWatcher mRoomNameEFTextWatcher;

        /**
         * Focuses the room-name field and opens the keyboard on it, and starts with the private
         * status until settings say otherwise.
         */
        public CreateRoomHeaderViewHolder(@NonNull View rootView) {
            roomNameGroup = rootView.findViewById(R.id.create_room_name);
            roomNameEditText = rootView.findViewById(R.id.room_name_edit_text);
            roomNameEditText.requestFocus();
            tokenField = rootView.findViewById(R.id.contacts_completion);
            privacyStatusTv = rootView.findViewById(R.id.privacy_status);
            mChangeRoomSettings = rootView.findViewById(R.id.change_room_settings);
            tokenField.allowCollapse(false);
            tokenField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.None);
            AndroidUtils.showKeyboard(roomNameEditText);
            updateRoomDetailsStatus(true);
        }

        private void registerListeners() {
            // The EF watcher clears EF spans. The profanity watcher clears profanity spans and is
            // bound to the violation banner.
            mRoomNameEFTextWatcher = new ClearSpanTextWatcher<>(EFSpan.class, null);
            // Looks the banner up again by the same id that onCreateView used for
            // mProfanityViolationView.
            mRoomNameProfanityTextWatcher = new ClearSpanTextWatcher<>(ProfanitySpan.class, (ProfanityViolationView) mRootView.findViewById(R.id.profanity_view));

            // Method references bind the holder's own handlers, so focus and DONE actions route
            // through onRoomNameFocusChanged and onRoomNameEditorAction.
            roomNameEditText.setOnFocusChangeListener(CreateRoomHeaderViewHolder.this::onRoomNameFocusChanged);
            roomNameEditText.addTextChangedListener(mRoomNameTextWatcher);
            roomNameEditText.addTextChangedListener(mRoomNameProfanityTextWatcher);
            roomNameEditText.addTextChangedListener(mRoomNameEFTextWatcher);
            roomNameEditText.setOnEditorActionListener(CreateRoomHeaderViewHolder.this::onRoomNameEditorAction);
            mChangeRoomSettings.setOnClickListener(view -> onChangeRoomSettingClick());
            tokenField.setTokenListener(CreateRoomHeaderViewHolder.this);
            tokenField.setContactsCompletionViewListener(CreateRoomHeaderViewHolder.this);
            // Gaining focus on the contact field puts the presenter in the contact-list state;
            // losing it clears the presenter's focus state.
            tokenField.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    getPresenter().setContactListFocused();
                } else {
                    getPresenter().clearFocus();
                }
            });
        }

        /**
         * Mirrors registerListeners. The watchers are removed by the same instances that were
         * added, which is why they are held in fields.
         */
        private void removeListeners() {
            roomNameEditText.setOnFocusChangeListener(null);
            roomNameEditText.removeTextChangedListener(mRoomNameTextWatcher);
            roomNameEditText.removeTextChangedListener(mRoomNameProfanityTextWatcher);
            roomNameEditText.removeTextChangedListener(mRoomNameEFTextWatcher);
            mChangeRoomSettings.setOnClickListener(null);
            tokenField.setTokenListener(null);
            tokenField.setContactsCompletionViewListener(null);
            tokenField.setOnFocusChangeListener(null);
        }

        private void updateRoomDetailsStatus(boolean isPrivate) {
            // The selected state follows the privacy flag, so any state-based styling on the label
            // can tell private from public.
            privacyStatusTv.setText(isPrivate ? R.string.str_room_private : R.string.str_room_public);
            privacyStatusTv.setSelected(isPrivate);
        }

        // region Event handlers

        public void onRoomNameFocusChanged(@NonNull View v, boolean hasFocus) {
            // Room-name focus is mirrored into the presenter, the same way the contact field's
            // focus listener reports its focus.
            if (hasFocus) {
                getPresenter().setRoomNameFocused();
            } else {
                getPresenter().clearFocus();
            }
        }

        public void onRoomNameTextChanged(@NonNull CharSequence s) {
            getPresenter().setRoomName(s.toString());
        }

        /**
         * DONE hides the keyboard and clears focus, which fires the focus listener and so
         * presenter.clearFocus; true consumes the action. Any other action returns false for
         * default handling.
         */
        public boolean onRoomNameEditorAction(@NonNull TextView v, int actionId, @NonNull KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AndroidUtils.hideKeyboard(v);
                v.clearFocus();
                return true;
            }
            return false;
        }

        /**
         * On the first launch there are no stored extras and the settings screen opens empty.
         * Later launches copy the previous result and add the presenter's current cross-pod flag.
         */
        public void onChangeRoomSettingClick() {
            Intent intent = new Intent(getContext(), CreateRoomSettingsActivity.class);
            if (mRoomSettingsIntent != null && mRoomSettingsIntent.getExtras() != null) {
                intent.putExtras(mRoomSettingsIntent.getExtras());
                RoomSettingsIntentWrapper.setExternalContactSelected(intent, getPresenter().isConversationCrossPod());
            }
            IntentUtils.startActivityForResultSafely(CreateRoomFragment.this, intent, CHANGE_ROOM_SETTINGS_CODE);
            // The slide-up transition is set after the start call, so it applies to the settings
            // activity that was just launched.
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
        }

        /**
         * Only the EF watcher is reset; showEFError calls this before it replaces the room-name
         * text.
         */
        public void resetTextWatchers() {
            mRoomNameEFTextWatcher.reset(roomNameEditText);
        }

        // endregion

        // region TokenCompleteTextView.TokenListener

        @Override
        public void onTokenAdded(Contact token) {
            // Token additions and removals in the field are mirrored one for one into the
            // presenter's selection.
            getPresenter().selectContact(token);
        }

        @Override
        public void onTokenRemoved(Contact token) {
            getPresenter().deselectContact(token);
        }

        /**
         * Ignored tokens are not reported to the presenter.
         */
        @Override
        public void onTokenIgnored(Contact token) {

        }

        // endregion

        // region ContactsCompletionViewListener

        @Override
        public void onEditorAction(TextView v, int actionId, KeyEvent event) {
            // An editor action on the contact field is handled as a back press, so the presenter
            // may consume it and the focus is then cleared.
            onBackPressed();
        }

        // endregion
    }

    // region Error Handling

    private void showEFError(@Nullable String userMessage) {
        // The EF watcher is reset before the room name is replaced with text formatted from the
        // error response.
        mHeaderViewHolder.resetTextWatchers();
        // The response is built from the user message alone, and the same response drives both the
        // formatted name and the dialog's action items.
        EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(userMessage);
        mHeaderViewHolder.roomNameEditText.setText(CreateRoomEFInteractionHandler.getFormattedRoomNameForEdit(mHeaderViewHolder.roomNameEditText.getText(), efResponse));

        // The dialog's which value indexes this array, so the order of the action items determines
        // what each button does.
        final BaseEFInteractionHandler.EFActionItem[] actionItems = mEFInteractionHandler.getEFActionItems(efResponse);
        mEFInteractionHandler.showEFCreateRoomDetails(this, efResponse, actionItems,
                (dialog, tag, which, params) -> {
                    BaseEFInteractionHandler.EFActionItem efActionItem = actionItems[which];
                    switch (efActionItem.efAction) {
                        // Actions other than these two do nothing when tapped.
                        case IGNORE_AND_SEND:
                            // ignore the message and retry
                            getPresenter().createRoom(true);
                            break;
                        case CANCEL:
                            // simply dismiss and do nothing.
                            dialog.dismiss();
                            break;
                    }
                });
    }
    // endregion

    public static class PresenterFactory implements IPresenterFactory<CreateRoomPresenter> {

        @Nullable
        private final List<Contact> mPreSelectedContacts;

        public PresenterFactory(@Nullable List<Contact> preSelectedContacts) {
            mPreSelectedContacts = preSelectedContacts;
        }

        @Override
        public CreateRoomPresenter createPresenter() {
            return new CreateRoomPresenter(mPreSelectedContacts);
        }
    }

}
