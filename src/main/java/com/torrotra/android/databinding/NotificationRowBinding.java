/*
 * Binds the notification_row layout, a RelativeLayout row with an attachments preview, date and
 * context text, a header LinearLayout and an included message content section. inflate creates the
 * row and passes it to bind, which finds each child by id in declaration order. The message
 * content view is then wrapped in its own AvatarPrettyNameContentBinding, so its children are
 * reachable through the nested messageContent field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;

public final class NotificationRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final TextView context;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateContextSeparator;

  @NonNull
  public final LinearLayout header;

  /**
   * Nested binding for the included section, built from the view with id message_content instead
   * of holding a plain View.
   */
  @NonNull
  public final AvatarPrettyNameContentBinding messageContent;

  private NotificationRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull TextView context,
      @NonNull TextView date, @NonNull TextView dateContextSeparator, @NonNull LinearLayout header,
      @NonNull AvatarPrettyNameContentBinding messageContent) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.context = context;
    this.date = date;
    this.dateContextSeparator = dateContextSeparator;
    this.header = header;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row itself, not the parent, so bind searches the right
    // tree.
    View root = inflater.inflate(R.layout.notification_row, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRowBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, and a break leaves the last tried id there; with attachments,
    // context and date present but no date_context_separator, id ends at
    // R.id.date_context_separator, header is never looked up, and the exception names the
    // separator.
    missingId: {
      id = R.id.attachments;
      AttachmentsPreviewView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.context;
      TextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_context_separator;
      TextView dateContextSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dateContextSeparator == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message_content;
      View messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }
      // Runs only after message_content was found and passes that view as the root of the nested
      // binding; any exception thrown inside that bind propagates out of this method, since
      // nothing here catches it.
      AvatarPrettyNameContentBinding binding_messageContent = AvatarPrettyNameContentBinding.bind(messageContent);

      // Requires rootView to be a RelativeLayout, otherwise ClassCastException.
      return new NotificationRowBinding((RelativeLayout) rootView, attachments, context, date,
          dateContextSeparator, header, binding_messageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
