/*
 * Holds three text views and a preview image from the row_attachment_list layout, whose root is a
 * RelativeLayout. inflate builds the tree without attaching, adds it to the parent when asked, and
 * passes the root to bind. bind looks up each child by id and only then calls the private
 * constructor, so all four fields are non-null.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RowAttachmentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rowAttachmentDate;

  @NonNull
  public final TextView rowAttachmentFileName;

  @NonNull
  public final TextView rowAttachmentFrom;

  @NonNull
  public final ImageView rowAttachmentPreview;

  private RowAttachmentListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rowAttachmentDate, @NonNull TextView rowAttachmentFileName,
      @NonNull TextView rowAttachmentFrom, @NonNull ImageView rowAttachmentPreview) {
    this.rootView = rootView;
    this.rowAttachmentDate = rowAttachmentDate;
    this.rowAttachmentFileName = rowAttachmentFileName;
    this.rowAttachmentFrom = rowAttachmentFrom;
    this.rowAttachmentPreview = rowAttachmentPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attachToParent true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static RowAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_attachment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttachmentListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // The order is date, file name, from, preview, and the first absent view is the one named in
    // the exception; for example, row_attachment_from is named when both it and the preview are
    // missing.
    missingId: {
      id = R.id.row_attachment_date;
      TextView rowAttachmentDate = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentDate == null) {
        break missingId;
      }

      id = R.id.row_attachment_file_name;
      TextView rowAttachmentFileName = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentFileName == null) {
        break missingId;
      }

      id = R.id.row_attachment_from;
      TextView rowAttachmentFrom = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentFrom == null) {
        break missingId;
      }

      id = R.id.row_attachment_preview;
      ImageView rowAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentPreview == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all four lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new RowAttachmentListBinding((RelativeLayout) rootView, rowAttachmentDate,
          rowAttachmentFileName, rowAttachmentFrom, rowAttachmentPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
