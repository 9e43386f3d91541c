/*
 * Binds the contact_selction_internal layout, a LinearLayout root holding a ContactsCompletionView
 * and a RecyclerView, and exposes them as final fields. Both inflate methods inflate the layout
 * and hand the result to bind. bind looks up the two children by id in order and casts the root
 * only after both are found. A missing child throws before any binding object exists.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;

public final class ContactSelctionInternalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactsCompletionView contactsCompletion;

  @NonNull
  public final RecyclerView contactsSelectionList;

  /**
   * Reachable only through bind, so both child fields are set whenever an instance exists.
   */
  private ContactSelctionInternalBinding(@NonNull LinearLayout rootView,
      @NonNull ContactsCompletionView contactsCompletion,
      @NonNull RecyclerView contactsSelectionList) {
    this.rootView = rootView;
    this.contactsCompletion = contactsCompletion;
    this.contactsSelectionList = contactsSelectionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSelctionInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSelctionInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_selction_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSelctionInternalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single jump to the error path below, with id
    // still holding the id that was not found; e.g. if only the completion view is present, the
    // message names contacts_selection_list.
    missingId: {
      id = R.id.contacts_completion;
      ContactsCompletionView contactsCompletion = ViewBindings.findChildViewById(rootView, id);
      if (contactsCompletion == null) {
        break missingId;
      }

      id = R.id.contacts_selection_list;
      RecyclerView contactsSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionList == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after both children were found.
      return new ContactSelctionInternalBinding((LinearLayout) rootView, contactsCompletion,
          contactsSelectionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
