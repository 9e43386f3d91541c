/*
 * Binds the activity_generic_search layout, a LinearLayout root that must contain a RecyclerView
 * with id results. inflate builds the view tree and passes it to bind, which finds the list and
 * either builds the binding or throws a NullPointerException naming the missing id.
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

public final class ActivityGenericSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView results;

  private ActivityGenericSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView results) {
    this.rootView = rootView;
    this.results = results;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenericSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters. When
    // attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_generic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenericSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If results is missing, the break keeps this id, and the exception after the block names
      // it.
      id = R.id.results;
      // The generic lookup is cast to RecyclerView by assignment, so a view of another type with
      // this id throws ClassCastException.
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast fails.
      return new ActivityGenericSearchBinding((LinearLayout) rootView, results);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
