/*
 * Binds the signal_list_item layout, exposing eight child views, including the avatar, date,
 * separator, header, image, summary, name view and signal name. Inflation goes through the
 * two-argument-free overload into the three-argument one, which inflates, optionally attaches,
 * then calls bind. bind looks up each required child in a fixed order, stops at the first one
 * missing and throws with its resource name. Only when all eight are found does it build the
 * binding, whose fields are final.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class SignalListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView latestMessageSummary;

  @NonNull
  public final NameView prettyName;

  @NonNull
  public final TextView signalName;

  private SignalListItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView date, @NonNull TextView dotSeparator, @NonNull LinearLayout header,
      @NonNull ImageView imageView, @NonNull TextView latestMessageSummary,
      @NonNull NameView prettyName, @NonNull TextView signalName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.header = header;
    this.imageView = imageView;
    this.latestMessageSummary = latestMessageSummary;
    this.prettyName = prettyName;
    this.signalName = signalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment follows separately, so the
    // returned root is the row, not the parent.
    View root = inflater.inflate(R.layout.signal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalListItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched, so after a break it names the first missing view in lookup
    // order. For example, if avatar, date and dot_separator are found but header is not, the
    // message names header.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dot_separator;
      TextView dotSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeparator == null) {
        break missingId;
      }

      // header is a layout container but is required and checked like the leaf views around it.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.latest_message_summary;
      TextView latestMessageSummary = ViewBindings.findChildViewById(rootView, id);
      if (latestMessageSummary == null) {
        break missingId;
      }

      id = R.id.pretty_name;
      NameView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      id = R.id.signal_name;
      TextView signalName = ViewBindings.findChildViewById(rootView, id);
      if (signalName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another root type throws
      // ClassCastException instead.
      return new SignalListItemBinding((LinearLayout) rootView, avatar, date, dotSeparator, header,
          imageView, latestMessageSummary, prettyName, signalName);
    }
    // Reached only when a lookup broke out of the block; the resource name of the failing ID goes
    // into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
