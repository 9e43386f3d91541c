/*
 * Binds the signal_suppressed_message_row layout, whose CardView root holds a single required text
 * view. The inflate overloads inflate the row, optionally attach it, and call bind. bind returns
 * the binding or throws naming the missing view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class SignalSuppressedMessageRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView text;

  private SignalSuppressedMessageRowBinding(@NonNull CardView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalSuppressedMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalSuppressedMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned and bound; attaching is done by the
    // check below.
    View root = inflater.inflate(R.layout.signal_suppressed_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalSuppressedMessageRowBinding bind(@NonNull View rootView) {
    // With only one required view, a direct null check replaces the labeled block used for
    // multi-view layouts.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a CardView; any other root type throws
    // ClassCastException here.
    return new SignalSuppressedMessageRowBinding((CardView) rootView, text);
  }
}
