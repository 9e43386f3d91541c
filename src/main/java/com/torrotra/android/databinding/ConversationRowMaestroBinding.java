/*
 * Binds the conversation_row_maestro layout, a LinearLayout root with two TextViews for the
 * conversation_maestro entry and the time divider. Callers can inflate through either inflate
 * overload, both of which route to bind, or bind a view that is already inflated. The binding
 * keeps the looked-up references, so later code does not search the view tree again.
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

public final class ConversationRowMaestroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conversationMaestro;

  @NonNull
  public final TextView conversationTimeDivider;

  private ConversationRowMaestroBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationMaestro, @NonNull TextView conversationTimeDivider) {
    this.rootView = rootView;
    this.conversationMaestro = conversationMaestro;
    this.conversationTimeDivider = conversationTimeDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRowMaestroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored, since there is no container to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationRowMaestroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_row_maestro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRowMaestroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_maestro;
      TextView conversationMaestro = ViewBindings.findChildViewById(rootView, id);
      if (conversationMaestro == null) {
        break missingId;
      }

      id = R.id.conversation_time_divider;
      TextView conversationTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (conversationTimeDivider == null) {
        break missingId;
      }

      return new ConversationRowMaestroBinding((LinearLayout) rootView, conversationMaestro,
          conversationTimeDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the view; it throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
