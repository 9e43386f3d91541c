/*
 * Binds the shared_message_layout layout, exposing its attachments preview, body text and name
 * view. The inflate overloads create the tree, optionally attach it to a parent, and hand it to
 * bind. bind resolves the three required children in order and returns a binding only when all are
 * present; otherwise it throws with the first missing view's resource name.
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
import com.torrotra.modules.ui.core.view.NameView;

public final class SharedMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachmentsPreviewView sharedMessageAttachments;

  @NonNull
  public final TextView sharedMessageBody;

  @NonNull
  public final NameView sharedMessageName;

  private SharedMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AttachmentsPreviewView sharedMessageAttachments, @NonNull TextView sharedMessageBody,
      @NonNull NameView sharedMessageName) {
    this.rootView = rootView;
    this.sharedMessageAttachments = sharedMessageAttachments;
    this.sharedMessageBody = sharedMessageBody;
    this.sharedMessageName = sharedMessageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params, while
    // attaching is done below only if asked.
    View root = inflater.inflate(R.layout.shared_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if the body view is missing after the attachments view
    // was found, the error names shared_message_body.
    missingId: {
      id = R.id.shared_message_attachments;
      AttachmentsPreviewView sharedMessageAttachments = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageAttachments == null) {
        break missingId;
      }

      id = R.id.shared_message_body;
      TextView sharedMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageBody == null) {
        break missingId;
      }

      id = R.id.shared_message_name;
      NameView sharedMessageName = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SharedMessageLayoutBinding((LinearLayout) rootView, sharedMessageAttachments,
          sharedMessageBody, sharedMessageName);
    }
    // Turns the failing numeric ID into its resource name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
