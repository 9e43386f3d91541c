/*
 * Binds fragment_add_participant, exposing a LinearLayout root, a ContactsCompletionView and a
 * RecyclerView named contactsSelectionList. bind looks up contacts_completion first and
 * contacts_selection_list second. It throws with the first absent ID's resource name, so a holder
 * always has both views.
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

public final class FragmentAddParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactsCompletionView contactsCompletion;

  @NonNull
  public final RecyclerView contactsSelectionList;

  private FragmentAddParticipantBinding(@NonNull LinearLayout rootView,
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
  public static FragmentAddParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the layout's own LinearLayout; the optional addView attaches it
    // afterwards so bind never sees parent.
    View root = inflater.inflate(R.layout.fragment_add_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddParticipantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contacts_completion;
      // The lookup is generic, so the ContactsCompletionView type is checked only on assignment. A
      // view with this ID of another class throws ClassCastException rather than the missing-view
      // error.
      ContactsCompletionView contactsCompletion = ViewBindings.findChildViewById(rootView, id);
      if (contactsCompletion == null) {
        break missingId;
      }

      id = R.id.contacts_selection_list;
      RecyclerView contactsSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionList == null) {
        break missingId;
      }

      return new FragmentAddParticipantBinding((LinearLayout) rootView, contactsCompletion,
          contactsSelectionList);
    }
    // Example: if contacts_completion is found but contacts_selection_list is not, id is
    // R.id.contacts_selection_list and the message ends in id/contacts_selection_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
