/*
 * View binding for the share-to-conversation screen. inflate creates the layout, and bind looks up
 * each required child by ID, throwing a NullPointerException that names the first missing one. The
 * search bar is an included layout, so its root view is found here and passed to its own binding
 * class, whose fields then hold the nested views. All fields are final and set once in the private
 * constructor.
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

/**
 * Binds activity_share_to_conversation: the included search bar and the results list.
 */
public final class ActivityShareToConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RscGenericSearchBarBinding layoutSearchBar;

  @NonNull
  public final RecyclerView results;

  private ActivityShareToConversationBinding(@NonNull LinearLayout rootView,
      @NonNull RscGenericSearchBarBinding layoutSearchBar, @NonNull RecyclerView results) {
    this.rootView = rootView;
    this.layoutSearchBar = layoutSearchBar;
    this.results = results;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareToConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareToConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_to_conversation, parent, false);
    // parent is dereferenced here, so passing attachToParent as true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareToConversationBinding bind(@NonNull View rootView) {
    // Keeps the ID being checked so a failure names the missing view.
    int id;
    missingId: {
      id = R.id.layout_search_bar;
      // The included layout's root is looked up as a plain View because it is wrapped in a nested
      // binding below instead of being stored directly.
      View layoutSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out, bypassing this method's
      // missingId handling.
      RscGenericSearchBarBinding binding_layoutSearchBar =
          RscGenericSearchBarBinding.bind(layoutSearchBar);

      id = R.id.results;
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ActivityShareToConversationBinding((LinearLayout) rootView,
          binding_layoutSearchBar, results);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
