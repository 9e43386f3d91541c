/*
 * Binds the filter menu item layout, a ConstraintLayout holding a background view and an icon.
 * inflate builds the item, attaches it only if asked, and passes its root to bind. bind confirms
 * that both children exist before wrapping them. getRoot then returns that same ConstraintLayout.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.conversations.R;

public final class ViewConversationFilterMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View conversationFilterMenuItemBackground;

  @NonNull
  public final ImageView conversationFilterMenuItemIcon;

  private ViewConversationFilterMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View conversationFilterMenuItemBackground,
      @NonNull ImageView conversationFilterMenuItemIcon) {
    this.rootView = rootView;
    this.conversationFilterMenuItemBackground = conversationFilterMenuItemBackground;
    this.conversationFilterMenuItemIcon = conversationFilterMenuItemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationFilterMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConversationFilterMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with attach off, so the view is added
    // through addView only when asked. A true flag with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_conversation_filter_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConversationFilterMenuItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      View conversationFilterMenuItemBackground = ViewBindings.findChildViewById(rootView, R.id.conversation_filter_menu_item_background);
      if (conversationFilterMenuItemBackground == null) {
        id = R.id.conversation_filter_menu_item_background;
        break missingId;
      }

      ImageView conversationFilterMenuItemIcon = ViewBindings.findChildViewById(rootView, R.id.conversation_filter_menu_item_icon);
      if (conversationFilterMenuItemIcon == null) {
        id = R.id.conversation_filter_menu_item_icon;
        break missingId;
      }

      // The root cast runs only after both children are found. A root that is not a
      // ConstraintLayout throws a ClassCastException at this point, while a missing child is
      // reported first.
      return new ViewConversationFilterMenuItemBinding((ConstraintLayout) rootView,
          conversationFilterMenuItemBackground, conversationFilterMenuItemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
