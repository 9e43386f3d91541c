/*
 * Inflates fragment_room_details, whose root is a ScrollView, and gathers fourteen child
 * references. They are four TextViews, the room name and description EditTexts, two RelativeLayout
 * sections with their SwitchMaterial toggles, an avatar, a visibility icon, a profanity violation
 * view and a nested binding for the dial-in details block. bind fetches each one by ID in
 * declaration order and stops at the first one absent, throwing with its resource name, so a
 * binding exists only when every view was found. The dial-in child is stored as a
 * DialInDetailsViewBinding rather than a plain View, which gives callers typed access into that
 * included layout.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrotra.android.R;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.modules.imaging.AvatarView;

public final class FragmentRoomDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView chatroomFindroomTextview;

  @NonNull
  public final RelativeLayout chatroomInviteSection;

  @NonNull
  public final SwitchMaterial chatroomInviteSwitch;

  @NonNull
  public final TextView chatroomInviteTitle;

  /**
   * Holds the binding of the included dial-in layout, not its root view; reach that layout's own
   * children through this object.
   */
  @NonNull
  public final DialInDetailsViewBinding dialInInfoLayout;

  @NonNull
  public final ProfanityViolationView profanityView;

  @NonNull
  public final TextView roomActionButton;

  @NonNull
  public final AvatarView roomAvatar;

  @NonNull
  public final EditText roomDesc;

  @NonNull
  public final EditText roomName;

  @NonNull
  public final ImageView roomVisibilityIcon;

  @NonNull
  public final RelativeLayout searchableSection;

  @NonNull
  public final SwitchMaterial searchableSwitch;

  @NonNull
  public final TextView searchableTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentRoomDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView chatroomFindroomTextview, @NonNull RelativeLayout chatroomInviteSection,
      @NonNull SwitchMaterial chatroomInviteSwitch, @NonNull TextView chatroomInviteTitle,
      @NonNull DialInDetailsViewBinding dialInInfoLayout,
      @NonNull ProfanityViolationView profanityView, @NonNull TextView roomActionButton,
      @NonNull AvatarView roomAvatar, @NonNull EditText roomDesc, @NonNull EditText roomName,
      @NonNull ImageView roomVisibilityIcon, @NonNull RelativeLayout searchableSection,
      @NonNull SwitchMaterial searchableSwitch, @NonNull TextView searchableTitle) {
    this.rootView = rootView;
    this.chatroomFindroomTextview = chatroomFindroomTextview;
    this.chatroomInviteSection = chatroomInviteSection;
    this.chatroomInviteSwitch = chatroomInviteSwitch;
    this.chatroomInviteTitle = chatroomInviteTitle;
    this.dialInInfoLayout = dialInInfoLayout;
    this.profanityView = profanityView;
    this.roomActionButton = roomActionButton;
    this.roomAvatar = roomAvatar;
    this.roomDesc = roomDesc;
    this.roomName = roomName;
    this.roomVisibilityIcon = roomVisibilityIcon;
    this.searchableSection = searchableSection;
    this.searchableSwitch = searchableSwitch;
    this.searchableTitle = searchableTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, the root is added to parent
    // by hand below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_room_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID it is about to look up into id before searching, so a break leaves
    // id naming the missing view. Example: if every view up to room_desc exists but room_name does
    // not, id is R.id.room_name and the message reads Missing required view with ID:
    // com.torrotra.android:id/room_name. Later views are never looked up.
    missingId: {
      id = R.id.chatroom_findroom_textview;
      TextView chatroomFindroomTextview = ViewBindings.findChildViewById(rootView, id);
      if (chatroomFindroomTextview == null) {
        break missingId;
      }

      id = R.id.chatroom_invite_section;
      RelativeLayout chatroomInviteSection = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInviteSection == null) {
        break missingId;
      }

      id = R.id.chatroom_invite_switch;
      SwitchMaterial chatroomInviteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInviteSwitch == null) {
        break missingId;
      }

      id = R.id.chatroom_invite_title;
      TextView chatroomInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInviteTitle == null) {
        break missingId;
      }

      id = R.id.dial_in_info_layout;
      // Fetched as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind below.
      View dialInInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialInInfoLayout == null) {
        break missingId;
      }
      // Runs the included layout's own bind on the view just found. Any exception it throws
      // propagates out of this method before the remaining lookups run.
      DialInDetailsViewBinding binding_dialInInfoLayout = DialInDetailsViewBinding.bind(dialInInfoLayout);

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.room_action_button;
      TextView roomActionButton = ViewBindings.findChildViewById(rootView, id);
      if (roomActionButton == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      AvatarView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.room_desc;
      EditText roomDesc = ViewBindings.findChildViewById(rootView, id);
      if (roomDesc == null) {
        break missingId;
      }

      id = R.id.room_name;
      EditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_visibility_icon;
      ImageView roomVisibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.searchable_section;
      RelativeLayout searchableSection = ViewBindings.findChildViewById(rootView, id);
      if (searchableSection == null) {
        break missingId;
      }

      id = R.id.searchable_switch;
      SwitchMaterial searchableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchableSwitch == null) {
        break missingId;
      }

      id = R.id.searchable_title;
      TextView searchableTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchableTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so inflating a layout whose root is another type makes
      // this throw ClassCastException.
      return new FragmentRoomDetailsBinding((ScrollView) rootView, chatroomFindroomTextview,
          chatroomInviteSection, chatroomInviteSwitch, chatroomInviteTitle,
          binding_dialInInfoLayout, profanityView, roomActionButton, roomAvatar, roomDesc, roomName,
          roomVisibilityIcon, searchableSection, searchableSwitch, searchableTitle);
    }
    // getResourceName throws Resources.NotFoundException if id has no name in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
