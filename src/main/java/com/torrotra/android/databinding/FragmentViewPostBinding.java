/*
 * Binds the post-viewing screen, whose root is a ScrollView, to typed references for its views.
 * These are the attachments preview, the avatar, the body and date texts, the name, the profanity
 * notice, and two nested bindings for the like/share button row and the counts. inflate produces
 * the tree and calls bind, which checks ids in a fixed order and stops at the first absent one.
 * The private constructor sets every field once, so a binding only exists when every view was
 * found.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class FragmentViewPostBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  /**
   * Holds a nested binding object rather than a view, so the row's own views are reached through
   * it.
   */
  @NonNull
  public final LikeShareButtonsBinding likeShareButtonsContainer;

  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final NameView name;

  @NonNull
  public final ProfanityViolationView profanityView;

  private FragmentViewPostBinding(@NonNull ScrollView rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull AvatarView avatar, @NonNull TextView body,
      @NonNull TextView date, @NonNull LikeShareButtonsBinding likeShareButtonsContainer,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer, @NonNull NameView name,
      @NonNull ProfanityViolationView profanityView) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.likeShareButtonsContainer = likeShareButtonsContainer;
    this.likeShareCountContainer = likeShareCountContainer;
    this.name = name;
    this.profanityView = profanityView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens next. That step needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_view_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so when a break fires, id still names the view that
    // was not found. For example, if the date text is missing, the attachments, avatar and body
    // checks pass and the error names the date id.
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

      id = R.id.like_share_buttons_container;
      View likeShareButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareButtonsContainer == null) {
        break missingId;
      }
      // The container found by id is passed as the root to the nested binding's bind. The field
      // stores the resulting binding object, not the raw view.
      LikeShareButtonsBinding binding_likeShareButtonsContainer = LikeShareButtonsBinding.bind(likeShareButtonsContainer);

      id = R.id.like_share_count_container;
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      LikeShareCountContainerBinding binding_likeShareCountContainer = LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.name;
      NameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a ScrollView raises a ClassCastException
      // only after all lookups have succeeded.
      return new FragmentViewPostBinding((ScrollView) rootView, attachments, avatar, body, date,
          binding_likeShareButtonsContainer, binding_likeShareCountContainer, name, profanityView);
    }
    // getResourceName turns the numeric id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
