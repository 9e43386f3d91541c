/*
 * Binds the signal_message_row layout, exposing its attachments preview, avatar, body, date, dot
 * separator, header and name view as final fields. Both inflate overloads inflate the tree and
 * pass it to bind, attaching it to a parent only when requested. bind resolves the seven required
 * children in a fixed order and constructs the binding only when all are present. A missing child
 * stops the lookups and throws with that view's resource name.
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
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class SignalMessageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final NameView prettyName;

  private SignalMessageRowBinding(@NonNull LinearLayout rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull AvatarView avatar,
      @NonNull TextView body, @NonNull TextView date, @NonNull TextView dotSeparator,
      @NonNull LinearLayout header, @NonNull NameView prettyName) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.header = header;
    this.prettyName = prettyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated row is returned and bound; the parent, if any, only
    // contributes layout params, and attaching is done by the flag check.
    View root = inflater.inflate(R.layout.signal_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalMessageRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path knows which view failed. For example,
    // with attachments and avatar found but body missing, the exception names body.
    missingId: {
      id = R.id.attachments;
      AttachmentsPreviewView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dot_separator;
      TextView dotSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeparator == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pretty_name;
      NameView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, so the layout's root must be of that type.
      return new SignalMessageRowBinding((LinearLayout) rootView, attachments, avatar, body, date,
          dotSeparator, header, prettyName);
    }
    // Only reached after a break; the last assigned id is the missing view, and its resource name
    // is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
