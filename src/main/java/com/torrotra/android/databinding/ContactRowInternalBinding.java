/*
 * Binds the contact_row_internal layout, a LinearLayout root holding an AvatarView, an
 * ExternalBadgeView and three TextViews for name, company title and owner. inflate and bind form
 * one path: inflate produces the root, optionally adds it to a parent, and passes it to bind,
 * which resolves the five ids in order. The holder exists only when every id resolves. At the
 * first gap, bind throws a NullPointerException naming that id, so a half-filled binding cannot be
 * obtained.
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
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.ExternalBadgeView;

public final class ContactRowInternalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView contactAvatar;

  @NonNull
  public final TextView contactCompanyTitle;

  @NonNull
  public final ExternalBadgeView contactExternal;

  /**
   * Here contact_name is a plain TextView, while ConnectionRequestRowBinding types its
   * contact_name as NameView, so the same id name maps to different classes in different layouts.
   */
  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView owner;

  private ContactRowInternalBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView contactAvatar, @NonNull TextView contactCompanyTitle,
      @NonNull ExternalBadgeView contactExternal, @NonNull TextView contactName,
      @NonNull TextView owner) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactCompanyTitle = contactCompanyTitle;
    this.contactExternal = contactExternal;
    this.contactName = contactName;
    this.owner = owner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below joins the root to parent only when asked,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.contact_row_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowInternalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return with id on the failing lookup. If only owner is missing, the
    // four earlier lookups succeed and the message names R.id.owner.
    missingId: {
      id = R.id.contact_avatar;
      AvatarView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contact_company_title;
      TextView contactCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactCompanyTitle == null) {
        break missingId;
      }

      id = R.id.contact_external;
      ExternalBadgeView contactExternal = ViewBindings.findChildViewById(rootView, id);
      if (contactExternal == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new ContactRowInternalBinding((LinearLayout) rootView, contactAvatar,
          contactCompanyTitle, contactExternal, contactName, owner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
