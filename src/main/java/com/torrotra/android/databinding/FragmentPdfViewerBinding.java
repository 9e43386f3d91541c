/*
 * Inflates the fragment_pdf_viewer layout and keeps typed references to its FrameLayout root and
 * three child views: a download indicator image, a loading RelativeLayout and the PDFView. Both
 * inflate overloads end in bind. bind looks up each child by ID and builds the binding only when
 * all three are found; otherwise it throws, naming the first missing ID.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.torrotra.android.R;

public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachmentsDownloading;

  @NonNull
  public final RelativeLayout pdfLoading;

  @NonNull
  public final PDFView pdfView;

  private FragmentPdfViewerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attachmentsDownloading, @NonNull RelativeLayout pdfLoading,
      @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.attachmentsDownloading = attachmentsDownloading;
    this.pdfLoading = pdfLoading;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The root
    // is added by hand below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each one overwrites id first. On the first null, the labeled
    // break leaves id holding that view's ID for the error message below.
    missingId: {
      id = R.id.attachments_downloading;
      ImageView attachmentsDownloading = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsDownloading == null) {
        break missingId;
      }

      id = R.id.pdf_loading;
      RelativeLayout pdfLoading = ViewBindings.findChildViewById(rootView, id);
      if (pdfLoading == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentPdfViewerBinding((FrameLayout) rootView, attachmentsDownloading,
          pdfLoading, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
