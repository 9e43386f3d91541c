/*
 * Shows a chat room's details for the stream id passed in the fragment arguments and lets the
 * room's owner edit and save them, or lets a member leave the room. onCreateView wires the views,
 * builds a details manager and a removal manager for that stream, registers this fragment as their
 * listener and asks for the details; onRoomDetailsLoaded then fills the form and stores the loaded
 * thread in mThread, which every later step uses as its baseline. Saving runs a chain: an
 * emoji-ban check and a profanity check on the description, then the same on the name, then change
 * detection, validation, a progress dialog and the manager call. Deactivate and leave go through
 * tagged confirmation dialogs, and their result callbacks dismiss the shared progress dialog, post
 * a stream update event and close the activity.
 */
package com.torrotra.android.conversation.details;

import android.content.ClipData;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.emoji.EmojiBanChecker;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityChecker;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerDisclaimerGeneratorImpl;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.rooms.create.CreateRoomEFInteractionHandler;
import com.torrotra.android.rtc.MeetingAccessManager;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration;
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Listens to three sources: tagged alert dialog buttons, details load/change/deactivate results
 * from RoomDetailsManager, and user removal results from RemoveFromRoomManager.
 */
public class RoomDetailsFragment extends BaseReactiveFragment
        implements AlertDialogFragment.OnClickListener,
        RoomDetailsManager.IRoomDetailCallback,
        RemoveFromRoomManager.IRemoveFromRoomListener {

    /**
     * Argument key under which newInstance stores the stream id that onCreateView reads back with
     * requireArguments.
     */
    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

    private static final String DIALOG_DEACTIVATE_ROOM = "DIALOG_DEACTIVATE_ROOM";
    /**
     * One tag shared by every progress dialog here, so each result callback can dismiss it by this
     * tag whichever operation started it.
     */
    private static final String DIALOG_UPDATE_PROGRESS = "DIALOG_UPDATE_PROGRESS";
    /**
     * Upper bound on the room name in characters, checked in changeRoomDetails: a 50-character
     * name is sent, a 51-character name shows an alert instead.
     */
    private static final int MAX_ROOM_NAME_LENGTH = 50;
    private static final String DIALOG_LEAVE_ROOM = "DIALOG_LEAVE_ROOM";
    /**
     * Last loaded room state; null until onRoomDetailsLoaded runs, and the reference that the
     * change checks compare the form against.
     */
    private ConversationThread mThread;
    AvatarView mRoomAvatarIv;
    EditText mRoomNameEt;
    EditText mRoomDescEt;
    ImageView mRoomVisibilityIv;
    TextView mRoomActionButton;

    SwitchMaterial mSearchableSwitch;

    SwitchMaterial mChatRoomInviteSwitch;
    TextView mCanFindRoom;
    View mRootView;
    ProfanityViolationView mProfanityViolationView;
    private String      mStreamId;
    private RoomDetailsManager mRoomDetailsManager;
    private RemoveFromRoomManager mRemoveFromRoomManager;
    private CheckedTextView mLinkCopy;
    private View mDialInInfoLayout;

    /**
     * Link from the latest meeting-link lookup; it is what the copy button puts on the clipboard.
     */
    private String meetingLink;
    private RoomDetailsEFInteractionHandler mEFInteractionHandler;

    /**
     * Source of the meeting link requested in initRoomDetails for rooms that are not cross-pod.
     */
    @NonNull
    private final MeetingAccessManager meetingAccessManager = new MeetingAccessManager();

    /**
     * Puts the stream id into the argument bundle so the fragment can read it again after being
     * recreated by the framework.
     */
    public static RoomDetailsFragment newInstance(String streamId) {
        RoomDetailsFragment fragment = new RoomDetailsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STREAM_ID, streamId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_room_details, container, false);
        mRoomAvatarIv = mRootView.findViewById(R.id.room_avatar);
        mRoomNameEt = mRootView.findViewById(R.id.room_name);
        mRoomDescEt = mRootView.findViewById(R.id.room_desc);
        mRoomVisibilityIv = mRootView.findViewById(R.id.room_visibility_icon);
        mRoomActionButton = mRootView.findViewById(R.id.room_action_button);
        mRoomActionButton.setOnClickListener(view -> onActionButtonClick());
        mSearchableSwitch = mRootView.findViewById(R.id.searchable_switch);
        mChatRoomInviteSwitch = mRootView.findViewById(R.id.chatroom_invite_switch);
        mCanFindRoom = mRootView.findViewById(R.id.chatroom_findroom_textview);
        mProfanityViolationView = mRootView.findViewById(R.id.profanity_view);

        mDialInInfoLayout = mRootView.findViewById(R.id.dial_in_info_layout);

        mLinkCopy = mRootView.findViewById(R.id.copy_link_button);
        // Each tap flips the checked state; only the tap that makes it checked copies the link.
        // Example: first tap checks it, shows the copied label and copies; a second tap unchecks
        // it and restores the copy label without copying.
        mLinkCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update copy link button
                mLinkCopy.setChecked(!mLinkCopy.isChecked());
                if (mLinkCopy.isChecked()) {
                    mLinkCopy.setText(R.string.str_room_pref_meeting_link_copied);
                    copyToClipboard(meetingLink);
                } else {
                    mLinkCopy.setText(R.string.str_room_pref_meeting_link_copy);
                }
            }
        });


        // Managers are built from the argument stream id each time the view is created, and the
        // load is requested only after this fragment is registered as listener so the result can
        // reach initRoomDetails.
        mStreamId = requireArguments().getString(EXTRA_STREAM_ID);
        mRoomDetailsManager = new RoomDetailsManager(mStreamId);
        mRoomDetailsManager.addListener(this);
        mRoomDetailsManager.loadRoomDetailsIfMissing();

        mRemoveFromRoomManager = new RemoveFromRoomManager(mStreamId);
        mRemoveFromRoomManager.addListener(this);

        // Both text watchers report to the same profanity violation view, so clearing spans in
        // either field affects that one banner.
        ProfanityViolationView violationView = mRootView.findViewById(R.id.profanity_view);
        mRoomDescEt.addTextChangedListener(new ClearSpanTextWatcher<>(ProfanitySpan.class, violationView));

        violationView = mRootView.findViewById(R.id.profanity_view);
        mRoomNameEt.addTextChangedListener(new ClearSpanTextWatcher<>(ProfanitySpan.class, violationView));
        return mRootView;
    }

    /**
     * A null link only stores null; the dial-in layout and copy button keep whatever visibility
     * they already had.
     */
    private void showMeetingLink(@Nullable String link) {
        meetingLink = link;

        if (meetingLink != null) {
            mDialInInfoLayout.setVisibility(View.VISIBLE);
            mLinkCopy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the link lookup fails; only the copy button is hidden, the dial-in layout is
     * left as it is.
     */
    private void hideMeetingLink() {
        mLinkCopy.setVisibility(View.GONE);
    }

    /**
     * Copy some text to clipboard
     *
     * @param text that should be copied to the clipboard
     */
    private void copyToClipboard(String text) {
        // The app name serves as the clip label; the clip and clipboard come from the core
        // component factory.
        String clipTitle = getString(R.string.app_name);
        ClipData clip =
            BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromPlainText(
                clipTitle,
                text);
        BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(clip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The update item is shown only to a loaded room's owner (see onPrepareOptionsMenu), so
        // mThread is set whenever this path runs, which getProfanityCheckerData needs.
        if (item.getItemId() == R.id.update_room) {
            scanRoomDescriptionForProfanity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First link of the save chain: the name is checked only after the description passes, and
     * saving happens only after the name passes, so a failure at any step stops the save.
     */
    private void scanRoomDescriptionForProfanity() {
        //check emoji ban first

        if (EmojiBanChecker.violatesEmojiBan(mRoomDescEt.getText(), false)) {
            //if violation
           showEmojiBanViolationDialog();
        } else {
            // On failure the marked-up text replaces the description while keeping the cursor, and
            // the banner shows the disclaimer and replaced-word count; the user must press update
            // again.
            ProfanityChecker
                    .getInstance()
                    .check(requireContext(), mRoomDescEt.getText().toString(), new OnProfanityCheckListener() {
                        @Override
                        public void onProfanityCheckSuccess() {
                            mProfanityViolationView.hide();
                            scanRoomNameForProfanities();
                        }

                        @Override
                        public void onProfanityCheckFail(
                                @NonNull Spanned out, @NonNull String disclaimer, int replacedWords) {
                            mProfanityViolationView.show(disclaimer, replacedWords);
                            ViewUtils.setTextKeepingSelection(mRoomDescEt, out);
                        }
                    }, getProfanityCheckerData(), ProfanityCheckerDisclaimerGeneratorImpl.INSTANCE);
        }
    }

    /**
     * Same emoji-ban and profanity steps as for the description, but a pass here leads straight to
     * saveRoomDetails.
     */
    private void scanRoomNameForProfanities() {
        //check emoji ban first
        if (EmojiBanChecker.violatesEmojiBan(mRoomNameEt.getText(), false)) {
            //if violation
            showEmojiBanViolationDialog();
        } else {
            ProfanityChecker
                    .getInstance()
                    .check(requireContext(), mRoomNameEt.getText(), new OnProfanityCheckListener() {
                        @Override
                        public void onProfanityCheckSuccess() {
                            mProfanityViolationView.hide();
                            // Sets the name field to its own current text before saving, which
                            // re-applies it after the check passed.
                            mRoomNameEt.setText(mRoomNameEt.getText());
                            saveRoomDetails();
                        }

                        @Override
                        public void onProfanityCheckFail(
                                @NonNull Spanned out, @NonNull String disclaimer, int replacedWords) {
                            mProfanityViolationView.show(disclaimer, replacedWords);
                            ViewUtils.setTextKeepingSelection(mRoomNameEt, out);
                        }
                    }, getProfanityCheckerData(), ProfanityCheckerDisclaimerGeneratorImpl.INSTANCE);
        }
    }

    public void showEmojiBanViolationDialog() {
        DialogUtil.showEmojiBanViolationDialog(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.update_room);
        if (item != null) {
            // Hidden until details have loaded and for non-owners, since only owners may edit the
            // room.
            item.setVisible(mThread != null && mThread.isOwner);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_room_info, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Fills the whole form from a freshly loaded thread; name and description are editable only
     * for the owner, and the action button label follows the same owner flag.
     */
    private void initRoomDetails(@NonNull ConversationThread thread) {
        mThread = thread;
        // Cross-pod rooms skip the meeting-link lookup, leaving the link views in their layout
        // defaults.
        if (!mThread.crossPod) {
            addSubscription(
                meetingAccessManager.getMeetingLink(thread.threadId)
                    .subscribe(
                        result -> showMeetingLink(result.getString("link")),
                        err -> hideMeetingLink()
                    )
            );
        }

        // set avatar
        mRoomAvatarIv.setConfiguration(
            AvatarUtils.getAvatarConfigurationForThread(thread, AvatarConfiguration.AvatarSize.MEDIUM)
        );
        // set room name
        mRoomNameEt.setText(mThread.title);
        mRoomNameEt.setEnabled(mThread.isOwner);
        // set room desc
        mRoomDescEt.setText(mThread.roomDescription);
        mRoomDescEt.setEnabled(mThread.isOwner);
        // Both loaded values are checked at once, and both callbacks drive the one banner, so its
        // final state depends on whichever check reports last.
        scanRoomDescriptionForProfanity(thread);
        scanRoomTitleForProfanity(thread);

        // set visibility icon
        mRoomVisibilityIv
                .setImageResource(mThread.isPublic() ? R.drawable.ic_room_public : R.drawable.ic_room_private);

        setupSearchableSection(thread);
        setupChatRoomInviteSection(thread);

        // action button
        mRoomActionButton.setText(
                mThread.isOwner ? R.string.str_generic_token_deactivate : R.string.str_room_leave);
    }

    /**
     * Load-time variant that checks the thread's stored description rather than the field; unlike
     * the save chain it never continues to saving.
     */
    private void scanRoomDescriptionForProfanity(@NonNull ConversationThread thread) {
        ProfanityChecker
            .getInstance()
            .check(requireContext(), thread.roomDescription, new OnProfanityCheckListener() {
                @Override
                public void onProfanityCheckSuccess() {
                    mProfanityViolationView.hide();
                }

                @Override
                public void onProfanityCheckFail(
                    @NonNull Spanned out, @NonNull String disclaimer, int replacedWords) {
                    mProfanityViolationView.show(disclaimer, replacedWords);
                    ViewUtils.setTextKeepingSelection(mRoomDescEt, out);
                }
            }, getProfanityCheckerData(), ProfanityCheckerDisclaimerGeneratorImpl.INSTANCE);
    }

    /**
     * Load-time check of the stored title; a failure writes the marked-up title into the name
     * field.
     */
    private void scanRoomTitleForProfanity(@NonNull ConversationThread thread) {
        ProfanityChecker
            .getInstance()
            .check(requireContext(), thread.title, new OnProfanityCheckListener() {
                @Override
                public void onProfanityCheckSuccess() {
                    mProfanityViolationView.hide();
                }

                @Override
                public void onProfanityCheckFail(
                    @NonNull Spanned out, @NonNull String disclaimer, int replacedWords) {
                    mProfanityViolationView.show(disclaimer, replacedWords);
                    ViewUtils.setTextKeepingSelection(mRoomNameEt, out);
                }
            }, getProfanityCheckerData(), ProfanityCheckerDisclaimerGeneratorImpl.INSTANCE);
    }

    /**
     * An unchanged form shows a nothing-changed alert instead of contacting the server.
     */
    private void saveRoomDetails() {
        if (hasRoomDetailsChanged()) {
            changeRoomDetails(false);
        } else {
            DialogUtil.showAlertDialog(this, null, R.string.str_room_nothing_changed);
        }
    }

    /**
     * ignoreEFErrors is false on a normal save and true when the user chose to send anyway from
     * the EF dialog in showEFError.
     */
    private void changeRoomDetails(boolean ignoreEFErrors) {
        ConversationThread toSaveThread = getRoomDetailsToSave();

        // A blank title (empty or only whitespace) is rejected before the length check and before
        // any progress dialog appears.
        if (StringUtils.isBlank(toSaveThread.title)) {
            DialogUtil.showAlertDialog(this, null, R.string.str_room_name_required);
        } else {
            if (toSaveThread.title.length() > MAX_ROOM_NAME_LENGTH) {
                DialogUtil.showAlertDialog(this, null, R.string.str_room_name_max_length);
            } else {
                DialogUtil.showProgressDialog(
                    this, DIALOG_UPDATE_PROGRESS, R.string.str_generic_token_updating);
                mRoomDetailsManager.changeRoomDetails(toSaveThread, ignoreEFErrors);
            }
        }
    }

    @NonNull
    private ConversationThread getRoomDetailsToSave() {
        ConversationThread toSaveThread = new ConversationThread();
        toSaveThread.threadId = mThread.threadId;
        toSaveThread.title = mRoomNameEt.getText().toString();
        toSaveThread.roomDescription = mRoomDescEt.getText().toString();
        // The switches show the inverse of the stored flags, so they are inverted back here: a
        // checked searchable switch saves discoverable as false.
        toSaveThread.discoverable = !mSearchableSwitch.isChecked();
        toSaveThread.memberAddUserEnabled = !mChatRoomInviteSwitch.isChecked();
        toSaveThread.isOwner = mThread.isOwner;

        return toSaveThread;
    }

    private boolean hasRoomDetailsChanged() {
        return (hasRoomNameChanged()
                || hasRoomDescChanged()
                || hasSearchableSwitchFlipped()
                || hasChatRoomInviteSwitchFlipped());
    }

    private boolean hasRoomNameChanged() {
        return !mRoomNameEt.getText().toString().equals(mThread.title);
    }

    private boolean hasRoomDescChanged() {
        return !mRoomDescEt.getText().toString().equals(mThread.roomDescription);
    }

    private boolean hasSearchableSwitchFlipped() {
        // The switch was set to the inverse of discoverable, so equality means the user flipped
        // it. Example: discoverable true puts the switch unchecked; checking it makes both true
        // and counts as a change. Non-owners never count as changed.
        return mThread.isOwner && (mThread.discoverable == mSearchableSwitch.isChecked());
    }

    private boolean hasChatRoomInviteSwitchFlipped() {
        // Same inverted comparison as the searchable switch, applied to memberAddUserEnabled.
        return mThread.isOwner && (mThread.memberAddUserEnabled == mChatRoomInviteSwitch.isChecked());
    }

    /**
     * Only an owner of a non-public room sees the searchable switch; an owner of a public room
     * sees the find-room text instead, and for non-owners that text is left untouched.
     */
    private void setupSearchableSection(@NonNull ConversationThread thread) {
        int visibility = thread.isOwner && !thread.publicRoom ? View.VISIBLE : View.GONE;
        mRootView.findViewById(R.id.searchable_section).setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            mSearchableSwitch.setChecked(!thread.discoverable);
        }

        if (thread.isOwner && thread.publicRoom) {
            mCanFindRoom.setVisibility(View.VISIBLE);
        }
    }

    private void setupChatRoomInviteSection(@NonNull ConversationThread thread) {
        int visibility = thread.isOwner && !thread.publicRoom ? View.VISIBLE : View.GONE;
        mRootView.findViewById(R.id.chatroom_invite_section).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mChatRoomInviteSwitch.setChecked(!thread.memberAddUserEnabled);
            // For multilateral rooms the invite switch still shows the stored state but cannot be
            // changed.
            if (thread.multiLateralRoom) {
                mChatRoomInviteSwitch.setEnabled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The retained instance keeps fields such as the EF handler across configuration changes,
        // while onCreateView still rebuilds views and managers for each new view.
        setRetainInstance(true);
        // Created once per fragment instance and reused for every EF error shown by showEFError.
        mEFInteractionHandler = new RoomDetailsEFInteractionHandler();
    }

    public void onActionButtonClick() {
        // Nothing happens until mThread has loaded. The button label was chosen from the same
        // isOwner flag in initRoomDetails.
        if (mThread == null) {
            return;
        }
        if (mThread.isOwner) {
            showDeactivateConfirmationDialog();
        } else {
            showLeaveRoomConfirmationDialog();
        }
    }

    private void showDeactivateConfirmationDialog() {
        DialogUtil.showAlertDialog(this,
                DIALOG_DEACTIVATE_ROOM,
                getString(R.string.str_room_confirm_deactivation_title),
                getString(R.string.str_room_confirm_deactivation_message, mThread.title),
                android.R.string.ok,
                R.string.str_generic_token_cancel,
                new ParcelUtils.Persistent[0]);
    }

    private void showLeaveRoomConfirmationDialog() {
        DialogUtil.showAlertDialog(this,
            DIALOG_LEAVE_ROOM,
            getString(R.string.str_generic_token_confirm),
            getString(R.string.str_room_confirm_leave_message, mThread.title),
            android.R.string.ok,
            R.string.str_generic_token_cancel,
            new ParcelUtils.Persistent[0]);
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which,
                        @Nullable ParcelUtils.Persistent[] extras) {
        // Dialogs shown without a tag reach this method with a null tag and are ignored; only the
        // positive button starts an action.
        if (tag != null) {
            switch (tag) {
                case DIALOG_DEACTIVATE_ROOM:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DialogUtil.showProgressDialog(this, DIALOG_UPDATE_PROGRESS, R.string.str_generic_token_updating);
                        mRoomDetailsManager.deactivateRoom();
                    }
                    break;
                case DIALOG_LEAVE_ROOM:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DialogUtil.showProgressDialog(
                            this,
                            DIALOG_UPDATE_PROGRESS,
                            R.string.str_generic_token_updating);
                        // Leaving means removing the signed-in user, whose id comes from
                        // DataServer; the result arrives in onUserRemoved or onUserRemoveFailed.
                        mRemoveFromRoomManager.removeUser(DataServer.instance().getUserId());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRoomDetailsLoaded(@NonNull ConversationThread thread) {
        // Every successful load refills the whole form and replaces mThread, which resets the
        // baseline for change detection.
        initRoomDetails(thread);
    }

    @Override
    public void onRoomDetailsFailed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_room_info_fetch_failed);
    }

    @Override
    public void onRoomDeactivated() {
        // Dismiss the progress dialog first, then tell other screens the stream was left before
        // closing the activity.
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        ToastUtils.showToast(requireContext(), getString(R.string.str_room_deactivated), Toast.LENGTH_SHORT);
        postLeaveRoomEvent();
        finishActivity();
    }

    @Override
    public void onRoomDeactivationFailed() {
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        DialogUtil.showAlertDialog(this, null, R.string.str_room_deactivate_failed);
    }

    @Override
    public void onUserRemoveFailed() {
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        DialogUtil.showAlertDialog(this, null, R.string.str_room_leave_failed);
    }

    @Override
    public void onUserRemoved(boolean success, String userId) {
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        ToastUtils.showToast(requireContext(), getString(R.string.str_room_left), Toast.LENGTH_SHORT);
        postLeaveRoomEvent();
        finishActivity();
    }

    /**
     * Posted on the default EventBus so subscribers elsewhere learn that this stream was left.
     */
    private void postLeaveRoomEvent() {
        StreamUpdateEvent event = new StreamUpdateEvent(mStreamId);
        event.left = true;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRoomDetailsChanged() {
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        // mThread is not updated here, so later change checks still compare against the details
        // loaded earlier.
        DialogUtil.showAlertDialog(this, null, R.string.str_room_details_updated);
    }

    @Override
    public void onChangeRoomDetailsFailed(String message, boolean isEfError) {
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        // An EF error message is parsed and shown with its action choices; any other failure shows
        // a generic alert.
        if (isEfError) {
            showEFError(message);
        } else {
            DialogUtil.showAlertDialog(this, null, R.string.str_room_details_update_failed);
        }
    }

    /**
     * Rewrites both fields with the formatting the EF response calls for, then shows a dialog
     * whose button index picks an entry of efActionItems.
     */
    private void showEFError(String message) {
        EFResponse response = BaseEFInteractionHandler.createEFResponse(message);

        Editable title = mRoomNameEt.getText();
        mRoomNameEt.setText(CreateRoomEFInteractionHandler.getFormattedRoomNameForEdit(title, response));

        Editable description = mRoomDescEt.getText();
        mRoomDescEt.setText(CreateRoomEFInteractionHandler.getFormattedRoomDescriptionForEdit(description, response));

        final BaseEFInteractionHandler.EFActionItem[] efActionItems = mEFInteractionHandler.getEFActionItems(response);
        mEFInteractionHandler.showEFCreateRoomDetails(this, response, efActionItems, (dialog, tag, which, extras) -> {
            BaseEFInteractionHandler.EFActionItem efActionItem = efActionItems[which];
            switch (efActionItem.efAction) {
                case IGNORE_AND_SEND:
                    // Sends again with EF errors ignored, going straight to validation and the
                    // manager and skipping the emoji, profanity and change checks.
                    changeRoomDetails(true);
                    break;
                case CANCEL:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        });
    }

    @NonNull
    private ProfanityCheckerData getProfanityCheckerData() {
        // Wraps a snapshot of the current form, not mThread, so the checker sees the text being
        // edited; it needs mThread to be loaded for the thread id.
        StreamData data = new StreamData(getRoomDetailsToSave());
        return ProfanityCheckerData.builder()
                .type(ProfanityCheckerType.ROOM_DETAIL)
                .streamData(data)
                .streamId(data.stream.threadId)
                .build();
    }
}
