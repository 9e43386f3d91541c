/*
 * Holds typed references to an avatar, a body TextView and a NameView inside the
 * avatar_pretty_name_content layout, whose root is a RelativeLayout. Both inflate overloads funnel
 * into bind, which resolves the three ids in order and creates the holder only when all are
 * present. Otherwise it throws a NullPointerException naming the first id that failed.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class AvatarPrettyNameContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final NameView prettyName;

  private AvatarPrettyNameContentBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull TextView body, @NonNull NameView prettyName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.prettyName = prettyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarPrettyNameContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root with no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarPrettyNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView below is the only place the root joins parent.
    // Passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.avatar_pretty_name_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarPrettyNameContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If avatar and body resolve but pretty_name does not, id is left at R.id.pretty_name and the
    // message carries that resource name.
    missingId: {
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

      id = R.id.pretty_name;
      NameView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new AvatarPrettyNameContentBinding((RelativeLayout) rootView, avatar, body,
          prettyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
