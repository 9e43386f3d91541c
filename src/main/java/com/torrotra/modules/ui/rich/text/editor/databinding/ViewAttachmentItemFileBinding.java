/*
 * Gives typed access to the seven child views of the view_attachment_item_file layout, which has a
 * FrameLayout root. inflate builds the tree and passes its root to bind. bind finds each child by
 * ID in a fixed order and either returns a binding holding all of them or throws with the name of
 * the first one that is absent. Nothing is shared between instances; each binding keeps only the
 * references it was built with.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.rich.text.editor.R;

public final class ViewAttachmentItemFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView rteAttachmentItemCardView;

  @NonNull
  public final TextView rteAttachmentItemFileNameView;

  @NonNull
  public final TextView rteAttachmentItemFileSizeView;

  @NonNull
  public final View rteAttachmentItemFileTypeBackgroundView;

  @NonNull
  public final ImageView rteAttachmentItemFileTypeIcon;

  @NonNull
  public final TextView rteAttachmentItemFileTypeView;

  @NonNull
  public final ImageButton rteAttachmentItemRemoveButton;

  /**
   * Private, so only bind can create an instance, and only after all seven lookups have succeeded.
   */
  private ViewAttachmentItemFileBinding(@NonNull FrameLayout rootView,
      @NonNull CardView rteAttachmentItemCardView, @NonNull TextView rteAttachmentItemFileNameView,
      @NonNull TextView rteAttachmentItemFileSizeView,
      @NonNull View rteAttachmentItemFileTypeBackgroundView,
      @NonNull ImageView rteAttachmentItemFileTypeIcon, @NonNull TextView rteAttachmentItemFileTypeView,
      @NonNull ImageButton rteAttachmentItemRemoveButton) {
    this.rootView = rootView;
    this.rteAttachmentItemCardView = rteAttachmentItemCardView;
    this.rteAttachmentItemFileNameView = rteAttachmentItemFileNameView;
    this.rteAttachmentItemFileSizeView = rteAttachmentItemFileSizeView;
    this.rteAttachmentItemFileTypeBackgroundView = rteAttachmentItemFileTypeBackgroundView;
    this.rteAttachmentItemFileTypeIcon = rteAttachmentItemFileTypeIcon;
    this.rteAttachmentItemFileTypeView = rteAttachmentItemFileTypeView;
    this.rteAttachmentItemRemoveButton = rteAttachmentItemRemoveButton;
  }

  /**
   * Returns the root cast to FrameLayout by bind; binding a root of another class fails with
   * ClassCastException once all lookups pass.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttachmentItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttachmentItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, happens in the next
    // step.
    View root = inflater.inflate(R.layout.view_attachment_item_file, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttachmentItemFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // id is set before each lookup, so on a break it holds the failing ID. For example, if only
    // the remove button is missing, six lookups pass and the message names
    // rte_attachment_item_remove_button.
    missingId: {
      id = R.id.rte_attachment_item_card_view;
      CardView rteAttachmentItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemCardView == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_file_name_view;
      TextView rteAttachmentItemFileNameView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemFileNameView == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_file_size_view;
      TextView rteAttachmentItemFileSizeView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemFileSizeView == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_file_type_background_view;
      // The type background is held as a plain View, so a view of any class with this ID satisfies
      // the lookup.
      View rteAttachmentItemFileTypeBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemFileTypeBackgroundView == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_file_type_icon;
      ImageView rteAttachmentItemFileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemFileTypeIcon == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_file_type_view;
      TextView rteAttachmentItemFileTypeView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemFileTypeView == null) {
        break missingId;
      }

      id = R.id.rte_attachment_item_remove_button;
      ImageButton rteAttachmentItemRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentItemRemoveButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child has been found.
      return new ViewAttachmentItemFileBinding((FrameLayout) rootView, rteAttachmentItemCardView,
          rteAttachmentItemFileNameView, rteAttachmentItemFileSizeView,
          rteAttachmentItemFileTypeBackgroundView, rteAttachmentItemFileTypeIcon,
          rteAttachmentItemFileTypeView, rteAttachmentItemRemoveButton);
    }
    // The resource name in the message comes from the last ID written before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
