/*
 * Inflates or binds the rsc_generic_search_bar layout, exposing its LinearLayout root, an EditText
 * input, a Toolbar and an AppBarLayout wrapper. inflate builds the tree unattached, optionally
 * adds it to the parent, and hands it to bind. bind resolves each child by ID and fails fast when
 * one is absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torrotra.android.R;

public final class RscGenericSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout wrapper;

  private RscGenericSearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout wrapper) {
    this.rootView = rootView;
    this.input = input;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscGenericSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscGenericSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout root; attaching to parent happens afterwards,
    // and only when requested.
    View root = inflater.inflate(R.layout.rsc_generic_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscGenericSearchBarBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so the exception below can report which view is
    // missing.
    int id;
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      AppBarLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new RscGenericSearchBarBinding((LinearLayout) rootView, input, toolbar, wrapper);
    }
    // Reached only when a lookup broke out of the block. getResourceName turns the failing ID into
    // its resource name for the message, e.g. a missing toolbar reports the name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
