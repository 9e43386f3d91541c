/*
 * Binds the log viewer layout to a typed field. inflate creates the layout and passes its root to
 * bind, which finds the web view by id or throws naming that id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

/**
 * Binds activity_log_viewer. Its only required view is the web view that shows the logs.
 */
public final class ActivityLogViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView logWebview;

  private ActivityLogViewerBinding(@NonNull LinearLayout rootView,
      @NonNull WebView logWebview) {
    this.rootView = rootView;
    this.logWebview = logWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout, so bind gets the layout's own root. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_log_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so the message after the block names the view that was not
    // found, by the resource's full name.
    missingId: {
      id = R.id.log_webview;
      WebView logWebview = ViewBindings.findChildViewById(rootView, id);
      if (logWebview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ActivityLogViewerBinding((LinearLayout) rootView, logWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
