/*
 * Exposes the chip group and its two chips from the conversation filter layout. inflate adds the
 * layout's views directly to the given parent and then binds against that parent, so getRoot
 * returns the caller's container. bind alone works on any view that already contains the three
 * IDs. All three lookups must succeed, or no binding is created.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.torrotra.modules.ui.conversations.R;

public final class ViewConversationFilterBinding implements ViewBinding {
  /**
   * This is the parent handed to inflate, or the view given to bind; the layout itself contributes
   * no root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipGroup conversationFilterChipGroup;

  @NonNull
  public final Chip conversationFilterMentionsChip;

  @NonNull
  public final Chip conversationFilterUnreadChip;

  private ViewConversationFilterBinding(@NonNull View rootView,
      @NonNull ChipGroup conversationFilterChipGroup,
      @NonNull Chip conversationFilterMentionsChip, @NonNull Chip conversationFilterUnreadChip) {
    this.rootView = rootView;
    this.conversationFilterChipGroup = conversationFilterChipGroup;
    this.conversationFilterMentionsChip = conversationFilterMentionsChip;
    this.conversationFilterUnreadChip = conversationFilterUnreadChip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of letting a null reach the inflater and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a non-null root, this overload attaches the inflated views
    // to parent and returns parent.
    inflater.inflate(R.layout.view_conversation_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConversationFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each chip is found by its own ID under rootView, not fetched from inside the group.
      ChipGroup conversationFilterChipGroup = ViewBindings.findChildViewById(rootView, R.id.conversation_filter_chip_group);
      if (conversationFilterChipGroup == null) {
        id = R.id.conversation_filter_chip_group;
        break missingId;
      }

      Chip conversationFilterMentionsChip = ViewBindings.findChildViewById(rootView, R.id.conversation_filter_mentions_chip);
      if (conversationFilterMentionsChip == null) {
        id = R.id.conversation_filter_mentions_chip;
        break missingId;
      }

      Chip conversationFilterUnreadChip = ViewBindings.findChildViewById(rootView, R.id.conversation_filter_unread_chip);
      if (conversationFilterUnreadChip == null) {
        id = R.id.conversation_filter_unread_chip;
        break missingId;
      }

      return new ViewConversationFilterBinding(rootView, conversationFilterChipGroup,
          conversationFilterMentionsChip, conversationFilterUnreadChip);
    }
    // Reached only by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
