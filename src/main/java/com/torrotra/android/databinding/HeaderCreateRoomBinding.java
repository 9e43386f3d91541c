/*
 * Binds the room-creation header: a LinearLayout root holding a settings-change text, a contacts
 * completion field, a name row container, privacy status and room details texts, a profanity
 * notice and the room name EditText. bind checks seven ids in declaration order. The first missing
 * one ends the labeled block, its resource name is looked up and a NullPointerException is thrown,
 * so a partly filled binding is never returned. Both inflate overloads end by calling bind.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;

public final class HeaderCreateRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeRoomSettings;

  @NonNull
  public final ContactsCompletionView contactsCompletion;

  /**
   * A nested container found by id rather than the root, so a layout that lacks it fails in bind.
   */
  @NonNull
  public final LinearLayout createRoomName;

  @NonNull
  public final TextView privacyStatus;

  @NonNull
  public final ProfanityViolationView profanityView;

  @NonNull
  public final TextView roomDetails;

  @NonNull
  public final EditText roomNameEditText;

  private HeaderCreateRoomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeRoomSettings, @NonNull ContactsCompletionView contactsCompletion,
      @NonNull LinearLayout createRoomName, @NonNull TextView privacyStatus,
      @NonNull ProfanityViolationView profanityView, @NonNull TextView roomDetails,
      @NonNull EditText roomNameEditText) {
    this.rootView = rootView;
    this.changeRoomSettings = changeRoomSettings;
    this.contactsCompletion = contactsCompletion;
    this.createRoomName = createRoomName;
    this.privacyStatus = privacyStatus;
    this.profanityView = profanityView;
    this.roomDetails = roomDetails;
    this.roomNameEditText = roomNameEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params. Passing attachToParent true requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.header_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCreateRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id first so that a break leaves the failing id. For example, if only
    // profanity_view is absent, four lookups pass and the exception names profanity_view.
    missingId: {
      id = R.id.change_room_settings;
      TextView changeRoomSettings = ViewBindings.findChildViewById(rootView, id);
      if (changeRoomSettings == null) {
        break missingId;
      }

      id = R.id.contacts_completion;
      ContactsCompletionView contactsCompletion = ViewBindings.findChildViewById(rootView, id);
      if (contactsCompletion == null) {
        break missingId;
      }

      id = R.id.create_room_name;
      LinearLayout createRoomName = ViewBindings.findChildViewById(rootView, id);
      if (createRoomName == null) {
        break missingId;
      }

      id = R.id.privacy_status;
      TextView privacyStatus = ViewBindings.findChildViewById(rootView, id);
      if (privacyStatus == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.room_details;
      TextView roomDetails = ViewBindings.findChildViewById(rootView, id);
      if (roomDetails == null) {
        break missingId;
      }

      id = R.id.room_name_edit_text;
      EditText roomNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEditText == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as a ClassCastException only after
      // every child lookup has succeeded.
      return new HeaderCreateRoomBinding((LinearLayout) rootView, changeRoomSettings,
          contactsCompletion, createRoomName, privacyStatus, profanityView, roomDetails,
          roomNameEditText);
    }
    // getResourceName maps the numeric id back to a name of the form package:id/entry, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
