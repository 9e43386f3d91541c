/*
 * Binds a loading banner with a RelativeLayout root holding a button, a progress bar and a text
 * view. The root also serves as the banner container field, so getRoot() and
 * loadingBannerContainer return the same object. Both inflate overloads end in bind. bind resolves
 * the three children by id and throws NullPointerException naming the first one not found.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ViewLoadingBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton loadingBannerButton;

  /**
   * The same RelativeLayout as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout loadingBannerContainer;

  @NonNull
  public final ProgressBar loadingBannerProgressBar;

  @NonNull
  public final TextView loadingBannerTextView;

  private ViewLoadingBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton loadingBannerButton,
      @NonNull RelativeLayout loadingBannerContainer,
      @NonNull ProgressBar loadingBannerProgressBar, @NonNull TextView loadingBannerTextView) {
    this.rootView = rootView;
    this.loadingBannerButton = loadingBannerButton;
    this.loadingBannerContainer = loadingBannerContainer;
    this.loadingBannerProgressBar = loadingBannerProgressBar;
    this.loadingBannerTextView = loadingBannerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the banner's own root comes back for bind. A true attachToParent adds
    // it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loading_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Only the three children need a lookup, so only their ids ever reach the exception. The
    // container comes from the root without any id check.
    missingId: {
      id = R.id.loading_banner_button;
      ImageButton loadingBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerButton == null) {
        break missingId;
      }

      // The container needs no search because it is the root itself. This cast throws
      // ClassCastException before the progress bar lookup if the root is not a RelativeLayout.
      RelativeLayout loadingBannerContainer = (RelativeLayout) rootView;

      id = R.id.loading_banner_progress_bar;
      ProgressBar loadingBannerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_banner_text_view;
      TextView loadingBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. Both casts succeed or fail
      // together, since they apply to the same object.
      return new ViewLoadingBannerBinding((RelativeLayout) rootView, loadingBannerButton,
          loadingBannerContainer, loadingBannerProgressBar, loadingBannerTextView);
    }
    // id here is the button, progress bar or text view id, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
