/*
 * Gives typed access to the four child views of the view_attachment_item_media layout, which has a
 * FrameLayout root; one of them is an AvatarView from the imaging module. The same
 * inflate-then-bind path applies: bind checks the four IDs in order and throws with the first
 * missing resource name, so a returned binding holds all four views.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.rich.text.editor.R;

public final class ViewAttachmentItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView rteAttachmentItemCardView;

  @NonNull
  public final AvatarView rteAttachmentItemImageView;

  @NonNull
  public final ImageButton rteAttachmentItemRemoveButton;

  @NonNull
  public final ImageView rteAttachmentItemVideoView;

  /**
   * Private, so instances come only from bind, which supplies four views it has already found.
   */
  private ViewAttachmentItemMediaBinding(@NonNull FrameLayout rootView,
      @NonNull CardView rteAttachmentItemCardView, @NonNull AvatarView rteAttachmentItemImageView,
      @NonNull ImageButton rteAttachmentItemRemoveButton, @NonNull ImageView rteAttachmentItemVideoView) {
    this.rootView = rootView;
    this.rteAttachmentItemCardView = rteAttachmentItemCardView;
    this.rteAttachmentItemImageView = rteAttachmentItemImageView;
    this.rteAttachmentItemRemoveButton = rteAttachmentItemRemoveButton;
    this.rteAttachmentItemVideoView = rteAttachmentItemVideoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttachmentItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttachmentItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_attachment_item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttachmentItemMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Because the block is left at the first failure, a layout lacking both the image view and the
    // video view reports only the image view.
    missingId: {
      id = R.id.rte_attachment_item_card_view;
      // The file item binding looks up the same card view ID, but each binding searches only
      // inside its own root, so the two cannot pick up each other's views.
      CardView rteAttachmentItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemCardView == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_image_view;
      // The result is cast to AvatarView, so a plain ImageView with this ID throws
      // ClassCastException instead of being reported missing.
      AvatarView rteAttachmentItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemImageView == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_remove_button;
      ImageButton rteAttachmentItemRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemRemoveButton == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_video_view;
      ImageView rteAttachmentItemVideoView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemVideoView == null) {
        break missingId;
      }

      // The FrameLayout cast on the root happens only after all four lookups pass.
      return new ViewAttachmentItemMediaBinding((FrameLayout) rootView, rteAttachmentItemCardView,
          rteAttachmentItemImageView, rteAttachmentItemRemoveButton, rteAttachmentItemVideoView);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not among the resources;
    // otherwise its result goes into the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
