/*
 * Gives typed access to the message_state_footer layout, a LinearLayout with four TextViews for
 * the conversation, meeting, message and updated message ids. Either inflate overload creates the
 * tree and passes its root to bind. bind resolves the four children in declaration order and fails
 * on the first one missing, so a binding exists only when all four were found.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class MessageStateFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conversationId;

  @NonNull
  public final TextView meetingId;

  @NonNull
  public final TextView messageId;

  @NonNull
  public final TextView updatedMessageId;

  private MessageStateFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationId, @NonNull TextView meetingId, @NonNull TextView messageId,
      @NonNull TextView updatedMessageId) {
    this.rootView = rootView;
    this.conversationId = conversationId;
    this.meetingId = meetingId;
    this.messageId = messageId;
    this.updatedMessageId = updatedMessageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageStateFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageStateFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new footer rather than the parent, so bind searches inside
    // the footer.
    View root = inflater.inflate(R.layout.message_state_footer, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageStateFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, and a break carries that id out of the block; if
    // conversation_id and meeting_id exist but message_id does not, updated_message_id is never
    // checked and the exception names message_id.
    missingId: {
      id = R.id.conversation_id;
      TextView conversationId = ViewBindings.findChildViewById(rootView, id);
      if (conversationId == null) {
        break missingId;
      }

      id = R.id.meeting_id;
      TextView meetingId = ViewBindings.findChildViewById(rootView, id);
      if (meetingId == null) {
        break missingId;
      }

      id = R.id.message_id;
      TextView messageId = ViewBindings.findChildViewById(rootView, id);
      if (messageId == null) {
        break missingId;
      }

      id = R.id.updated_message_id;
      TextView updatedMessageId = ViewBindings.findChildViewById(rootView, id);
      if (updatedMessageId == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new MessageStateFooterBinding((LinearLayout) rootView, conversationId, meetingId,
          messageId, updatedMessageId);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message and
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
