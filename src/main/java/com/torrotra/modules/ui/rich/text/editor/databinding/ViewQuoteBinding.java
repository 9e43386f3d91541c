/*
 * Binds the quote preview layout: a ConstraintLayout root holding a type label, a message text, an
 * attachment count, a close button and a line view. inflate hands the new root to bind, which
 * looks up the five children by id in a fixed order. bind also exposes the root a second time as
 * quoteRoot. If any child is absent, bind throws with the resource name of the first one missed,
 * so the layout must keep all five ids.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.rich.text.editor.R;

public final class ViewQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView quoteAttachmentCount;

  @NonNull
  public final ImageButton quoteCloseButton;

  @NonNull
  public final View quoteLine;

  @NonNull
  public final TextView quoteMessage;

  /**
   * Not found by a child lookup; it is the same object as rootView, so it equals what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout quoteRoot;

  @NonNull
  public final TextView quoteType;

  private ViewQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView quoteAttachmentCount, @NonNull ImageButton quoteCloseButton,
      @NonNull View quoteLine, @NonNull TextView quoteMessage, @NonNull ConstraintLayout quoteRoot,
      @NonNull TextView quoteType) {
    this.rootView = rootView;
    this.quoteAttachmentCount = quoteAttachmentCount;
    this.quoteCloseButton = quoteCloseButton;
    this.quoteLine = quoteLine;
    this.quoteMessage = quoteMessage;
    this.quoteRoot = quoteRoot;
    this.quoteType = quoteType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent but never attached here, so it gets layout params based on
    // parent before the optional addView.
    View root = inflater.inflate(R.layout.view_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuoteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported.
    int id;
    // A break leaves id on the lookup that returned null. For example, if quote_line is absent,
    // quoteAttachmentCount and quoteCloseButton are found first, and the error names quote_line.
    missingId: {
      id = R.id.quote_attachment_count;
      AppCompatTextView quoteAttachmentCount = ViewBindings.findChildViewById(rootView, id);
      if (quoteAttachmentCount == null) {
        break missingId;
      }

      id = R.id.quote_close_button;
      ImageButton quoteCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (quoteCloseButton == null) {
        break missingId;
      }

      id = R.id.quote_line;
      View quoteLine = ViewBindings.findChildViewById(rootView, id);
      if (quoteLine == null) {
        break missingId;
      }

      id = R.id.quote_message;
      TextView quoteMessage = ViewBindings.findChildViewById(rootView, id);
      if (quoteMessage == null) {
        break missingId;
      }

      // Taken directly from the root without a lookup, so it can never cause a break; at this
      // point id still holds quote_message.
      ConstraintLayout quoteRoot = (ConstraintLayout) rootView;

      id = R.id.quote_type;
      TextView quoteType = ViewBindings.findChildViewById(rootView, id);
      if (quoteType == null) {
        break missingId;
      }

      return new ViewQuoteBinding((ConstraintLayout) rootView, quoteAttachmentCount, quoteCloseButton, quoteLine, quoteMessage, quoteRoot, quoteType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
