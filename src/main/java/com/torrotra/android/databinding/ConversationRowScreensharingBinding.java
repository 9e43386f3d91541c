/*
 * Gives typed access to four required children of the conversation_row_screensharing layout. Both
 * inflate methods lead to bind, which finds each child by id and throws a NullPointerException
 * naming the first missing one; otherwise it builds the binding through the private constructor.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

/**
 * Holds view references only; nothing here reads or changes what the views show.
 */
public final class ConversationRowScreensharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationMaestro;

  @NonNull
  public final TextView conversationTimeDivider;

  @NonNull
  public final TextView conversationTitle;

  /**
   * Typed as AppCompatImageButton, so the view with id imageView must be of that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AppCompatImageButton imageView;

  private ConversationRowScreensharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationMaestro, @NonNull TextView conversationTimeDivider,
      @NonNull TextView conversationTitle, @NonNull AppCompatImageButton imageView) {
    this.rootView = rootView;
    this.conversationMaestro = conversationMaestro;
    this.conversationTimeDivider = conversationTimeDivider;
    this.conversationTitle = conversationTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRowScreensharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationRowScreensharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root rather than parent.
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.conversation_row_screensharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRowScreensharingBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id kept for the error message.
    int id;
    // Views are checked in the order written; if both conversation_title and imageView are absent,
    // only conversation_title is reported.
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

      id = R.id.conversation_title;
      TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageButton imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException even after all children were found.
      return new ConversationRowScreensharingBinding((ConstraintLayout) rootView,
          conversationMaestro, conversationTimeDivider, conversationTitle, imageView);
    }
    // getResourceName returns the id's full name, such as package:id/imageView, so the message
    // names the id as text rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
