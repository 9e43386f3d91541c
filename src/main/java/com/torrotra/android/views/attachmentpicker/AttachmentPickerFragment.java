/*
 * Shows the attachment options and routes each tap to the presenter. The presenter calls back into
 * this fragment to open the image picker, the file picker or the camera. Each of these is started
 * with its own request code. The result is turned into a list of attachment files and handed to a
 * listener, which is the parent fragment or, failing that, the activity. The camera output URI is
 * created before the camera starts, kept in the saved instance state and cleared once it is
 * delivered. Permission results are forwarded to the presenter together with their request code.
 */
package com.torrotra.android.views.attachmentpicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.main.PermissionHelper;
import com.torrotra.android.utils.AttachmentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.SingleClickListener;

import java.util.List;

/**
 * Fragment that allows the user to choose an attachment content to be sent along with the
 * message.
 */
public class AttachmentPickerFragment extends BaseFragment<AttachmentPickerPresenter>
    implements IAttachmentPickerView {

  /**
   * Argument keys written by newInstance; the values travel in the fragment's arguments bundle,
   * which the platform keeps when the fragment is recreated.
   */
  private static final String ARG_CONTENT_KEY_TYPE = "ARG_CONTENT_KEY_TYPE";
  private static final String ARG_STREAM_ID = "ARG_STREAM_ID";

  /**
   * Request codes that onActivityResult switches on to tell the pickers apart; they must stay
   * distinct from each other.
   */
  private static final int CHOOSE_VIDEO_CODE = 1;
  private static final int CHOOSE_IMAGE_CODE = 2;
  private static final int TAKE_PICTURE_CODE = 3;
  private static final int CHOOSE_FILE_CODE = 4;

  /**
   * Bundle key under which mCurrentPictureUri is saved in onSaveInstanceState and read back in
   * onCreate.
   */
  private static final String CURRENT_PICTURE_URI_BUNDLE_KEY = "current_picture_uri_bundle_key";
  /**
   * Resolved in onAttach and never null after a successful attach.
   */
  private IAttachmentPickerListener mListener;

  /**
   * uri for the temporary file containing the last picture taken by the user.
   */
  private Uri mCurrentPictureUri;

  /**
   * Builds the fragment through setArguments rather than constructor parameters, so the content
   * type and stream id are also present on a fragment the system recreates.
   */
  @NonNull
  public static AttachmentPickerFragment newInstance(@NonNull ContentKeyType contentKeyType,
      @NonNull String streamId) {
    AttachmentPickerFragment attachmentPickerMenuFragment = new AttachmentPickerFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_CONTENT_KEY_TYPE, contentKeyType);
    args.putString(ARG_STREAM_ID, streamId);
    attachmentPickerMenuFragment.setArguments(args);
    return attachmentPickerMenuFragment;
  }

  /**
   * Called when the fragment is attached to its activity.
   *
   * @param context The context being attached.
   */
  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    FragmentActivity activity = getActivity();
    Fragment parentFragment = getParentFragment();

    // The parent fragment is checked first, so it wins when both the parent fragment and the
    // activity implement the listener. A host that implements neither makes attach fail at once
    // with ClassCastException.
    if (parentFragment instanceof IAttachmentPickerListener) {
      mListener = (IAttachmentPickerListener) parentFragment;
    } else if (activity instanceof IAttachmentPickerListener) {
      mListener = (IAttachmentPickerListener) activity;
    } else {
      throw new ClassCastException(
          "AttachmentPickerFragment parent fragment/activity must implement "
              + "IAttachmentPickerListener");
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_conversation_attachments, container, false);
    // The dismiss view is optional in the layout, so it is wired only when found; the three option
    // views are expected to exist.
    if (view.findViewById(R.id.dismiss_view) != null) {
      view.findViewById(R.id.dismiss_view).setOnClickListener(clickListener);
    }
    view.findViewById(R.id.attach_image).setOnClickListener(clickListener);
    view.findViewById(R.id.attach_camera).setOnClickListener(clickListener);
    view.findViewById(R.id.attach_file).setOnClickListener(clickListener);
    return view;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restoring the URI lets a camera result that arrives after recreation still find the file the
    // camera wrote to.
    if (savedInstanceState != null && savedInstanceState.containsKey(
        CURRENT_PICTURE_URI_BUNDLE_KEY)) {
      mCurrentPictureUri = savedInstanceState.getParcelable(CURRENT_PICTURE_URI_BUNDLE_KEY);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are dropped; on a cancelled camera run mCurrentPictureUri is
    // left in place until the next showCamera replaces it.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case CHOOSE_VIDEO_CODE:
        case CHOOSE_IMAGE_CODE:
        case CHOOSE_FILE_CODE:
          // Picker results carry their files in the intent; a null bundle means no MIME hint is
          // passed on.
          selectAttachments(AttachmentUtils.getAttachmentFiles(data), null);
          break;
        case TAKE_PICTURE_CODE:
          selectTakenPicture();
          break;
        default:
          break;
      }
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Only the first grant result is checked. An empty array, as delivered for an interrupted
    // request, counts as denied.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      getPresenter().onPermissionGranted(requestCode);
    } else {
      getPresenter().onPermissionDenied(requestCode);
    }
  }

  @Nullable @Override public IPresenterFactory<AttachmentPickerPresenter> createPresenterFactory() {
    return new PresenterFactory();
  }

  /**
   * Every option view shares this listener, which hands the tapped view to onClick.
   */
  private final View.OnClickListener clickListener = new SingleClickListener() {
    @Override public void onClicked(@NonNull View view) {
      onClick(view);
    }
  };

  /**
   * Delivers the single photo written to mCurrentPictureUri with an "image/jpeg" MIME hint. A
   * missing URI delivers nothing. Clearing the URI afterwards stops a repeated result from sending
   * the same photo twice.
   */
  private void selectTakenPicture() {
    if (mCurrentPictureUri == null) {
      return;
    }

    List<AttachmentFile> attachmentFileList =
        ImmutableList.of(new AttachmentFile(mCurrentPictureUri));

    Bundle bundle = new Bundle();
    bundle.putString("MIME_TYPE", "image/jpeg");
    selectAttachments(attachmentFileList, bundle);

    mCurrentPictureUri = null;
  }

  /**
   * Listener is null only before attach, in which case the result is silently dropped.
   */
  private void selectAttachments(@NonNull List<AttachmentFile> attachmentFileList,
      @Nullable Bundle bundle) {
    if (mListener != null) {
      mListener.onSelectedAttachmentsResult(attachmentFileList, bundle);
    }
  }

  /**
   * Returns true only when the camera permission is already held. When it is missing, the request
   * is started and false is returned, so the camera opens later through onPermissionGranted. With
   * no activity it returns false and requests nothing.
   */
  @Override public boolean requestCameraPermissionIfNeeded(int requestCode) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return false;
    }

    boolean hasPermission = PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA);
    if (!hasPermission) {
      PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, requestCode);
      return false;
    }
    return true;
  }

  @Override public void showImagePicker() {
    Router.startExternalMediaChooserActivity(this, CHOOSE_IMAGE_CODE,
        getPresenter().getSupportedImageTypes(), true, true);
  }

  @Override public void showFilePicker() {
    Router.startExternalMediaChooserActivity(this, CHOOSE_FILE_CODE,
        getPresenter().getSupportedFileTypes(), true, true);
  }

  /**
   * The output URI is created and stored before launch because the camera writes to it and
   * onActivityResult reads it back through selectTakenPicture.
   */
  @Override public void showCamera() {
    mCurrentPictureUri = AttachmentUtils.getImageAttachmentEncryptedUri(requireContext());
    Router.startExternalCameraActivity(this, TAKE_PICTURE_CODE, mCurrentPictureUri);
  }

  /**
   * Image, camera and file taps go through the presenter; dismiss goes straight to the listener.
   */
  private void onClick(@NonNull View view) {
    @IdRes final int id = view.getId();
    if (id == R.id.attach_image) {
      getPresenter().selectImage();
    } else if (id == R.id.attach_camera) {
      getPresenter().takePicture();
    } else if (id == R.id.attach_file) {
      getPresenter().selectFile();
    } else if (id == R.id.dismiss_view) {
      if (mListener != null) {
        mListener.onDismissAttachmentOptions();
      }
    }
  }

  /**
   * A null URI is also stored; onCreate then restores null, which matches the state before any
   * picture was taken.
   */
  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(CURRENT_PICTURE_URI_BUNDLE_KEY, mCurrentPictureUri);
  }

  /**
   * bundle is null for picker results and carries "MIME_TYPE" for a camera photo.
   */
  public interface IAttachmentPickerListener {

    void onSelectedAttachmentsResult(@NonNull List<AttachmentFile> attachmentFiles,
        @Nullable Bundle bundle);

    void onDismissAttachmentOptions();
  }

  /**
   * The private constructor leaves createPresenterFactory as the only place in this file that
   * builds the factory.
   */
  public static class PresenterFactory implements IPresenterFactory<AttachmentPickerPresenter> {
    private PresenterFactory() {}

    @Override public AttachmentPickerPresenter createPresenter() {
      return new AttachmentPickerPresenter();
    }
  }
}
