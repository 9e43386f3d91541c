/*
 * Binds the like_share_buttons layout, a LinearLayout root holding like, remove and share Buttons,
 * to three final fields. inflate creates the view tree and passes its root to bind. bind finds
 * each button by ID among the root's descendants and constructs the object only when all three
 * exist, so every field is non-null.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class LikeShareButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button likeButton;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button shareButton;

  private LikeShareButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button likeButton,
      @NonNull Button removeButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.removeButton = removeButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeShareButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout_ attributes have no container to
    // apply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeShareButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_share_buttons, parent, false);
    // When attachToParent is true, parent must not be null; adding happens here rather than inside
    // inflate so that root stays the layout root handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeShareButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run like, remove, share, and the first absent one ends the block, so with
    // remove_button and share_button both missing only remove_button is reported.
    missingId: {
      id = R.id.like_button;
      Button likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new LikeShareButtonsBinding((LinearLayout) rootView, likeButton, removeButton,
          shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
