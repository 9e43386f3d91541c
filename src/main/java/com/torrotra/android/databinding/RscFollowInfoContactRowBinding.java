/*
 * Inflates or binds the rsc_follow_info_contact_row layout and exposes its RelativeLayout root
 * plus four required children: a button, header and subheader text views, and an AvatarView
 * thumbnail. inflate creates the view tree detached, optionally adds it to a parent, then passes
 * it to bind. bind looks up each child by ID and either returns a fully populated binding or
 * throws.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;

public final class RscFollowInfoContactRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final AvatarView thumbnail;

  private RscFollowInfoContactRowBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView header, @NonNull TextView subheader, @NonNull AvatarView thumbnail) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.subheader = subheader;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscFollowInfoContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscFollowInfoContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the inflated layout itself, and
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.rsc_follow_info_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscFollowInfoContactRowBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched, so when a lookup fails the thrown message names that
    // exact view.
    int id;
    // The labeled block lets every failed lookup jump to one error path. Lookups run in the order
    // button, header, subheader, thumbnail and stop at the first missing one.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      id = R.id.thumbnail;
      AvatarView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other type throws
      // ClassCastException.
      return new RscFollowInfoContactRowBinding((RelativeLayout) rootView, button, header, subheader,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
