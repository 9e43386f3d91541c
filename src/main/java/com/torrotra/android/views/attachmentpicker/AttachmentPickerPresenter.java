/*
 * Turns option taps into view calls. Image and file selection open their pickers at once. Taking a
 * picture is gated on the camera permission: the camera opens directly when the permission is
 * already held, or 500 ms after it is granted. The base class is given an
 * IAttachmentPickerView.Proxy, and getView() is used for each call.
 */
package com.torrotra.android.views.attachmentpicker;

import android.os.Handler;
import android.os.Looper;

import com.torrotra.android.base.BasePresenter;

/**
 * Presenter for the select attachments view.
 */
class AttachmentPickerPresenter extends BasePresenter<IAttachmentPickerView> {

  /**
   * Passed to the view when permission is requested and matched again in onPermissionGranted to
   * know the camera was asked for.
   */
  private static final int CAMERA_PERMISSION_CODE = 1;
  /**
   * Delay in milliseconds before opening the camera after a grant.
   */
  private static final long PERMISSION_SUCCESSFUL_REQUEST_DELAY = 500L;

  public AttachmentPickerPresenter() {
    super(new IAttachmentPickerView.Proxy());
  }

  public void selectImage() {
    getView().showImagePicker();
  }

  public void takePicture() {
    // When this returns false, the camera is opened later from onPermissionGranted instead, or not
    // at all if the permission is denied.
    if (getView().requestCameraPermissionIfNeeded(CAMERA_PERMISSION_CODE)) {
      getView().showCamera();
    }
  }

  public void selectFile() {
    getView().showFilePicker();
  }

  /**
   * The view is looked up when the delayed task runs, 500 ms later, not when the grant arrives.
   * Other request codes are ignored.
   */
  public void onPermissionGranted(final int requestCode) {
    // Call the intent after some time to let the permission dialog successfully close.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (requestCode == CAMERA_PERMISSION_CODE) {
        getView().showCamera();
      }
    }, PERMISSION_SUCCESSFUL_REQUEST_DELAY);
  }

  /**
   * Nothing is stored, so the user has to tap the camera option again to be asked once more.
   */
  public void onPermissionDenied(int requestCode) {
    // Do nothing
  }

  /**
   * MIME types handed to the external chooser for CHOOSE_FILE_CODE; a new array is built on each
   * call.
   */
  public String[] getSupportedFileTypes() {
    return new String[] {
        "application/msword", // doc
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // docx
        "application/vnd.ms-excel", // xls
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // xlsx
        "application/vnd.ms-powerpoint", // ppt
        "application/vnd.openxmlformats-officedocument.presentationml.presentation", // pptx
        "application/pdf" // pdf
    };
  }

  /**
   * The wildcard subtype admits every image type.
   */
  public String[] getSupportedImageTypes() {
    return new String[] { "image/*" };
  }
}
