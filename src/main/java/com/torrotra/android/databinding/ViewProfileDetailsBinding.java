/*
 * Binds the 23 required child views of the view_profile_details layout to public typed fields.
 * inflate puts the layout's contents into the given parent and passes that parent to bind, so the
 * parent is the root. bind looks each id up in a fixed order and either returns a binding that
 * holds every view or throws, naming the first id that was not found. Each call builds a new
 * binding over whatever views exist under the root at that moment, and nothing else is kept
 * between calls.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.BadgeView;

public final class ViewProfileDetailsBinding implements ViewBinding {
  /**
   * Root of the binding: whatever view bind searched, which for inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Every view field is final and non-null once built, because bind only reaches the constructor
   * after all lookups succeeded.
   */
  @NonNull
  public final TextView activeFollowerCount;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final MaterialButton buttonEditProfile;

  @NonNull
  public final FloatingActionButton chatButton;

  @NonNull
  public final Button connectionAccept;

  @NonNull
  public final LinearLayout connectionButtonsContainer;

  @NonNull
  public final LinearLayout connectionContainer;

  @NonNull
  public final Button connectionIgnore;

  /**
   * Typed as AvatarView, so the view carrying contact_avatar must be that class or a subclass;
   * otherwise the assignment in bind fails with a ClassCastException, since findChildViewById
   * casts to whatever type the call site asks for.
   */
  @NonNull
  public final AvatarView contactAvatar;

  @NonNull
  public final TextView email;

  @NonNull
  public final BadgeView externalBadge;

  @NonNull
  public final LinearLayout followContainer;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView mobilePhone;

  @NonNull
  public final TextView postsButton;

  @NonNull
  public final TextView prettyName;

  @NonNull
  public final TextView requestState;

  @NonNull
  public final TextView roomsButton;

  @NonNull
  public final TextView signalsButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userInfo;

  @NonNull
  public final TextView virtualPhone;

  @NonNull
  public final TextView workPhone;

  /**
   * Parameters are positional and 13 of them are TextView. Swapping two of those, for example
   * email and workPhone, still compiles but wires each field to the other's view, so this order
   * must match the call at the end of bind.
   */
  private ViewProfileDetailsBinding(@NonNull View rootView,
      @NonNull TextView activeFollowerCount, @NonNull FrameLayout bottomLayout,
      @NonNull MaterialButton buttonEditProfile, @NonNull FloatingActionButton chatButton,
      @NonNull Button connectionAccept, @NonNull LinearLayout connectionButtonsContainer,
      @NonNull LinearLayout connectionContainer, @NonNull Button connectionIgnore,
      @NonNull AvatarView contactAvatar, @NonNull TextView email,
      @NonNull BadgeView externalBadge, @NonNull LinearLayout followContainer,
      @NonNull TextView followingCount, @NonNull TextView mobilePhone,
      @NonNull TextView postsButton, @NonNull TextView prettyName,
      @NonNull TextView requestState, @NonNull TextView roomsButton,
      @NonNull TextView signalsButton, @NonNull TextView title, @NonNull TextView userInfo,
      @NonNull TextView virtualPhone, @NonNull TextView workPhone) {
    this.rootView = rootView;
    this.activeFollowerCount = activeFollowerCount;
    this.bottomLayout = bottomLayout;
    this.buttonEditProfile = buttonEditProfile;
    this.chatButton = chatButton;
    this.connectionAccept = connectionAccept;
    this.connectionButtonsContainer = connectionButtonsContainer;
    this.connectionContainer = connectionContainer;
    this.connectionIgnore = connectionIgnore;
    this.contactAvatar = contactAvatar;
    this.email = email;
    this.externalBadge = externalBadge;
    this.followContainer = followContainer;
    this.followingCount = followingCount;
    this.mobilePhone = mobilePhone;
    this.postsButton = postsButton;
    this.prettyName = prettyName;
    this.requestState = requestState;
    this.roomsButton = roomsButton;
    this.signalsButton = signalsButton;
    this.title = title;
    this.userInfo = userInfo;
    this.virtualPhone = virtualPhone;
    this.workPhone = workPhone;
  }

  @Override
  @NonNull
  public View getRoot() {
    // For a binding made by inflate this is the parent passed in, which already belongs to the
    // caller's hierarchy.
    return rootView;
  }

  @NonNull
  public static ViewProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check makes a null parent fail here, with
    // the argument named, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes this overload attach the content to parent and return parent, so the
    // return value is ignored and parent is bound.
    inflater.inflate(R.layout.view_profile_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProfileDetailsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried; when a lookup fails and the block is left, the message
    // below names that id.
    int id;
    // Lookups run in the order written and stop at the first null. If both email and work_phone
    // were absent, the email check comes first and breaks out, so only email is reported and
    // work_phone is never looked up.
    missingId: {
      id = R.id.active_follower_count;
      // findChildViewById searches beneath rootView and returns a view with this id, cast to the
      // assigned type, or null when none is found.
      TextView activeFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (activeFollowerCount == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.button_edit_profile;
      MaterialButton buttonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = R.id.chat_button;
      FloatingActionButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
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

      id = R.id.connection_container;
      LinearLayout connectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionContainer == null) {
        break missingId;
      }

      id = R.id.connection_ignore;
      Button connectionIgnore = ViewBindings.findChildViewById(rootView, id);
      if (connectionIgnore == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      AvatarView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // Same type rule as contactAvatar: the view found under external_badge must be a BadgeView,
      // or this assignment throws.
      id = R.id.external_badge;
      BadgeView externalBadge = ViewBindings.findChildViewById(rootView, id);
      if (externalBadge == null) {
        break missingId;
      }

      id = R.id.follow_container;
      LinearLayout followContainer = ViewBindings.findChildViewById(rootView, id);
      if (followContainer == null) {
        break missingId;
      }

      id = R.id.following_count;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.mobile_phone;
      TextView mobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhone == null) {
        break missingId;
      }

      id = R.id.posts_button;
      TextView postsButton = ViewBindings.findChildViewById(rootView, id);
      if (postsButton == null) {
        break missingId;
      }

      id = R.id.pretty_name;
      TextView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      id = R.id.request_state;
      TextView requestState = ViewBindings.findChildViewById(rootView, id);
      if (requestState == null) {
        break missingId;
      }

      id = R.id.rooms_button;
      TextView roomsButton = ViewBindings.findChildViewById(rootView, id);
      if (roomsButton == null) {
        break missingId;
      }

      id = R.id.signals_button;
      TextView signalsButton = ViewBindings.findChildViewById(rootView, id);
      if (signalsButton == null) {
        break missingId;
      }

      // Generic ids such as title and email are found by a search of the whole tree under
      // rootView, so each id must appear once there for the field to get the intended view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_info;
      TextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.virtual_phone;
      TextView virtualPhone = ViewBindings.findChildViewById(rootView, id);
      if (virtualPhone == null) {
        break missingId;
      }

      id = R.id.work_phone;
      TextView workPhone = ViewBindings.findChildViewById(rootView, id);
      if (workPhone == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view; the (View) cast changes nothing, since
      // rootView is already a View.
      return new ViewProfileDetailsBinding((View) rootView, activeFollowerCount, bottomLayout,
          buttonEditProfile, chatButton, connectionAccept, connectionButtonsContainer,
          connectionContainer, connectionIgnore, contactAvatar, email, externalBadge,
          followContainer, followingCount, mobilePhone, postsButton, prettyName, requestState,
          roomsButton, signalsButton, title, userInfo, virtualPhone, workPhone);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. A
    // missing view ends the bind with this exception rather than returning a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
