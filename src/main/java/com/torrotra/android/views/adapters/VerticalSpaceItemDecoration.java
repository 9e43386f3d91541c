/*
 * Adds a fixed bottom offset, in pixels, under each item view of a RecyclerView, the last one
 * included.
 */
package com.torrotra.android.views.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space below every item of a RecyclerView.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

  private final int mVerticalSpaceHeight;

  public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
    mVerticalSpaceHeight = verticalSpaceHeight;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                             @NonNull RecyclerView.State state) {
    // Only the bottom is set; the top, left and right offsets are left as given.
    outRect.bottom = mVerticalSpaceHeight;
  }
}
