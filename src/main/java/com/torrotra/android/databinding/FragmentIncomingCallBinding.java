/*
 * Gives typed access to every view of the incoming-call screen: the avatar area, the accept and
 * decline buttons with their titles, and the status and info text. Either inflate overload builds
 * the layout and delegates to bind. bind resolves twelve required children in a fixed order and
 * creates the binding only when all are found. If one is missing, bind throws with the name of the
 * first missing id. The fields are final and set once, so a binding always refers to the tree it
 * was built from.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;

public final class FragmentIncomingCallBinding implements ViewBinding {
  /**
   * The layout's top ConstraintLayout; the avatarFrame field is a separate, nested
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarFrame;

  @NonNull
  public final FloatingActionButton buttonAccept;

  @NonNull
  public final TextView buttonAcceptTitle;

  @NonNull
  public final FloatingActionButton buttonDecline;

  @NonNull
  public final TextView buttonDeclineTitle;

  @NonNull
  public final AvatarView contactAvatar;

  /**
   * Guidelines carry no content, but they are still required. Removing one from the layout makes
   * bind fail.
   */
  @NonNull
  public final Guideline guidelineAvatar;

  @NonNull
  public final Guideline guidelineInfo;

  /**
   * Typed as plain View, so any view type with this id passes the lookup.
   */
  @NonNull
  public final View profileAvatarRing;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so the only way to get an instance is bind, which checks every argument first.
   */
  private FragmentIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarFrame, @NonNull FloatingActionButton buttonAccept,
      @NonNull TextView buttonAcceptTitle, @NonNull FloatingActionButton buttonDecline,
      @NonNull TextView buttonDeclineTitle, @NonNull AvatarView contactAvatar,
      @NonNull Guideline guidelineAvatar, @NonNull Guideline guidelineInfo,
      @NonNull View profileAvatarRing, @NonNull TextView textViewInfo,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.buttonAccept = buttonAccept;
    this.buttonAcceptTitle = buttonAcceptTitle;
    this.buttonDecline = buttonDecline;
    this.buttonDeclineTitle = buttonDeclineTitle;
    this.contactAvatar = contactAvatar;
    this.guidelineAvatar = guidelineAvatar;
    this.guidelineInfo = guidelineInfo;
    this.profileAvatarRing = profileAvatarRing;
    this.textViewInfo = textViewInfo;
    this.textViewStatus = textViewStatus;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. The parent still supplies
    // layout params, and adding to it is done separately.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    // parent must be non-null when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for reporting. If avatar_frame is found but button_accept is missing, id
      // holds R.id.button_accept at the break, and the later views are never looked up.
      id = R.id.avatar_frame;
      ConstraintLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.button_accept;
      // The generic lookup's result is cast to the declared type on assignment. A view with this
      // id but of another class throws ClassCastException here rather than the missing-view
      // exception.
      FloatingActionButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_accept_title;
      TextView buttonAcceptTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptTitle == null) {
        break missingId;
      }

      id = R.id.button_decline;
      FloatingActionButton buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.button_decline_title;
      TextView buttonDeclineTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeclineTitle == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      AvatarView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.guideline_avatar;
      Guideline guidelineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAvatar == null) {
        break missingId;
      }

      id = R.id.guideline_info;
      Guideline guidelineInfo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineInfo == null) {
        break missingId;
      }

      id = R.id.profile_avatar_ring;
      View profileAvatarRing = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarRing == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textView_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentIncomingCallBinding((ConstraintLayout) rootView, avatarFrame, buttonAccept,
          buttonAcceptTitle, buttonDecline, buttonDeclineTitle, contactAvatar, guidelineAvatar,
          guidelineInfo, profileAvatarRing, textViewInfo, textViewStatus, textViewTitle);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
