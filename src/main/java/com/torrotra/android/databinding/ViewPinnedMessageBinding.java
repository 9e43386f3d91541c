/*
 * Binds the two views of the view_pinned_message layout to typed fields. inflate adds the layout's
 * contents into a caller-supplied parent and then passes that parent to bind, so the parent itself
 * becomes the root. bind looks up pinned_message_text and pinned_message_unpin_button beneath it,
 * and a failed lookup throws an exception naming that id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ViewPinnedMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView pinnedMessageText;

  @NonNull
  public final ImageButton pinnedMessageUnpinButton;

  private ViewPinnedMessageBinding(@NonNull View rootView, @NonNull TextView pinnedMessageText,
      @NonNull ImageButton pinnedMessageUnpinButton) {
    this.rootView = rootView;
    this.pinnedMessageText = pinnedMessageText;
    this.pinnedMessageUnpinButton = pinnedMessageUnpinButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinnedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check fails with the argument's name before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated content to parent, which is why
    // parent, not the inflated view, is what bind searches.
    inflater.inflate(R.layout.view_pinned_message, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPinnedMessageBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so breaking out of this block lets the code after it report
    // exactly which lookup returned null.
    missingId: {
      id = R.id.pinned_message_text;
      TextView pinnedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageText == null) {
        break missingId;
      }

      id = R.id.pinned_message_unpin_button;
      ImageButton pinnedMessageUnpinButton = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageUnpinButton == null) {
        break missingId;
      }

      return new ViewPinnedMessageBinding((View) rootView, pinnedMessageText,
          pinnedMessageUnpinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
