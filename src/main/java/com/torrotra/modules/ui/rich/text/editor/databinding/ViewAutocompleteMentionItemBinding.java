/*
 * Binds the mention list row layout: a ConstraintLayout root holding an avatar, a title name view
 * and a subtitle text. inflate builds the layout and hands its root to bind. bind looks up the
 * three children by id in a fixed order and fails on the first one that is absent, so the layout
 * must keep all three ids.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;
import com.torrotra.modules.ui.rich.text.editor.R;

public final class ViewAutocompleteMentionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView autocompleteMentionAvatar;

  @NonNull
  public final TextView autocompleteMentionSubtitle;

  @NonNull
  public final NameView autocompleteMentionTitle;

  private ViewAutocompleteMentionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView autocompleteMentionAvatar,
      @NonNull TextView autocompleteMentionSubtitle, @NonNull NameView autocompleteMentionTitle) {
    this.rootView = rootView;
    this.autocompleteMentionAvatar = autocompleteMentionAvatar;
    this.autocompleteMentionSubtitle = autocompleteMentionSubtitle;
    this.autocompleteMentionTitle = autocompleteMentionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteMentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteMentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_autocomplete_mention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteMentionItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported.
    int id;
    // The labeled block exits by break as soon as a lookup returns null, leaving id set to the
    // lookup that failed.
    missingId: {
      id = R.id.autocomplete_mention_avatar;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // nothing matches, so the avatar must sit below the root.
      AvatarView autocompleteMentionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMentionAvatar == null) {
        break missingId;
      }

      id = R.id.autocomplete_mention_subtitle;
      TextView autocompleteMentionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMentionSubtitle == null) {
        break missingId;
      }

      id = R.id.autocomplete_mention_title;
      NameView autocompleteMentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMentionTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ViewAutocompleteMentionItemBinding((ConstraintLayout) rootView,
          autocompleteMentionAvatar, autocompleteMentionSubtitle, autocompleteMentionTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing subtitle reports
    // "Missing required view with ID: <package>:id/autocomplete_mention_subtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
