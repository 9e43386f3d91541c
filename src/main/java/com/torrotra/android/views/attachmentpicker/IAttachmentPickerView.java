/*
 * Contract the attachment presenter uses to drive its view: a permission check plus three ways to
 * open an external chooser or the camera. Proxy implements the same contract by passing each call
 * through IBaseView.Proxy.invoke.
 */
package com.torrotra.android.views.attachmentpicker;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;

public interface IAttachmentPickerView extends IBaseView {
  boolean requestCameraPermissionIfNeeded(int permissionCode);

  void showImagePicker();

  void showFilePicker();

  void showCamera();

  final class Proxy extends IBaseView.Proxy<IAttachmentPickerView> implements IAttachmentPickerView {

    @Override public boolean requestCameraPermissionIfNeeded(final int permissionCode) {
      // Boolean.FALSE is the fallback result handed to invoke; when it is returned, takePicture
      // does not open the camera.
      return (Boolean) invoke(view -> view.requestCameraPermissionIfNeeded(permissionCode),
          Boolean.FALSE);
    }

    @Override public void showImagePicker() {
      invoke(IAttachmentPickerView::showImagePicker);
    }

    @Override public void showFilePicker() {
      invoke(IAttachmentPickerView::showFilePicker);
    }

    @Override public void showCamera() {
      invoke(IAttachmentPickerView::showCamera);
    }

    @NonNull @Override public IAttachmentPickerView returnThis() {
      return this;
    }
  }
}
