/*
 * Binds a message-updated row to its three text views: elapsed time, section header and timestamp,
 * with a LinearLayout root. Inflation through either overload ends in bind, which resolves the
 * views by id and fails with a NullPointerException that names the first one missing. An existing
 * row can also be passed to bind directly.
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

public final class UpdatedMessageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updatedElapsedTime;

  @NonNull
  public final TextView updatedSectionHeader;

  @NonNull
  public final TextView updatedTimestamp;

  private UpdatedMessageRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView updatedElapsedTime, @NonNull TextView updatedSectionHeader,
      @NonNull TextView updatedTimestamp) {
    this.rootView = rootView;
    this.updatedElapsedTime = updatedElapsedTime;
    this.updatedSectionHeader = updatedSectionHeader;
    this.updatedTimestamp = updatedTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatedMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatedMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the row root for bind. The optional attach is done
    // afterwards, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.updated_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatedMessageRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The id variable is updated before each lookup, so on a break it names the view that failed.
    // For example, if updated_section_header is absent, the elapsed-time lookup passes and the
    // break fires on the header lookup.
    missingId: {
      id = R.id.updated_elapsed_time;
      TextView updatedElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (updatedElapsedTime == null) {
        break missingId;
      }

      id = R.id.updated_section_header;
      TextView updatedSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (updatedSectionHeader == null) {
        break missingId;
      }

      id = R.id.updated_timestamp;
      TextView updatedTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (updatedTimestamp == null) {
        break missingId;
      }

      return new UpdatedMessageRowBinding((LinearLayout) rootView, updatedElapsedTime,
          updatedSectionHeader, updatedTimestamp);
    }
    // The numeric id is turned back into its resource name for the message. The cast in the return
    // above throws ClassCastException if the root is not a LinearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
