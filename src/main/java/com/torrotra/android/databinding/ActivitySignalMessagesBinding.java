/*
 * Binds the activity_signal_messages layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds the fragment frame and the signal rules text view, and
 * throws if either is absent. The root must be a LinearLayout, since bind casts it to one.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivitySignalMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView signalRules;

  private ActivitySignalMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragment, @NonNull TextView signalRules) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.signalRules = signalRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, and that root is what bind needs. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_signal_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.signal_rules;
      TextView signalRules = ViewBindings.findChildViewById(rootView, id);
      if (signalRules == null) {
        break missingId;
      }

      return new ActivitySignalMessagesBinding((LinearLayout) rootView, fragment, signalRules);
    }
    // id still holds the lookup that failed. If fragment is found but signal_rules is not, the
    // message names signal_rules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
