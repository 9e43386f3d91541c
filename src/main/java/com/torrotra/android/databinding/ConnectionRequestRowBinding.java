/*
 * Holds typed references to the eight child views of the connection_request_row layout, whose root
 * is a CardView. These are the accept and ignore buttons and their container, the status,
 * timestamp and company text, an avatar and a NameView. Both inflate overloads end in bind, which
 * looks up the eight ids one after another and builds the holder only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id. The fields are final and
 * public, so code using the binding reads the views directly but cannot replace them.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class ConnectionRequestRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final Button connectionAccept;

  @NonNull
  public final LinearLayout connectionButtonsContainer;

  @NonNull
  public final Button connectionIgnore;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final TextView connectionTimestamp;

  @NonNull
  public final AvatarView contactAvatar;

  @NonNull
  public final NameView contactName;

  private ConnectionRequestRowBinding(@NonNull CardView rootView, @NonNull TextView companyName,
      @NonNull Button connectionAccept, @NonNull LinearLayout connectionButtonsContainer,
      @NonNull Button connectionIgnore, @NonNull TextView connectionStatus,
      @NonNull TextView connectionTimestamp, @NonNull AvatarView contactAvatar,
      @NonNull NameView contactName) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.connectionAccept = connectionAccept;
    this.connectionButtonsContainer = connectionButtonsContainer;
    this.connectionIgnore = connectionIgnore;
    this.connectionStatus = connectionStatus;
    this.connectionTimestamp = connectionTimestamp;
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionRequestRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling inflate with a null parent and false: the root is returned detached
    // and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionRequestRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params from it. Attaching is left to the
    // separate addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.connection_request_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionRequestRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, when company_name and connection_accept exist but
    // connection_buttons_container is missing, the block exits with id set to that container and
    // the remaining five lookups never run.
    missingId: {
      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.connection_accept;
      Button connectionAccept = ViewBindings.findChildViewById(rootView, id);
      if (connectionAccept == null) {
        break missingId;
      }

      id = R.id.connection_buttons_container;
      LinearLayout connectionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.connection_ignore;
      Button connectionIgnore = ViewBindings.findChildViewById(rootView, id);
      if (connectionIgnore == null) {
        break missingId;
      }

      id = R.id.connection_status;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.connection_timestamp;
      TextView connectionTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (connectionTimestamp == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      AvatarView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contact_name;
      NameView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException, since the child
      // lookups above do not check the root's type.
      return new ConnectionRequestRowBinding((CardView) rootView, companyName, connectionAccept,
          connectionButtonsContainer, connectionIgnore, connectionStatus, connectionTimestamp,
          contactAvatar, contactName);
    }
    // The name comes from the root's Resources, so the message shows the package-qualified id
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
