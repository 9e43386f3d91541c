/*
 * Collects the title, two subtitle text views and a button from the conversation placeholder
 * layout. inflate adds the layout's views straight into a caller-given parent and binds against
 * it, so the parent becomes the root. bind also accepts any view that already holds the four IDs.
 * The four lookups run in field order, and the binding exists only if all of them succeed, so
 * callers can use the fields without null checks.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.conversations.R;

public final class ViewConversationPlaceholderBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind, never a view created by this
   * class.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as AppCompatTextView, while the title is a plain TextView; a view of the wrong class
   * under either ID fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView conversationPlaceholderBrowseConversationSubtitle;

  @NonNull
  public final AppCompatTextView conversationPlaceholderCreateConversationSubtitle;

  /**
   * A platform Button; this binding sets no listeners, so click handling is left to the caller.
   */
  @NonNull
  public final Button conversationPlaceholderShowConversationButton;

  @NonNull
  public final TextView conversationPlaceholderTitle;

  private ViewConversationPlaceholderBinding(@NonNull View rootView,
      @NonNull AppCompatTextView conversationPlaceholderBrowseConversationSubtitle,
      @NonNull AppCompatTextView conversationPlaceholderCreateConversationSubtitle,
      @NonNull Button conversationPlaceholderShowConversationButton,
      @NonNull TextView conversationPlaceholderTitle) {
    this.rootView = rootView;
    this.conversationPlaceholderBrowseConversationSubtitle = conversationPlaceholderBrowseConversationSubtitle;
    this.conversationPlaceholderCreateConversationSubtitle = conversationPlaceholderCreateConversationSubtitle;
    this.conversationPlaceholderShowConversationButton = conversationPlaceholderShowConversationButton;
    this.conversationPlaceholderTitle = conversationPlaceholderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NullPointerException message is just "parent", which sets this failure apart from the
    // missing-view failures raised in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the inflated views to parent, which is why bind
    // receives parent rather than the return value.
    inflater.inflate(R.layout.view_conversation_placeholder, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConversationPlaceholderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      AppCompatTextView conversationPlaceholderBrowseConversationSubtitle = ViewBindings.findChildViewById(rootView, R.id.conversation_placeholder_browse_conversation_subtitle);
      if (conversationPlaceholderBrowseConversationSubtitle == null) {
        id = R.id.conversation_placeholder_browse_conversation_subtitle;
        break missingId;
      }

      AppCompatTextView conversationPlaceholderCreateConversationSubtitle = ViewBindings.findChildViewById(rootView, R.id.conversation_placeholder_create_conversation_subtitle);
      if (conversationPlaceholderCreateConversationSubtitle == null) {
        id = R.id.conversation_placeholder_create_conversation_subtitle;
        break missingId;
      }

      Button conversationPlaceholderShowConversationButton = ViewBindings.findChildViewById(rootView, R.id.conversation_placeholder_show_conversation_button);
      if (conversationPlaceholderShowConversationButton == null) {
        id = R.id.conversation_placeholder_show_conversation_button;
        break missingId;
      }

      TextView conversationPlaceholderTitle = ViewBindings.findChildViewById(rootView, R.id.conversation_placeholder_title);
      if (conversationPlaceholderTitle == null) {
        id = R.id.conversation_placeholder_title;
        break missingId;
      }

      // Built only after all four views are found, so no field of a constructed binding is ever
      // null.
      return new ViewConversationPlaceholderBinding(rootView,
          conversationPlaceholderBrowseConversationSubtitle,
          conversationPlaceholderCreateConversationSubtitle,
          conversationPlaceholderShowConversationButton, conversationPlaceholderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
