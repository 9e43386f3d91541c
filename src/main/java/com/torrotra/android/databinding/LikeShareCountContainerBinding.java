/*
 * Binds the like_share_count_container layout, a LinearLayout root with three TextViews (a like
 * count, a separator and a share count), to final fields. Callers go through inflate or bind. bind
 * resolves every child by ID and fails with an exception naming the first one it cannot find, so a
 * returned object always has all three fields set.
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

public final class LikeShareCountContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView likeShareCountSeparator;

  @NonNull
  public final TextView shareCount;

  private LikeShareCountContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView likeCount, @NonNull TextView likeShareCountSeparator,
      @NonNull TextView shareCount) {
    this.rootView = rootView;
    this.likeCount = likeCount;
    this.likeShareCountSeparator = likeShareCountSeparator;
    this.shareCount = shareCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeShareCountContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeShareCountContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attachToRoot stays false because a true value
    // would make inflate return the parent.
    View root = inflater.inflate(R.layout.like_share_count_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeShareCountContainerBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the code after the block can name the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_share_count_separator;
      TextView likeShareCountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountSeparator == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups pass, so a missing child is
      // reported ahead of a wrong root type.
      return new LikeShareCountContainerBinding((LinearLayout) rootView, likeCount,
          likeShareCountSeparator, shareCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
