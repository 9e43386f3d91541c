/*
 * Shows one user's profile and passes user actions to a ProfilePresenter built from the user id in
 * its arguments. The presenter answers through the IProfileView callbacks, which update the follow
 * state, connection-request UI, profile details and dialogs. The follow state lives in
 * mIsFollowing, and changes to it or to the profile buttons invalidate the options menu so that
 * onCreateOptionsMenu rebuilds the follow and avatar items. Changing the avatar is a chain of
 * activity results: a gallery pick or a camera shot into a temporary file, then a square crop,
 * then an upload of the cropped file. Answers to dialogs come back through onClick and are told
 * apart by dialog tag.
 */
package com.torrotra.android.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.federation.FederationActivity;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.profile.copy.ProfileMenuHandler;
import com.torrotra.android.profile.details.ProfileAppearance;
import com.torrotra.android.profile.details.ProfileDetailsEventListener;
import com.torrotra.android.profile.details.ProfileDetailsFieldType;
import com.torrotra.android.profile.details.ProfileDetailsView;
import com.torrotra.android.profile.followinfo.FollowInfoActivity;
import com.torrotra.android.profile.room.RoomListFragment;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.FileUtils;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.fileprovider.MimeTypedFileProvider;
import com.torrotra.android.views.FollowButton;
import com.torrotra.modules.ui.bottomsheet.BottomSheetMenu;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class ProfileFragment extends BaseFragment<ProfilePresenter> implements AlertDialogFragment.OnClickListener,
        IProfileView, RoomListFragment.OnRoomsLoadedListener, ProfileDetailsEventListener {
    public static final String TAG = "ProfileFragment";

    /**
     * Key into this fragment's own arguments bundle. It is separate from the activity's extra
     * constant even though the string is the same.
     */
    private static final String EXTRA_USER_ID = "USER_ID";
    private static final String EXTRA_X_POD_USER = "X_POD_USER";
    private static final String DIALOG_REQUEST_CONNECTION = "DIALOG_REQUEST_CONNECTION";
    private static final String DIALOG_PROFILE_ACCESS_RESTRICTED = "DIALOG_PROFILE_ACCESS_RESTRICTED";
    private static final String DIALOG_UNFOLLOW_USER = "DIALOG_UNFOLLOW_USER";
    /**
     * Request codes given to the external camera and image chooser. onActivityResult switches on
     * them alongside the federation-edit and crop codes, so they must not collide with those.
     */
    private static final int TAKE_PICTURE_CODE = 2;
    private static final int CHOOSE_IMAGE_CODE = 1;
    /**
     * Name of the temporary file the camera writes into and the TAKE_PICTURE_CODE result reads
     * back.
     */
    private static final String TMP_PROFILE_PIC = "tmp_profile_pic.jpg";
    private static final String DIALOG_FOLLOWING_ERROR = "DIALOG_FOLLOWING_ERROR";

    private FollowButton mFollowButton;
    private ProfileDetailsView mProfileDetailsView;
    private Contact mUserContact;
    private RequestedConnection mRequestedConnection;
    private ProgressBar progressBar;
    private BottomSheetDialog mBottomSheetDialog;
    private boolean mIsXPodUser;
    private String mUserId;
    /**
     * Null means the follow state is not known yet. While it is null, onCreateOptionsMenu keeps
     * the follow item hidden and leaves the button untouched.
     */
    private Boolean mIsFollowing = null;
    /**
     * Set when a refresh starts after a federation edit. The next updateUserInfo then leaves the
     * progress bar visible and the edit button disabled, and only clears the flag. A later update,
     * or forceHideLoadingView, hides them.
     */
    private boolean mForceShowLoadingView = false;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. A grant launches the camera at once, and a denial
     * only shows a toast.
     */
    private final ActivityResultLauncher<String> requestCameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            launchCameraApplication();
                        } else {
                            Toast.makeText(requireContext(), R.string.rte_camera_permission_denied_toast_message, Toast.LENGTH_SHORT).show();
                        }
                    });

    /**
     * Values go into the arguments bundle, which the framework restores with the fragment, rather
     * than into fields that would be lost on recreation.
     */
    public static ProfileFragment newInstance(String userId, boolean isXPodUser) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        bundle.putBoolean(EXTRA_X_POD_USER, isXPodUser);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // mUserId is read here, and the presenter factory, the follow actions and the follow-info
        // navigation all use it.
        mUserId = requireArguments().getString(EXTRA_USER_ID);
        mIsXPodUser = requireArguments().getBoolean(EXTRA_X_POD_USER, false);

        initUIElements(view);
        addOnClickListeners();
        // The spinner stays until updateUserInfo, forceHideLoadingView or an upload result hides
        // it.
        progressBar.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reapplies the current follow state, or the last loaded contact's state if none is known,
        // each time the screen starts again.
        if (mUserContact != null) {
            updateFollowingView(mIsFollowing != null ? mIsFollowing : mUserContact.isFollowed());
        }
    }

    private void initUIElements(View view) {
        mProfileDetailsView = view.findViewById(R.id.view_profile_details);
        progressBar = view.findViewById(R.id.progressBar);

        // Built in code and attached as the follow menu item's action view in onCreateOptionsMenu,
        // so tapping it bypasses onOptionsItemSelected.
        mFollowButton = new FollowButton(getActivity());
        mFollowButton.setOnClickListener(v -> onFollowButtonClicked());
    }

    private void addOnClickListeners() {
        mProfileDetailsView.setProfileDetailsEventListener(this);
    }

    private void onFollowButtonClicked() {
        // Unfollowing asks for confirmation, and stopFollowUser runs only when onClick gets a
        // positive answer for DIALOG_UNFOLLOW_USER. Following starts at once.
        if (mIsFollowing) {
            DialogUtil.showAlertDialog(
                    this,
                    DIALOG_UNFOLLOW_USER,
                    null,
                    String.format(getString(R.string.str_act_profile_unfollow), mUserContact.getPrettyName()),
                    R.string.str_generic_button_yes,
                    R.string.str_generic_button_no
            );
        } else {
            getPresenter().startFollowUser(mUserId);
        }
    }

    @Override
    public void updateFollowingView(boolean isFollowing) {
        mIsFollowing = isFollowing;
        // Forces onCreateOptionsMenu to run again, which shows the follow item and pushes the new
        // value into the button.
        invalidateOptionsMenu();
    }

    @Override
    public void showAvatarPickerMenu() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_edit_profile_sheet, null);

        // Kept in a field because showImagePicker and showCamera dismiss it, so this method must
        // have run before either of them.
        mBottomSheetDialog = new BottomSheetDialog(requireActivity());
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        //choose a photo from gallery
        TextView photoGallery = view.findViewById(R.id.photo_from_gallery);
        photoGallery.setOnClickListener(v -> getPresenter().photoFromGallery());

        //take a photo from the camera
        TextView photoCamera = view.findViewById(R.id.photo_from_camera);
        photoCamera.setOnClickListener(v -> getPresenter().photoFromCamera());
    }

    @Override
    public void showAvatarUpdateDenied() {
        DialogUtil.showAlertDialog(this, null, R.string.str_policy_block_photo_gallery_and_camera);
    }

    @Override
    public void showAvatarUpdateForbidden() {
        ToastUtils.showDefaultToast(requireContext(), R.string.str_act_profile_avatar_update_forbidden);
    }

    @Override
    public void showFollowingError(int status) {
        String title;
        String message;
        // Only the information-barrier code gets its own title and message. Every other status
        // falls back to the generic error pair.
        if (status == BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER) {
            title = getResources().getString(R.string.str_ib_alert_title);
            message = getResources().getString(R.string.str_ib_warning);
        } else {
            title = getResources().getString(R.string.str_generic_error_request);
            message = getResources().getString(R.string.str_generic_error);
        }
        DialogUtil.showAlertDialog(this, DIALOG_FOLLOWING_ERROR, title, message);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_profile, menu);

        MenuItem followItem = menu.findItem(R.id.follow);
        MenuItem avatarItem = menu.findItem(R.id.menu_update_avatar);
        // For another user the avatar item is hidden, and the follow item appears only for a
        // same-pod user once the follow state is known. For the current user, the avatar item
        // depends on the presenter's permission and the follow item is hidden.
        if (!getPresenter().isCurrentUser()) {
            avatarItem.setVisible(false);
            followItem.setVisible(!mIsXPodUser && mIsFollowing != null);
            followItem.setActionView(mFollowButton);
            if (mIsFollowing != null) {
                mFollowButton.update(mIsFollowing);
            }
        } else {
            avatarItem.setVisible(getPresenter().canUpdateAvatar());
            followItem.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_update_avatar) {
            getPresenter().onUpdateAvatarClicked();
        } else if (id == R.id.follow) {
            onFollowButtonClicked();
        }

        // Both handled items still fall through to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showConnectRequestInterface() {
        DialogUtil.showAlertDialog(
                this,
                DIALOG_REQUEST_CONNECTION,
                R.string.str_act_profile_alert_request_connection_title,
                R.string.str_act_profile_alert_request_connection_message,
                R.string.str_generic_button_yes,
                R.string.str_generic_button_no
        );
    }

    @Override
    public void showChatInterface() {
        showChatButton(true);
        mProfileDetailsView.showConnectionRequestContainer(false);
    }

    @Override
    public void showChatButton(boolean show) {
        mProfileDetailsView.showChatButton(show);
    }

    @Override
    public void showImagePicker() {
        mBottomSheetDialog.dismiss();
        Router.startExternalImageChooserActivity(this, CHOOSE_IMAGE_CODE);
    }

    @Override
    public void showCamera() {
        mBottomSheetDialog.dismiss();

        // Three paths lead here. With the permission already granted, the camera launches. If a
        // rationale is due, an explanation dialog comes first and the request is made only on
        // confirm, while cancel does nothing. Otherwise the permission is requested directly, and
        // the launcher callback handles the answer.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCameraApplication();
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                DialogUtil.showCameraPermissionNeededDialog(requireContext(),
                        new DialogUtil.Listener() {
                            @Override
                            public void didConfirm() {
                                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                            }

                            @Override
                            public void didCancel() {

                            }
                        });
            } else {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, String tag, int which, @Nullable ParcelUtils.Persistent[] data) {
        // A connection request is sent only on the positive button. The access-restricted dialog
        // closes the activity on any button. Any other tag, such as the following error or the IB
        // warning, is ignored.
        if (tag.equals(DIALOG_REQUEST_CONNECTION) && which == DialogInterface.BUTTON_POSITIVE) {
            getPresenter().makeConnectionRequest();
        } else if (tag.equals(DIALOG_PROFILE_ACCESS_RESTRICTED)) {
            requireActivity().finish();
        } else if (tag.equals(DIALOG_UNFOLLOW_USER)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getPresenter().stopFollowUser(mUserId);
            }
        }
    }

    @Override
    public void showDialog(@StringRes int title, @StringRes int message) {
        DialogUtil.showAlertDialog(this, null, title, message);
    }

    @Override
    public void hideConnectionRequestStatus() {
        // A null text with false hides the status line.
        mProfileDetailsView.updateConnectionRequestStatus(null, false);
    }

    @Override
    public void showConnectionRequestStatusDeclined() {
        mProfileDetailsView.updateConnectionRequestStatus(getString(R.string.str_act_profile_declined), true);
        showChatButton(false);
    }

    @Override
    public void showConnectionRequestStatusPending() {
        mProfileDetailsView.updateConnectionRequestStatus(getString(R.string.str_act_profile_pending), true);
        showChatButton(false);
    }

    @Override
    public void showConnectionRequest(@NonNull RequestedConnection reqCon) {
        mProfileDetailsView.showConnectionRequestContainer(true);
        showChatButton(false);
        // Kept so that the accept and ignore handlers can pass the same request back to the
        // presenter.
        mRequestedConnection = reqCon;
    }

    @Override
    public void updateUserInfo(@NonNull Contact contact) {
        // Example: after a federation edit the flag is true, so this first update keeps the
        // spinner and the disabled edit button and only resets the flag.
        if (!mForceShowLoadingView) {
            progressBar.setVisibility(View.GONE);
            mProfileDetailsView.setEditContactButtonClickable(true);
        } else {
            mForceShowLoadingView = false;
        }
        mUserContact = contact;
        // The contact's cross-pod value replaces the one from the arguments, so later menu builds
        // and the appearance below use it.
        mIsXPodUser = contact.getCrossPod();
        boolean isEditable = getPresenter().isFederationContact(contact.getUserId());
        // Editability comes from whether the presenter treats this user id as a federation
        // contact. Whether edits are allowed at all is checked separately.
        ProfileAppearance profileAppearance = new ProfileAppearance(mIsXPodUser, isEditable, getPresenter().canEditFederationContact());
        mProfileDetailsView.updateProfileInfo(mUserContact, profileAppearance);
    }

    @Override
    public void setUserProfileButtonsVisibility(boolean show) {
        mProfileDetailsView.showProfileButtons(show);

        // Rebuilding the menu re-evaluates the presenter-dependent avatar and follow item
        // visibility.
        invalidateOptionsMenu();
    }


    @Override
    public void onCurrentUserMissingCrossPodIMEntitlement(@NonNull Contact contact) {
        String message = getString(R.string.str_members_add_participants_failed_current_user_missing_cross_pod_im_entitlement, contact.getPrettyName());
        ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void onAnotherUserMissingCrossPodIMEntitlement(@NonNull Contact contact) {
        String message = getString(R.string.str_members_add_participants_failed_another_user_missing_cross_pod_im_entitlement, contact.getPrettyName());
        ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void startStream(StreamData streamData) {
        // Opens the conversation by the stream's threadId.
        Router.startConversationActivity(requireActivity(), streamData.stream.threadId, null);
    }

    @Override
    public void showIBError() {
        DialogUtil.showAlertDialog(
                this,
                "IB_WARNING",
                getString(R.string.str_ib_alert_title),
                getString(R.string.str_ib_warning)
        );
    }

    @Override
    public void showCreateStreamError() {
        String message = getString(R.string.str_chat_sorry_we_are_not_able_create_this_chat);
        ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void showUploadProfileSuccess() {
        // Also hides the spinner that was shown when the crop result arrived.
        mProfileDetailsView.loadAvatarFromCroppedPicture();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showUploadProfileFail(String errorMessage) {
        progressBar.setVisibility(View.GONE);
        DialogUtil.showAlertDialog(this, null, getString(R.string.str_act_profile_upload_failed), errorMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // follow info screen
        if (requestCode == FollowInfoActivity.REQUEST_FOLLOW_INFO_ACTIVITY
                && mUserId.equals(DataServer.instance().getUserId())) {

            getPresenter().getFollowing();
            return;
        }

        // Any other result code, such as a cancelled picker, camera or crop, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_IMAGE_CODE:
                    // getUri may return null, and startImageCropping then does nothing.
                    startImageCropping(getUri(data));
                    break;
                // federation contact edition
                case FederationActivity.REQUEST_FEDERATION_EDIT_FORM:
                    // Shows loading and blocks further edits until the refreshed profile arrives
                    // through updateUserInfo.
                    mForceShowLoadingView = true;
                    progressBar.setVisibility(View.VISIBLE);
                    mProfileDetailsView.setEditContactButtonClickable(false);
                    getPresenter().refreshUserProfile();
                    break;
                case TAKE_PICTURE_CODE:
                    File picture = getTmpProfilePicFile();
                    // The camera can report success without writing the file, so only an existing
                    // file is cropped.
                    if (picture.exists()) {
                        startImageCropping(Uri.fromFile(picture));
                    }
                    break;
                // image cropping
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    progressBar.setVisibility(View.VISIBLE);
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri uri = result.getUri();
                    // The cropped file's path is handed to the presenter, and the file is then
                    // deleted.
                    getPresenter().uploadProfileImage(new File(uri.getPath()));
                    FileUtils.deleteFileSafely(uri.getPath());
                    break;
            }
        }
    }

    private Uri getUri(Intent data) {
        // The single data Uri wins. Otherwise the first ClipData item is used, so a pick with two
        // clip items and no data yields the first one. With neither present, the result is null.
        Uri uri = data.getData();
        if (uri == null) {
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                uri = clipData.getItemAt(0).getUri();
            }
        }
        return uri;
    }

    private void startImageCropping(Uri uri) {
        if (uri != null) {
            // Square 1:1 crop with rotation and guidelines. The result returns to this fragment
            // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(uri)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setAllowRotation(true)
                    .setAspectRatio(1, 1) // square ratio
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(requireActivity(), this, SymphonyFrameworkCropImageActivity.class);
        }
    }

    @NonNull
    private File getTmpProfilePicFile() {
        // The camera output and the read-back after TAKE_PICTURE_CODE both go through this method,
        // so they resolve to the same file.
        String filePath = Utils.getAppDirectory(requireActivity(), TMP_PROFILE_PIC);
        return new File(filePath);
    }

    @Nullable
    @Override
    public IPresenterFactory<ProfilePresenter> createPresenterFactory() {
        // Builds the presenter from mUserId, which was taken from the arguments in onCreateView.
        return new PresenterFactory(mUserId);
    }

    /**
     * Static nested class, so it holds only the user id and not the fragment.
     */
    public static class PresenterFactory implements IPresenterFactory<ProfilePresenter> {

        private final String userId;

        public PresenterFactory(String userId) {
            this.userId = userId;
        }

        @Override
        public ProfilePresenter createPresenter() {
            return new ProfilePresenter(userId);
        }
    }

    @Override
    public void onRoomsLoaded(boolean loaded) {
    }

    @Override
    public void profileAccessRestricted() {
        // Both failures hide loading and re-enable editing. They reuse
        // DIALOG_PROFILE_ACCESS_RESTRICTED, whose onClick closes the activity.
        forceHideLoadingView();
        mProfileDetailsView.setEditContactButtonClickable(true);
        DialogUtil.showAlertDialog(this, DIALOG_PROFILE_ACCESS_RESTRICTED, R.string.str_act_profile_profile_access_restricted);
    }

    @Override
    public void profileNotFound() {
        forceHideLoadingView();
        mProfileDetailsView.setEditContactButtonClickable(true);
        DialogUtil.showAlertDialog(this, DIALOG_PROFILE_ACCESS_RESTRICTED, R.string.str_invalid_deep_link_dialog_user_not_found_message);
    }

    @Override
    public void onAvatarClicked() {
        getPresenter().onUpdateAvatarClicked();
    }

    @Override
    public void onAcceptConnection() {
        // Passes the request stored by showConnectionRequest, which is null if none was shown.
        getPresenter().onConnectionAccepted(mRequestedConnection);
    }

    @Override
    public void onIgnoreConnection() {
        getPresenter().onConnectionIgnored(mRequestedConnection);
    }

    @Override
    public void onActiveFollowerButtonClicked() {
        // True here and false in onFollowingButtonClicked tell the two lists apart. The result
        // comes back through onActivityResult with REQUEST_FOLLOW_INFO_ACTIVITY.
        Router.startFollowInfoActivityForResult(this, mUserId, true);
    }

    @Override
    public void onFollowingButtonClicked() {
        Router.startFollowInfoActivityForResult(this, mUserId, false);
    }

    @Override
    public void onChatButtonClicked() {
        getPresenter().startChat();
    }

    @Override
    public void onRoomsButtonClicked() {
        Router.startUserRoomsActivity(requireContext(), mUserContact.getUserId(), mUserContact.getPrettyName());
    }

    @Override
    public void onPostsButtonClicked() {
        Router.startUserPostsActivity(requireContext(), mUserContact.getPostStreamId(), mUserContact.getPrettyName());
    }

    @Override
    public void onSignalsButtonClicked() {
        Router.startSignalsActivity(requireContext(), mUserContact.getUserId());
    }

    @Override
    public void onEditContactButtonClicked() {
        Router.startFederationActivityForEdition(this,
                getPresenter().getFederationContact(),
                getPresenter().getFederationExternalNetwork());
    }

    @Override
    public void onPhoneNumberClicked(@NonNull Uri phoneNumber) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // Prefixes the Uri's string form with "tel:" and opens the dialer without placing the
        // call.
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        IntentUtils.startActivitySafely(this, dialIntent);
    }

    @Override
    public void onFieldLongClicked(@NonNull ProfileDetailsFieldType fieldType) {
        // Copying is gated by the presenter. The raw field value becomes the menu title and is
        // copied when the menu item is picked. The lambda returns null because the handler's
        // callback type expects a return value.
        if (!getPresenter().canCopyProfileInfo()) {
            return;
        }
        String copiedText = getPresenter().handleRawValueOfProfile(fieldType);
        new BottomSheetMenu.Builder(requireContext(), new ProfileMenuHandler(() -> {
            copyPlainTextToClipboard(copiedText);
            return null;
        })).setTitle(copiedText).build().show();
    }

    @Override
    public void forceHideLoadingView() {
        progressBar.setVisibility(View.GONE);
        // Clearing the flag lets a later updateUserInfo hide the spinner normally.
        mForceShowLoadingView = false;
    }

    @Override
    public void updateVirtualPhoneNumber(@NonNull String virtualPhoneNumber) {
        mProfileDetailsView.updateVirtualPhoneNumber(virtualPhoneNumber);
    }

    private void launchCameraApplication() {
        File picture = getTmpProfilePicFile();
        Router.startExternalCameraActivity(this, TAKE_PICTURE_CODE,
                MimeTypedFileProvider.getUriForFile(requireContext(),
                        AndroidUtils.getSymphonyFileProviderName(), picture, "image/*"));
    }

    private void copyPlainTextToClipboard(@NonNull String copiedText) {
        // The app name serves as the clip's label, and the copied field value is the clip's text.
        String application = getString(R.string.app_name);
        ClipData clipData = getDependenciesContainer().getCoreComponentFactory().getClipDataFactory().createClipDataFromPlainText(application, copiedText);
        getDependenciesContainer().getCoreComponentFactory().getClipboardManager().setPrimaryClip(clipData);
    }
}
