/*
 * Holds direct references to the views of the room_settings_activity layout, so callers reach its
 * switches, radio buttons, text views, icons and row containers without their own lookups. Control
 * runs from inflate to bind to the private constructor. inflate builds the tree from
 * R.layout.room_settings_activity, optionally adds it to a parent and hands the root to bind. bind
 * finds every required child by id and either builds the binding or throws. Because bind reaches
 * the constructor only after every lookup has succeeded, each public field is non-null for the
 * life of the object.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrotra.android.R;

public final class RoomSettingsActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; its type is LinearLayout because bind casts its
   * argument to that type before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Description text of the allow-copy row. With allowCopyGroup, allowCopySwitch and allowCopyTv
   * it forms a text, container and switch set that the messaging and hide-history fields repeat.
   */
  @NonNull
  public final TextView allowCopyDescTv;

  @NonNull
  public final RelativeLayout allowCopyGroup;

  @NonNull
  public final SwitchMaterial allowCopySwitch;

  @NonNull
  public final TextView allowCopyTv;

  /**
   * The invites set binds a description, a switch and a title but, unlike the copy, messaging and
   * hide-history sets, no RelativeLayout container, so there is no field here for the invites row
   * as a whole.
   */
  @NonNull
  public final TextView allowInvitesDescriptionTextView;

  @NonNull
  public final SwitchMaterial allowInvitesSwitch;

  @NonNull
  public final TextView allowInvitesTitleTextView;

  @NonNull
  public final TextView allowMessagingDescTv;

  @NonNull
  public final RelativeLayout allowMessagingGroup;

  @NonNull
  public final SwitchMaterial allowMessagingSwitch;

  @NonNull
  public final TextView allowMessagingTv;

  @NonNull
  public final RelativeLayout externalRoomDetails;

  @NonNull
  public final TextView hideHistoryDescTv;

  @NonNull
  public final RelativeLayout hideHistoryGroup;

  @NonNull
  public final SwitchMaterial hideHistorySwitch;

  @NonNull
  public final TextView hideHistoryTv;

  @NonNull
  public final TextView permissionsSettings;

  @NonNull
  public final RelativeLayout preferencesGroup;

  @NonNull
  public final TextView preferencesSettings;

  @NonNull
  public final TextView privacySettings;

  @NonNull
  public final RelativeLayout privacySettingsGroup;

  /**
   * The private and public options each bind a title, a description and a RadioButton; this class
   * holds the two buttons independently and sets no checked state on either.
   */
  @NonNull
  public final TextView privateDescriptionTextView;

  @NonNull
  public final RadioButton privateRb;

  @NonNull
  public final TextView privateTitleTextView;

  @NonNull
  public final TextView publicDescriptionTextView;

  @NonNull
  public final RadioButton publicRb;

  @NonNull
  public final TextView publicTitleTextView;

  @NonNull
  public final TextView roomScopeDescTv;

  @NonNull
  public final TextView roomScopeSettings;

  @NonNull
  public final SwitchMaterial roomScopeSwitch;

  @NonNull
  public final TextView roomScopeTitleTv;

  /**
   * Description text paired with roomSettingsCanSendMessageIcon; the can-view-chat-history, hidden
   * and private entries below follow the same TextView-plus-ImageView pairing.
   */
  @NonNull
  public final TextView roomSettingsCanSendMessageDescription;

  @NonNull
  public final ImageView roomSettingsCanSendMessageIcon;

  @NonNull
  public final TextView roomSettingsCanViewChatHistoryDescription;

  @NonNull
  public final ImageView roomSettingsCanViewChatHistoryIcon;

  @NonNull
  public final TextView roomSettingsHiddenDescription;

  @NonNull
  public final ImageView roomSettingsHiddenIcon;

  @NonNull
  public final TextView roomSettingsPrivateDescription;

  @NonNull
  public final ImageView roomSettingsPrivateIcon;

  /**
   * The searchable set mirrors the copy set: description, RelativeLayout container, switch and
   * title.
   */
  @NonNull
  public final TextView searchableDescriptionTextView;

  @NonNull
  public final RelativeLayout searchableGroup;

  @NonNull
  public final SwitchMaterial searchableSwitch;

  @NonNull
  public final TextView searchableTitleTextView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself stores each argument without checks.
   */
  private RoomSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allowCopyDescTv, @NonNull RelativeLayout allowCopyGroup,
      @NonNull SwitchMaterial allowCopySwitch, @NonNull TextView allowCopyTv,
      @NonNull TextView allowInvitesDescriptionTextView,
      @NonNull SwitchMaterial allowInvitesSwitch, @NonNull TextView allowInvitesTitleTextView,
      @NonNull TextView allowMessagingDescTv, @NonNull RelativeLayout allowMessagingGroup,
      @NonNull SwitchMaterial allowMessagingSwitch, @NonNull TextView allowMessagingTv,
      @NonNull RelativeLayout externalRoomDetails, @NonNull TextView hideHistoryDescTv,
      @NonNull RelativeLayout hideHistoryGroup, @NonNull SwitchMaterial hideHistorySwitch,
      @NonNull TextView hideHistoryTv, @NonNull TextView permissionsSettings,
      @NonNull RelativeLayout preferencesGroup, @NonNull TextView preferencesSettings,
      @NonNull TextView privacySettings, @NonNull RelativeLayout privacySettingsGroup,
      @NonNull TextView privateDescriptionTextView, @NonNull RadioButton privateRb,
      @NonNull TextView privateTitleTextView, @NonNull TextView publicDescriptionTextView,
      @NonNull RadioButton publicRb, @NonNull TextView publicTitleTextView,
      @NonNull TextView roomScopeDescTv, @NonNull TextView roomScopeSettings,
      @NonNull SwitchMaterial roomScopeSwitch, @NonNull TextView roomScopeTitleTv,
      @NonNull TextView roomSettingsCanSendMessageDescription,
      @NonNull ImageView roomSettingsCanSendMessageIcon,
      @NonNull TextView roomSettingsCanViewChatHistoryDescription,
      @NonNull ImageView roomSettingsCanViewChatHistoryIcon,
      @NonNull TextView roomSettingsHiddenDescription, @NonNull ImageView roomSettingsHiddenIcon,
      @NonNull TextView roomSettingsPrivateDescription,
      @NonNull ImageView roomSettingsPrivateIcon,
      @NonNull TextView searchableDescriptionTextView, @NonNull RelativeLayout searchableGroup,
      @NonNull SwitchMaterial searchableSwitch,
      @NonNull TextView searchableTitleTextView) {
    this.rootView = rootView;
    this.allowCopyDescTv = allowCopyDescTv;
    this.allowCopyGroup = allowCopyGroup;
    this.allowCopySwitch = allowCopySwitch;
    this.allowCopyTv = allowCopyTv;
    this.allowInvitesDescriptionTextView = allowInvitesDescriptionTextView;
    this.allowInvitesSwitch = allowInvitesSwitch;
    this.allowInvitesTitleTextView = allowInvitesTitleTextView;
    this.allowMessagingDescTv = allowMessagingDescTv;
    this.allowMessagingGroup = allowMessagingGroup;
    this.allowMessagingSwitch = allowMessagingSwitch;
    this.allowMessagingTv = allowMessagingTv;
    this.externalRoomDetails = externalRoomDetails;
    this.hideHistoryDescTv = hideHistoryDescTv;
    this.hideHistoryGroup = hideHistoryGroup;
    this.hideHistorySwitch = hideHistorySwitch;
    this.hideHistoryTv = hideHistoryTv;
    this.permissionsSettings = permissionsSettings;
    this.preferencesGroup = preferencesGroup;
    this.preferencesSettings = preferencesSettings;
    this.privacySettings = privacySettings;
    this.privacySettingsGroup = privacySettingsGroup;
    this.privateDescriptionTextView = privateDescriptionTextView;
    this.privateRb = privateRb;
    this.privateTitleTextView = privateTitleTextView;
    this.publicDescriptionTextView = publicDescriptionTextView;
    this.publicRb = publicRb;
    this.publicTitleTextView = publicTitleTextView;
    this.roomScopeDescTv = roomScopeDescTv;
    this.roomScopeSettings = roomScopeSettings;
    this.roomScopeSwitch = roomScopeSwitch;
    this.roomScopeTitleTv = roomScopeTitleTv;
    this.roomSettingsCanSendMessageDescription = roomSettingsCanSendMessageDescription;
    this.roomSettingsCanSendMessageIcon = roomSettingsCanSendMessageIcon;
    this.roomSettingsCanViewChatHistoryDescription = roomSettingsCanViewChatHistoryDescription;
    this.roomSettingsCanViewChatHistoryIcon = roomSettingsCanViewChatHistoryIcon;
    this.roomSettingsHiddenDescription = roomSettingsHiddenDescription;
    this.roomSettingsHiddenIcon = roomSettingsHiddenIcon;
    this.roomSettingsPrivateDescription = roomSettingsPrivateDescription;
    this.roomSettingsPrivateIcon = roomSettingsPrivateIcon;
    this.searchableDescriptionTextView = searchableDescriptionTextView;
    this.searchableGroup = searchableGroup;
    this.searchableSwitch = searchableSwitch;
    this.searchableTitleTextView = searchableTitleTextView;
  }

  /**
   * Returns the same LinearLayout that bind received rather than doing a fresh lookup, so it is
   * the view a caller places on screen or adds to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams from a parent, and
   * root layout attributes that need a parent's params are not applied.
   */
  @NonNull
  public static RoomSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is passed to the inflater only so the root receives layout params
   * suited to that parent; attachment is done afterwards by hand. attachToParent true with a null
   * parent fails at parent.addView with NullPointerException.
   */
  @NonNull
  public static RoomSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent, and that root is what bind needs as its argument.
    View root = inflater.inflate(R.layout.room_settings_activity, parent, false);
    // Adding after inflation gives the same tree as inflating attached, while bind still receives
    // the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. rootView must be the LinearLayout root of
   * room_settings_activity and must contain every id listed below, or this method throws instead
   * of returning.
   */
  @NonNull
  public static RoomSettingsActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // break missingId leaves the block and skips the return, so the code after the block runs only
    // on a miss.
    missingId: {
      // Lookups go in alphabetical order of field name and the first miss stops the search, so
      // only one missing id is reported even when several views are absent.
      id = R.id.allow_copy_desc_tv;
      TextView allowCopyDescTv = ViewBindings.findChildViewById(rootView, id);
      if (allowCopyDescTv == null) {
        break missingId;
      }

      id = R.id.allow_copy_group;
      RelativeLayout allowCopyGroup = ViewBindings.findChildViewById(rootView, id);
      if (allowCopyGroup == null) {
        break missingId;
      }

      id = R.id.allow_copy_switch;
      SwitchMaterial allowCopySwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowCopySwitch == null) {
        break missingId;
      }

      id = R.id.allow_copy_tv;
      TextView allowCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (allowCopyTv == null) {
        break missingId;
      }

      id = R.id.allow_invites_description_text_view;
      TextView allowInvitesDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowInvitesDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.allow_invites_switch;
      SwitchMaterial allowInvitesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowInvitesSwitch == null) {
        break missingId;
      }

      id = R.id.allow_invites_title_text_view;
      TextView allowInvitesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowInvitesTitleTextView == null) {
        break missingId;
      }

      id = R.id.allow_messaging_desc_tv;
      TextView allowMessagingDescTv = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingDescTv == null) {
        break missingId;
      }

      id = R.id.allow_messaging_group;
      RelativeLayout allowMessagingGroup = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingGroup == null) {
        break missingId;
      }

      id = R.id.allow_messaging_switch;
      SwitchMaterial allowMessagingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingSwitch == null) {
        break missingId;
      }

      id = R.id.allow_messaging_tv;
      TextView allowMessagingTv = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingTv == null) {
        break missingId;
      }

      id = R.id.external_room_details;
      RelativeLayout externalRoomDetails = ViewBindings.findChildViewById(rootView, id);
      if (externalRoomDetails == null) {
        break missingId;
      }

      id = R.id.hide_history_desc_tv;
      TextView hideHistoryDescTv = ViewBindings.findChildViewById(rootView, id);
      if (hideHistoryDescTv == null) {
        break missingId;
      }

      id = R.id.hide_history_group;
      RelativeLayout hideHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (hideHistoryGroup == null) {
        break missingId;
      }

      id = R.id.hide_history_switch;
      SwitchMaterial hideHistorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideHistorySwitch == null) {
        break missingId;
      }

      id = R.id.hide_history_tv;
      TextView hideHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (hideHistoryTv == null) {
        break missingId;
      }

      id = R.id.permissions_settings;
      TextView permissionsSettings = ViewBindings.findChildViewById(rootView, id);
      if (permissionsSettings == null) {
        break missingId;
      }

      id = R.id.preferences_group;
      RelativeLayout preferencesGroup = ViewBindings.findChildViewById(rootView, id);
      if (preferencesGroup == null) {
        break missingId;
      }

      id = R.id.preferences_settings;
      TextView preferencesSettings = ViewBindings.findChildViewById(rootView, id);
      if (preferencesSettings == null) {
        break missingId;
      }

      id = R.id.privacy_settings;
      TextView privacySettings = ViewBindings.findChildViewById(rootView, id);
      if (privacySettings == null) {
        break missingId;
      }

      id = R.id.privacy_settings_group;
      RelativeLayout privacySettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsGroup == null) {
        break missingId;
      }

      id = R.id.private_description_text_view;
      TextView privateDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (privateDescriptionTextView == null) {
        break missingId;
      }

      // Example: if neither private_rb nor public_rb is present, the search stops here and the
      // error names private_rb; public_rb is reported only once private_rb is present again.
      id = R.id.private_rb;
      RadioButton privateRb = ViewBindings.findChildViewById(rootView, id);
      if (privateRb == null) {
        break missingId;
      }

      id = R.id.private_title_text_view;
      TextView privateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (privateTitleTextView == null) {
        break missingId;
      }

      id = R.id.public_description_text_view;
      TextView publicDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.public_rb;
      RadioButton publicRb = ViewBindings.findChildViewById(rootView, id);
      if (publicRb == null) {
        break missingId;
      }

      id = R.id.public_title_text_view;
      TextView publicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTitleTextView == null) {
        break missingId;
      }

      id = R.id.room_scope_desc_tv;
      TextView roomScopeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeDescTv == null) {
        break missingId;
      }

      id = R.id.room_scope_settings;
      TextView roomScopeSettings = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeSettings == null) {
        break missingId;
      }

      id = R.id.room_scope_switch;
      SwitchMaterial roomScopeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeSwitch == null) {
        break missingId;
      }

      id = R.id.room_scope_title_tv;
      TextView roomScopeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeTitleTv == null) {
        break missingId;
      }

      id = R.id.room_settings_can_send_message_description;
      TextView roomSettingsCanSendMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanSendMessageDescription == null) {
        break missingId;
      }

      id = R.id.room_settings_can_send_message_icon;
      ImageView roomSettingsCanSendMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanSendMessageIcon == null) {
        break missingId;
      }

      id = R.id.room_settings_can_view_chat_history_description;
      TextView roomSettingsCanViewChatHistoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanViewChatHistoryDescription == null) {
        break missingId;
      }

      id = R.id.room_settings_can_view_chat_history_icon;
      ImageView roomSettingsCanViewChatHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanViewChatHistoryIcon == null) {
        break missingId;
      }

      id = R.id.room_settings_hidden_description;
      TextView roomSettingsHiddenDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsHiddenDescription == null) {
        break missingId;
      }

      id = R.id.room_settings_hidden_icon;
      ImageView roomSettingsHiddenIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsHiddenIcon == null) {
        break missingId;
      }

      id = R.id.room_settings_private_description;
      TextView roomSettingsPrivateDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsPrivateDescription == null) {
        break missingId;
      }

      id = R.id.room_settings_private_icon;
      ImageView roomSettingsPrivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsPrivateIcon == null) {
        break missingId;
      }

      id = R.id.searchable_description_text_view;
      TextView searchableDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchableDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.searchable_group;
      RelativeLayout searchableGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchableGroup == null) {
        break missingId;
      }

      id = R.id.searchable_switch;
      SwitchMaterial searchableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchableSwitch == null) {
        break missingId;
      }

      id = R.id.searchable_title_text_view;
      TextView searchableTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchableTitleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast of rootView to LinearLayout
      // happens here, after the searches, so a root of another type fails with ClassCastException
      // only once all children were found.
      return new RoomSettingsActivityBinding((LinearLayout) rootView, allowCopyDescTv, allowCopyGroup, allowCopySwitch, allowCopyTv, allowInvitesDescriptionTextView, allowInvitesSwitch, allowInvitesTitleTextView, allowMessagingDescTv, allowMessagingGroup, allowMessagingSwitch, allowMessagingTv, externalRoomDetails, hideHistoryDescTv, hideHistoryGroup, hideHistorySwitch, hideHistoryTv, permissionsSettings, preferencesGroup, preferencesSettings, privacySettings, privacySettingsGroup, privateDescriptionTextView, privateRb, privateTitleTextView, publicDescriptionTextView, publicRb, publicTitleTextView, roomScopeDescTv, roomScopeSettings, roomScopeSwitch, roomScopeTitleTv, roomSettingsCanSendMessageDescription, roomSettingsCanSendMessageIcon, roomSettingsCanViewChatHistoryDescription, roomSettingsCanViewChatHistoryIcon, roomSettingsHiddenDescription, roomSettingsHiddenIcon, roomSettingsPrivateDescription, roomSettingsPrivateIcon, searchableDescriptionTextView, searchableGroup, searchableSwitch, searchableTitleTextView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view; for example, it ends in id/room_scope_switch when that switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with this message prefix, and a partly
    // filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
