/*
 * Holds typed references to the views of an inflated stream data row: an avatar plus header,
 * subheader and timestamp text views. Callers either inflate the row through one of the inflate
 * overloads or pass an existing row view to bind. Both paths end in bind, which looks up each
 * child by id and throws if any one is absent. The row's root must be a RelativeLayout, because
 * bind casts to it.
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

public final class StreamDataRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final TextView timestamp;

  private StreamDataRowBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView header, @NonNull TextView subheader, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.header = header;
    this.subheader = subheader;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamDataRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent and no attach step, so the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamDataRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. With false,
    // inflate returns the row's own root rather than the parent, which is what bind needs. When
    // attachToParent is true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.stream_data_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamDataRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so only a complete set reaches the return. Lookups run in field order: if both header
    // and timestamp are missing, the message names header.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      return new StreamDataRowBinding((RelativeLayout) rootView, avatar, header, subheader,
          timestamp);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing avatar
    // yields a message ending in id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
