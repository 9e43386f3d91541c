/*
 * Drives the profile screen for one user id: it loads the contact through ProfileManager at
 * construction and on each refresh. onReceivedContact then starts the follow and connection
 * lookups for other users, or the virtual phone number lookup for one's own profile. Connection
 * results set mConnectionStatus, which together with the contact's cross-pod flag decides whether
 * the profile buttons and the chat interface show, and starting a chat passes entitlement checks
 * before CreateStreamManager creates the stream. For federation contacts, company, email and phone
 * are replaced from a federation search run on the IO scheduler and delivered on the UI scheduler.
 * mContact and mShowingChatInterface are kept so takeView can restore a newly attached view.
 */
package com.torrotra.android.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.conversation.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.profile.details.ProfileDetailsFieldType;
import com.torrotra.android.profile.details.ProfileDetailsView;
import com.torrotra.android.profile.followinfo.FollowInfoManager;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxSingleKt;
import com.torrotra.modules.domain.FederationContact;
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.usecase.CanCopyUseCase;
import com.torrotra.modules.usecase.CanEditContactUseCase;
import com.torrotra.modules.usecase.GetVirtualPhoneNumberUseCase;
import com.torrotra.modules.usecase.IsFederationContactUseCase;
import com.torrotra.modules.usecase.SearchFederationContactsUseCase;
import com.torrotra.modules.usecase.di.UseCases;

import java.io.File;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.functions.Action0;

public class ProfilePresenter extends BaseReactivePresenter<IProfileView>
        implements ProfileManager.IProfileManagerListener, CreateStreamManager.ICreateStreamManagerListener,
        ConnectionsManager.IConnectionsManagerListener, FollowInfoManager.IFollowInfoManagerListener {
    private FollowInfoManager mFollowInfoManager;
    private ProfileManager mProfileManager;
    private ConnectionsManager mConnectionsManager;
    private CreateStreamManager mCreateStreamManager;
    /**
     * Null until onReceivedConnections sets it; startChat treats null like any status other than
     * Accepted.
     */
    private RequestedConnection.Type mConnectionStatus;
    private String mUserId;
    private Contact mContact;
    /**
     * Fixed in the constructor by comparing the profile id with DataServer's current user id.
     */
    private boolean mIsMyProfile;
    /**
     * Set when the chat interface is shown so takeView can show it again on a reattached view; it
     * is set to false only in the constructor.
     */
    private boolean mShowingChatInterface;
    /**
     * After a search with no match this holds a placeholder whose fields are mostly null.
     */
    private FederationContact mFederationContact;
    /**
     * Set only for federation contacts in onReceivedContact; while it is null
     * canEditFederationContact returns false.
     */
    private FederationExternalNetwork mExternalNetwork;
    /**
     * Stays empty until the lookup returns a non-empty number; returned for VIRTUAL_PHONE by
     * handleRawValueOfProfile.
     */
    private String mVirtualPhoneNumber = "";

    public ProfilePresenter(@NonNull String userId) {
        super(new IProfileView.Proxy());
        mUserId = userId;
        // Any mismatch, including a missing current user id, leaves mIsMyProfile false.
        if (StringUtils.contentEquals(DataServer.instance().getUserId(), mUserId)) {
            mIsMyProfile = true;
        }

        mProfileManager = new ProfileManager();
        mFollowInfoManager = new FollowInfoManager();
        mConnectionsManager = new ConnectionsManager();
        mCreateStreamManager = new CreateStreamManager();

        mConnectionsManager.addListener(this);
        // The listener is registered before retrieveContact so the result can reach
        // onReceivedContact.
        mProfileManager.addListener(this);
        mProfileManager.retrieveContact(mUserId);

        mCreateStreamManager.addListener(this);

        mFollowInfoManager.addListener(this);

        mShowingChatInterface = false;
    }

    public void photoFromGallery() {
        getView().showImagePicker();
    }

    public void photoFromCamera() {
        getView().showCamera();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Detaches from the connections, profile and stream managers so later responses stop
        // calling this presenter.
        mConnectionsManager.removeListener(this);
        mProfileManager.removeListener(this);
        mCreateStreamManager.removeListener(this);
    }

    @Override
    public void takeView(@NonNull IProfileView view) {
        super.takeView(view);
        // Data may have arrived before a view was attached, so the cached contact and chat state
        // are pushed to the new view here.
        if (mContact != null) {
            getView().updateUserInfo(mContact);
            updateUserProfileButtonsVisibility();
        }
        if (mShowingChatInterface) {
            getView().showChatInterface();
        }
    }

    public boolean canUpdateAvatar() {
        boolean isPhotoPickerAllowed = BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().photoPicker();
        // All three must hold: the app policy allows the photo picker, a contact is loaded, and
        // that contact allows avatar updates.
        return mContact != null && mContact.canUpdateAvatar() && isPhotoPickerAllowed;
    }

    public void makeConnectionRequest() {
        mConnectionsManager.makeConnectionRequest(mUserId);
    }

    public void startChat() {
        // Only an Accepted connection starts a chat; any other status, including null, shows the
        // connect request interface instead.
        if (mConnectionStatus == RequestedConnection.Type.Accepted) {
            startIMIfAllowedByEntitlements(mUserId, () -> {
                // The contact is looked up inside the action, so the lookup happens only after the
                // entitlement checks pass.
                Contact user = DataServer.instance().getContact(mUserId);
                mCreateStreamManager.createMIM(Collections.singletonList(user));
            });
        } else {
            getView().showConnectRequestInterface();
        }
    }

    private void startIMIfAllowedByEntitlements(@NonNull String userId, @NonNull Action0 startIMAction) {

        // An unknown or non-cross-pod user skips the checks and runs the action directly.
        Contact otherUser = DataServer.instance().getContact(userId);

        // For an external chat, ensure both users can do cross-pod IMs.
        if (otherUser != null && otherUser.getCrossPod()) {
            Contact currentUser = ContactUtils.getCurrentUserContact();

            // Notify current user they are not allowed to start cross pod IM
            if (!currentUser.isExternalIMEnabled()) {
                getView().onCurrentUserMissingCrossPodIMEntitlement(otherUser);
                return;
            }

            // Notify current user the other user is not allowed to start cross pod IM
            if (!otherUser.isExternalIMEnabled()) {
                getView().onAnotherUserMissingCrossPodIMEntitlement(otherUser);
                return;
            }
        }

        startIMAction.call();
    }

    public void startFollowUser(@NonNull String userId) {
        mFollowInfoManager.followUser(userId, -1);
    }

    public void stopFollowUser(@NonNull String userId) {
        mFollowInfoManager.unFollowUser(userId, -1);
    }

    /***
     * Upload image to server
     * @param imagePath the image file to upload
     */
    public void uploadProfileImage(@NonNull File imagePath) {
        mProfileManager.uploadProfileImage(imagePath);
    }

    public void onUpdateAvatarClicked() {
        // Only the profile owner can change the avatar; clicks on other profiles do nothing.
        if (!isCurrentUser()) {
            return;
        }
        // The camera-only policy is checked before canUpdateAvatar and takes priority, giving the
        // denied message rather than the forbidden one.
        if (OpenableItemPolicyHelper.isUploadDirectlyFromCameraOnly()) {
            // Opening Gallery, Downloads from attachments is not allowed
            getView().showAvatarUpdateDenied();
        } else if (canUpdateAvatar()) {
            getView().showAvatarPickerMenu();
        } else {
            getView().showAvatarUpdateForbidden();
        }
    }

    public void getFollowing() {
        // Reloads the whole contact; onReceivedContact then asks for the follow status again.
        mProfileManager.retrieveContact(mUserId);
    }

    private void updateUserProfileButtonsVisibility() {
        // Buttons show for one's own profile, or for a non-cross-pod contact with an Accepted
        // connection. Example: a cross-pod contact with an Accepted status shows no buttons unless
        // it is one's own profile, and with no contact loaded only one's own profile shows them.
        final boolean isNonCrossPodConversation = (mContact != null && !mContact.getCrossPod());
        final boolean isStartChatAllowed =
                isNonCrossPodConversation && (mConnectionStatus == RequestedConnection.Type.Accepted);
        getView().setUserProfileButtonsVisibility(isCurrentUser() || isStartChatAllowed);
    }


    public void refreshUserProfile() {
        mProfileManager.retrieveContact(mUserId);
    }

    @Override
    public void onReceivedConnections(@Nullable String streamId,
            @Nullable List<RequestedConnection> connections,
            boolean success) {
        // Without a connection request, treat the user as connected unless the contact is cross-pod
        if (CollectionUtils.isNotEmpty(connections)) {
            // Only the first connection entry decides. With no entries, streamId is looked up as a
            // contact: cross-pod gives Invalid, and a non-cross-pod or unknown contact gives
            // Accepted. With no entries and a null streamId, the previous status is kept.
            mConnectionStatus = connections.get(0).getConnectionType();
        } else if (streamId != null) {
            Contact contact = DataServer.instance().getContact(streamId);
            if (contact != null && contact.getCrossPod()) {
                mConnectionStatus = RequestedConnection.Type.Invalid;
            } else {
                mConnectionStatus = RequestedConnection.Type.Accepted;
            }
        }
        updateUserProfileButtonsVisibility();

        // Federation contacts hide the chat button and skip the status handling below.
        if (isFederationContact(streamId)) {
            getView().showChatButton(false);

        } else if (mConnectionStatus != null) {
            // Declined shows its status and then falls into default, so the chat interface shows
            // too; Accepted, Invalid and other types go straight to default.
            switch (mConnectionStatus) {
                case PendingIncoming:
                    // PendingIncoming can be a status kept from an earlier call, so the request is
                    // shown only when this call brought connections.
                    if (CollectionUtils.isNotEmpty(connections)) {
                        getView().showConnectionRequest(connections.get(0));
                    }
                    break;
                case PendingOutgoing:
                    getView().showConnectionRequestStatusPending();
                    break;
                case Declined:
                    getView().showConnectionRequestStatusDeclined();
                    // break is explicitly omitted here
                default:
                    getView().showChatInterface();
                    mShowingChatInterface = true;
                    break;
            }
        }
    }

    @Override
    public void onRequestConnectSent(@NonNull String streamId, boolean success) {
        int str;
        // The dialog is shown either way with the matching message, but the pending status is
        // shown only on success.
        if (success) {
            str = R.string.str_act_profile_alert_request_connection_success;
        } else {
            str = R.string.str_act_profile_alert_request_connection_fail;
        }

        getView().showDialog(R.string.str_act_profile_alert_request_connection_title, str);
        if (success) {
            getView().showConnectionRequestStatusPending();
        }
    }

    @Override
    public void onRequestConnectionUpdated() {
        // Reloading the contact also runs the connection lookup again through onReceivedContact.
        mProfileManager.retrieveContact(mUserId);
    }

    @Override
    public void onStreamCreated(@NonNull StreamData streamData) {
        getView().startStream(streamData);
    }

    @Override
    public void onStreamCreatedError(@NonNull List<String> ids, int statusCode) {
        // Information barrier errors get their own message; every other status code gets the
        // generic stream error.
        if (statusCode == BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER) {
            // 452 signals an information barrier error
            getView().showIBError();
        } else {
            getView().showCreateStreamError();
        }
    }

    /**
     * No action is taken for these connection callbacks or for the follow-list callbacks below.
     */
    @Override
    public void onConnectionsVerified(@NonNull List<Contact> notConnectedContacts,
            @NonNull List<Contact> connectedContacts,
            @NonNull List<Contact> pendingIncomingContacts,
            @NonNull List<Contact> pendingOutgoingContacts) {

    }

    @Override
    public void onConnectionVerificationFailed() {

    }

    @Override
    public void onConnectionsRequestFailed() {

    }

    @Override
    public void onRequestConnectionUpdateFailed() {

    }

    @Override
    public void onGetFollowersSuccess(String userId) {

    }

    @Override
    public void onGetFollowersError() {

    }

    @Override
    public void onGetFollowingsSuccess(String userId) {

    }

    @Override
    public void onGetFollowingError() {

    }

    @Override
    public void onReceivedContact(Contact contact) {
        // The loading view is hidden first, whichever path follows.
        getView().forceHideLoadingView();

        // Federation contacts get their details completed from the federation contact search
        boolean isFederationContact = isFederationContact(contact.getUserId());
        if (isFederationContact) {
            // The extracted network may be null, in which case the plain update below is used.
            mExternalNetwork = ContactUtils.extractExternalNetwork(contact);
        }

        // A federation contact with no network falls back to showing the contact as received.
        if (mExternalNetwork != null && isFederationContact) {
            updateUserInfoWithFederationContact(contact);
        } else {
            getView().updateUserInfo(contact);
        }

        // The async federation search later changes this same object in place and shows it again.
        mContact = contact;
        updateUserProfileButtonsVisibility();

        // For other users the follow status (non-cross-pod only) and connections are fetched;
        // one's own profile fetches only the virtual phone number, so mConnectionStatus is not set
        // there, and the buttons still show through isCurrentUser.
        if (!isCurrentUser()) {
            // Only get following information for native users, not available for external
            if (!contact.getCrossPod()) {
                mProfileManager.retrieveIsFollowingUserInfo(contact.getUserId());
            }
            mConnectionsManager.getUserConnections(contact.getUserId(), false);
        } else {
            getUserVirtualPhoneNumber();
        }
    }

    @Override
    public void onFollowingUpdate(String source, boolean isFollowing) {
        getView().updateFollowingView(isFollowing);
    }

    @Override
    public void onProfileUploadSuccess() {
        getView().showUploadProfileSuccess();
        // The contact is read again from DataServer to pick up the new avatar; the view is
        // refreshed only when one is found.
        mContact = DataServer.instance().getContact(mUserId);
        if (mContact != null) {
            getView().updateUserInfo(mContact);
        }
    }

    @Override
    public void onProfileUploadFail(int statusCode) {
        // A 403 gives the forbidden message; any other code asks the user to try again.
        getView().showUploadProfileFail(statusCode == 403
                ? getString(R.string.str_act_profile_avatar_update_forbidden)
                : getString(R.string.str_act_profile_try_again));
    }

    @Override
    public void profileAccessRestricted() {
        getView().profileAccessRestricted();
    }

    @Override
    public void profileNotFound() {
        getView().profileNotFound();
    }

    public void onConnectionAccepted(@NonNull RequestedConnection connection) {
        mConnectionsManager.updateConnectionRequestStatus(connection, RequestedConnection.Type.Accepted);
    }

    public void onConnectionIgnored(@NonNull RequestedConnection connection) {
        mConnectionsManager.updateConnectionRequestStatus(connection, RequestedConnection.Type.Declined);
    }

    @Override
    public void onStartedFollowingSuccess(int originatingView) {
        // The view is updated at once, then the contact is reloaded, which queries the follow
        // status again.
        getView().updateFollowingView(true);
        mProfileManager.retrieveContact(mUserId);
    }

    @Override
    public void onStartedFollowingError(int statusCode) {
        getView().showFollowingError(statusCode);
    }

    @Override
    public void onStoppedFollowingSuccess(int originatingView) {
        getView().updateFollowingView(false);
        mProfileManager.retrieveContact(mUserId);
    }

    @Override
    public void onStoppedFollowingError(int statusCode) {
        getView().showFollowingError(statusCode);
    }

    /**
     * Returns whether the contact associated with the user is a Federation contact or not.
     *
     * @param userId the user id of the contact to check
     * @return a boolean flag indicating whether the contact is a Federation one or not
     */
    public boolean isFederationContact(@Nullable String userId) {
        // A null id returns false without calling the use case.
        if (userId == null) {
            return false;
        }

        IsFederationContactUseCase isFederationContactUseCase =
                UseCases.INSTANCE.invoke().isFederationContactUseCase();

        // runBlocking holds the calling thread until the use case finishes, and its result is cast
        // to Boolean.
        return (Boolean) JavaCoroutinesKt.runBlocking(
                (coroutineScope, continuation) -> isFederationContactUseCase.invoke(userId, continuation));
    }

    /**
     * Returns whether or not the currently authenticated user can edit the current Federation
     * contact that the presenter deals with or not.
     *
     * @return a boolean flag indicating whether the current contact is editable or not
     */
    public boolean canEditFederationContact() {
        // mExternalNetwork is set only for federation contacts, so any other contact returns false
        // without calling the use case.
        if (mExternalNetwork != null) {
            CanEditContactUseCase canEditContactUseCase =
                    UseCases.INSTANCE.invoke().getCanEditContactUseCase();

            return (Boolean) JavaCoroutinesKt.runBlocking(
                    (coroutineScope, continuation) ->
                            canEditContactUseCase.invoke(mUserId, mExternalNetwork, continuation));
        } else {
            return false;
        }
    }

    /**
     * Returns whether the currently authenticated user can copy the profile information or not.
     *
     * @return a boolean flag indicating whether the profile information can be copied or not
     */
    public boolean canCopyProfileInfo() {
        CanCopyUseCase canCopyUseCase = UseCases.INSTANCE.invoke().getCanCopyUseCase();

        // Blocks the calling thread like isFederationContact.
        return (Boolean) JavaCoroutinesKt.runBlocking(
                (coroutineScope, continuation) -> canCopyUseCase.invoke(continuation));
    }

    /**
     * Returns a federation contact using the specified network and query associated with it. The
     * result is obtained using the `SearchFederationContactsUseCase`.
     *
     * @param externalNetwork     the external network to look for the contact in
     * @param contactDescription  the contact description to search
     * @return a `Single` object containing a `List<FederationContact>`
     */
    private Single<?> searchFederationContact(@NonNull FederationExternalNetwork externalNetwork,
            @NonNull String contactDescription) {
        SearchFederationContactsUseCase searchFederationContactsUseCase =
                UseCases.INSTANCE.invoke().getSearchFederationContactsUseCase();

        // Search for the external network contact
        return RxSingleKt.rxSingle(
                (coroutineScope, continuation) -> searchFederationContactsUseCase.invoke(externalNetwork,
                null, null, contactDescription, continuation));
    }

    /**
     * Updates the contact information by performing a federation contact search.
     *
     * @param initialContact the initial contact that needs to be updated
     */
    @VisibleForTesting
    public void updateUserInfoWithFederationContact(@NonNull final Contact initialContact) {
        // Registered through addSubscription; the search runs on the IO scheduler and the result
        // is handled on the UI scheduler.
        addSubscription(
                searchFederationContact(mExternalNetwork, initialContact.getUserId())
                        .subscribeOn(RxScheduler.getIoScheduler())
                        .observeOn(RxScheduler.getUiScheduler())
                        .subscribe(result -> {
                            // Stays null when the list is empty or the cast fails; the finally
                            // block still applies the update. Example: an empty list gives an
                            // empty findFirst, so null is passed and the email is cleared.
                            FederationContact contact = null;

                            try {
                                contact = ((List<FederationContact>) result).stream()
                                        .findFirst()
                                        .orElse(null);
                            } catch (ClassCastException e) {
                                Log.e("Error while converting Federation contact response.");
                            } finally {
                                // Update the user information with the contact if it is found,
                                // otherwise, clean up the information as its
                                // values will be wrong
                                updateUserInfoWithFederationContact(initialContact, contact);
                            }
                        }, exception -> {
                            Log.e("Error while retrieving Federation contact information.");
                            // On a search error the contact is shown as received, and mContact and
                            // mFederationContact are not changed by this path.
                            getView().updateUserInfo(initialContact);
                        }));
    }

    /**
     * Updates the contact information depending on the contact being found or not.
     *
     * @param contact    the contact to update the information with
     * @param foundContact the contact found for the corresponding external network
     */
    private void updateUserInfoWithFederationContact(@NonNull final Contact contact,
            @Nullable FederationContact foundContact) {
        if (foundContact == null) {
            // The placeholder keeps mFederationContact non-null; only the email is cleared, so the
            // company and mobile phone stay as received.
            mFederationContact = new FederationContact(null, null,
                    null, null, null, "", "");

            contact.setEmail(null);
        } else {
            mFederationContact = foundContact;

            // Take the company name, e-mail and phone number from the federation contact
            contact.setCompanyName(mFederationContact.getCompanyName());
            contact.setEmail(mFederationContact.getEmailAddress());
            contact.setMobilePhoneNumber(mFederationContact.getPhoneNumber());
        }

        // contact is the object passed in, changed in place above.
        mContact = contact;
        getView().updateUserInfo(mContact);
    }

    /**
     * Fetches the user virtual phone number and shows it in the owner profile when present.
     */
    public void getUserVirtualPhoneNumber() {
        GetVirtualPhoneNumberUseCase getVirtualPhoneNumberUseCase =
                UseCases.INSTANCE.invoke().getGetVirtualPhoneNumberUseCase();

        addSubscription(
                RxSingleKt.rxSingle(
                        (coroutineScope, continuation) ->
                                getVirtualPhoneNumberUseCase.invoke(FederationExternalNetwork.SMS_DIRECT,
                                        continuation))
                        .subscribeOn(RxScheduler.getIoScheduler())
                        .observeOn(RxScheduler.getUiScheduler())
                        .subscribe(result -> {
                            String phoneNumber = (String) result;

                            // Only a non-empty number is stored and shown; an empty or null result
                            // keeps the earlier value, and errors are only logged.
                            if (org.apache.commons.lang.StringUtils.isNotEmpty(phoneNumber)) {
                                mVirtualPhoneNumber = phoneNumber;
                                getView().updateVirtualPhoneNumber(phoneNumber);
                            }
                        }, exception -> Log.e("Error while retrieving virtual phone number.")));
    }

    /**
     * Returns a string containing the raw value of the profile item type passed as parameter.
     *
     * @param profileDetailsFieldType a `ProfileDetailsFieldType` enum identifying the item to fetch
     *                                the value for
     * @return a String containing the value of the profile item type
     */
    public String handleRawValueOfProfile(@NonNull ProfileDetailsFieldType profileDetailsFieldType) {
        // Every case except VIRTUAL_PHONE reads mContact, so a contact must be loaded before this
        // is called.
        switch (profileDetailsFieldType) {
            case PRETTY_NAME:
                return UiNameBridge.toDisplayNameWithActualName(mContact);
            case TITLE:
                return mContact.getTitle();
            case USERINFO:
                // Joins department, company and location using the middle-dot string resource as
                // separator.
                return ProfileDetailsView.Companion.getUserInfoString(getString(
                        R.string.generic_token_middle_dot),
                        mContact.getDeptName(),
                        mContact.getCompanyName(),
                        mContact.getLocation()
                );
            case EMAIL:
                return mContact.getEmail();
            case MOBILE_PHONE:
                return mContact.getMobilePhoneNumber();
            case WORK_PHONE:
                return mContact.getWorkPhoneNumber();
            case VIRTUAL_PHONE:
                return mVirtualPhoneNumber;
        }

        // Reached only if a ProfileDetailsFieldType constant has no case above.
        throw new IncompatibleClassChangeError();
    }

    public FederationContact getFederationContact() {
        return mFederationContact;
    }
    public FederationExternalNetwork getFederationExternalNetwork() {
        return mExternalNetwork;
    }
    public boolean isCurrentUser() {
        return mIsMyProfile;
    }
}
