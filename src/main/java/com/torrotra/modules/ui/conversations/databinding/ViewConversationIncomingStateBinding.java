/*
 * Pairs the image and text views of the conversation incoming-state layout. inflate places the
 * layout's views into the supplied parent and binds against that parent, which then serves as the
 * root. bind can also be called directly on a view that already contains both IDs. If either child
 * is missing, it stops with a NullPointerException naming that child.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.conversations.R;

public final class ViewConversationIncomingStateBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent, so getRoot does not return a view owned by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView conversationIncomingStateImageView;

  @NonNull
  public final TextView conversationIncomingStateTextView;

  private ViewConversationIncomingStateBinding(@NonNull View rootView,
      @NonNull ImageView conversationIncomingStateImageView,
      @NonNull TextView conversationIncomingStateTextView) {
    this.rootView = rootView;
    this.conversationIncomingStateImageView = conversationIncomingStateImageView;
    this.conversationIncomingStateTextView = conversationIncomingStateTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationIncomingStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly to parent; there is no detached variant, so this binding cannot be
    // inflated without a container.
    inflater.inflate(R.layout.view_conversation_incoming_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConversationIncomingStateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      ImageView conversationIncomingStateImageView = ViewBindings.findChildViewById(rootView, R.id.conversation_incoming_state_image_view);
      if (conversationIncomingStateImageView == null) {
        id = R.id.conversation_incoming_state_image_view;
        break missingId;
      }

      TextView conversationIncomingStateTextView = ViewBindings.findChildViewById(rootView, R.id.conversation_incoming_state_text_view);
      if (conversationIncomingStateTextView == null) {
        id = R.id.conversation_incoming_state_text_view;
        break missingId;
      }

      return new ViewConversationIncomingStateBinding(rootView,
          conversationIncomingStateImageView, conversationIncomingStateTextView);
    }
    // Reached only when a lookup failed. If both views were absent, id holds the image view's ID,
    // since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
