/*
 * Gives typed access to the nine child views of the attachment_preview layout, among them a
 * KeepRatioImageView, a play_btn ImageView, and file name and size text views. Unlike the other
 * holders here, it has no stand-alone inflate: the layout is inflated straight into a required
 * parent, and that parent becomes the root the binding holds. bind walks the nine ids in a fixed
 * order and builds the holder only if every one resolves. Otherwise it throws, naming the first
 * missing id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.KeepRatioImageView;

public final class AttachmentPreviewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent was passed to inflate or bind, not a fixed
   * layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout attachmentFileIconLayout;

  @NonNull
  public final ImageView attachmentFileImage;

  @NonNull
  public final TextView attachmentFileName;

  @NonNull
  public final TextView attachmentFileSize;

  @NonNull
  public final TextView attachmentNoPermissionsView;

  @NonNull
  public final FrameLayout attachmentPreviewFrame;

  @NonNull
  public final View attachmentPreviewOverlay;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final KeepRatioImageView previewImage;

  private AttachmentPreviewBinding(@NonNull View rootView,
      @NonNull LinearLayout attachmentFileIconLayout, @NonNull ImageView attachmentFileImage,
      @NonNull TextView attachmentFileName, @NonNull TextView attachmentFileSize,
      @NonNull TextView attachmentNoPermissionsView, @NonNull FrameLayout attachmentPreviewFrame,
      @NonNull View attachmentPreviewOverlay, @NonNull ImageView playBtn,
      @NonNull KeepRatioImageView previewImage) {
    this.rootView = rootView;
    this.attachmentFileIconLayout = attachmentFileIconLayout;
    this.attachmentFileImage = attachmentFileImage;
    this.attachmentFileName = attachmentFileName;
    this.attachmentFileSize = attachmentFileSize;
    this.attachmentNoPermissionsView = attachmentNoPermissionsView;
    this.attachmentPreviewFrame = attachmentPreviewFrame;
    this.attachmentPreviewOverlay = attachmentPreviewOverlay;
    this.playBtn = playBtn;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views are added into it and then looked up from
    // it. A null parent is rejected at once with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // used because the lookups below run against the parent itself.
    inflater.inflate(R.layout.attachment_preview, parent);
    // Passing parent rather than the inflated view makes the parent the binding's root, so getRoot
    // returns the container the caller supplied.
    return bind(parent);
  }

  @NonNull
  public static AttachmentPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine lookups run in order, and a break on the first null skips the rest and leaves id naming
    // that view. For example, if play_btn is absent, the earlier seven lookups have passed and the
    // message names R.id.play_btn.
    missingId: {
      id = R.id.attachment_file_icon_layout;
      LinearLayout attachmentFileIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileIconLayout == null) {
        break missingId;
      }

      id = R.id.attachment_file_image;
      ImageView attachmentFileImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileImage == null) {
        break missingId;
      }

      id = R.id.attachment_file_name;
      TextView attachmentFileName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileName == null) {
        break missingId;
      }

      id = R.id.attachment_file_size;
      TextView attachmentFileSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileSize == null) {
        break missingId;
      }

      id = R.id.attachment_no_permissions_view;
      TextView attachmentNoPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentNoPermissionsView == null) {
        break missingId;
      }

      id = R.id.attachment_preview_frame;
      FrameLayout attachmentPreviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewFrame == null) {
        break missingId;
      }

      id = R.id.attachment_preview_overlay;
      View attachmentPreviewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewOverlay == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.preview_image;
      KeepRatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View whose descendants carry all nine ids can be
      // bound.
      return new AttachmentPreviewBinding(rootView, attachmentFileIconLayout, attachmentFileImage,
          attachmentFileName, attachmentFileSize, attachmentNoPermissionsView,
          attachmentPreviewFrame, attachmentPreviewOverlay, playBtn, previewImage);
    }
    // getResourceName returns a package:type/entry string, which is appended to the fixed message
    // before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
