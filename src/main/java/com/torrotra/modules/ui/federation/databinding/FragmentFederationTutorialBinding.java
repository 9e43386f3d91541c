/*
 * Wraps the fragment_federation_tutorial layout, whose root is a LinearLayout, in an object that
 * exposes five named child views as final fields. The inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by ID in a fixed order and either builds the binding
 * or throws, naming the first ID that is absent. Once built, the fields and getRoot refer into
 * that one view tree.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrotra.modules.ui.federation.R;

public final class FragmentFederationTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout federationBottomRootLayout;

  @NonNull
  public final Button federationButton;

  @NonNull
  public final TextView federationTutorialContent;

  @NonNull
  public final SwitchMaterial federationTutorialSwitch;

  @NonNull
  public final TextView federationTutorialTitle;

  private FragmentFederationTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout federationBottomRootLayout, @NonNull Button federationButton,
      @NonNull TextView federationTutorialContent, @NonNull SwitchMaterial federationTutorialSwitch,
      @NonNull TextView federationTutorialTitle) {
    this.rootView = rootView;
    this.federationBottomRootLayout = federationBottomRootLayout;
    this.federationButton = federationButton;
    this.federationTutorialContent = federationTutorialContent;
    this.federationTutorialSwitch = federationTutorialSwitch;
    this.federationTutorialTitle = federationTutorialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFederationTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the new root gets no layout params from a parent and is not
    // attached, so callers must add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFederationTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes are resolved
    // against it. Attachment is always false here and is done by addView below when requested.
    View root = inflater.inflate(R.layout.fragment_federation_tutorial, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFederationTutorialBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps out of the labelled block with id still holding the ID that failed.
    // Reaching the return means all five views were found.
    missingId: {
      id = R.id.federation_bottom_root_layout;
      LinearLayout federationBottomRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (federationBottomRootLayout == null) {
        break missingId;
      }

      id = R.id.federation_button;
      Button federationButton = ViewBindings.findChildViewById(rootView, id);
      if (federationButton == null) {
        break missingId;
      }

      id = R.id.federation_tutorial_content;
      TextView federationTutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (federationTutorialContent == null) {
        break missingId;
      }

      id = R.id.federation_tutorial_switch;
      SwitchMaterial federationTutorialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (federationTutorialSwitch == null) {
        break missingId;
      }

      id = R.id.federation_tutorial_title;
      TextView federationTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (federationTutorialTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type throws
      // ClassCastException here even when every child was found.
      return new FragmentFederationTutorialBinding((LinearLayout) rootView,
          federationBottomRootLayout, federationButton, federationTutorialContent,
          federationTutorialSwitch, federationTutorialTitle);
    }
    // Example: if only the title, checked last, is absent, id holds R.id.federation_tutorial_title
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
