/*
 * Binds the search_message_row layout to typed fields, so callers reach its avatar, avatar
 * container, date, message and title views without repeated lookups. Both inflate overloads create
 * the view tree and pass it to bind. bind looks up each required child by ID in a fixed order and
 * builds the binding only when all five are found. Every field is final and set once in the
 * private constructor, so a binding always reflects the tree it was built from.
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

public final class SearchMessageRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView streamAvatar;

  @NonNull
  public final RelativeLayout streamAvatarContainer;

  @NonNull
  public final TextView streamDate;

  @NonNull
  public final TextView streamMessage;

  @NonNull
  public final NameView streamTitle;

  private SearchMessageRowBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView streamAvatar,
      @NonNull RelativeLayout streamAvatarContainer, @NonNull TextView streamDate,
      @NonNull TextView streamMessage, @NonNull NameView streamTitle) {
    this.rootView = rootView;
    this.streamAvatar = streamAvatar;
    this.streamAvatarContainer = streamAvatarContainer;
    this.streamDate = streamDate;
    this.streamMessage = streamMessage;
    this.streamTitle = streamTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout params
    // while attachment is left to the flag below, so the inflated row itself is what gets bound,
    // not the parent.
    View root = inflater.inflate(R.layout.search_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMessageRowBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the first required view
    // not found. For example, if stream_avatar resolves but stream_avatar_container does not, the
    // message carries stream_avatar_container.
    int id;
    missingId: {
      id = R.id.stream_avatar;
      AvatarView streamAvatar = ViewBindings.findChildViewById(rootView, id);
      if (streamAvatar == null) {
        break missingId;
      }

      id = R.id.stream_avatar_container;
      RelativeLayout streamAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamAvatarContainer == null) {
        break missingId;
      }

      id = R.id.stream_date;
      TextView streamDate = ViewBindings.findChildViewById(rootView, id);
      if (streamDate == null) {
        break missingId;
      }

      id = R.id.stream_message;
      TextView streamMessage = ViewBindings.findChildViewById(rootView, id);
      if (streamMessage == null) {
        break missingId;
      }

      id = R.id.stream_title;
      NameView streamTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of another type raises
      // ClassCastException rather than the missing-view error.
      return new SearchMessageRowBinding((RelativeLayout) rootView, streamAvatar,
          streamAvatarContainer, streamDate, streamMessage, streamTitle);
    }
    // Reached only through a break, so id is the view that was not found and its full resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
