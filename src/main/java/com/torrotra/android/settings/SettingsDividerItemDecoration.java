/*
 * Draws a divider drawable under each visible preference row whose view holder allows one, after
 * the rows are drawn. It also reserves matching space under that row so the divider does not cover
 * the next item.
 */
package com.torrotra.android.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;

import java.util.Objects;

/**
 * An {@link RecyclerView.ItemDecoration} drawing a divider drawable below the item if the {@link PreferenceViewHolder} decides to
 * allow the divider.
 */
public class SettingsDividerItemDecoration extends RecyclerView.ItemDecoration {

  @NonNull
  private final Drawable divider;
  /**
   * Read once from the drawable; the drawn height and the reserved bottom offset both use it, so
   * they match.
   */
  private int dividerIntrinsicHeight;

  /**
   * Constructor.
   *
   * @param context context
   */
  public SettingsDividerItemDecoration(@NonNull Context context) {
    // Fails fast with a NullPointerException if the drawable resource cannot be loaded.
    divider = Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.rsc_vertical_divider_1));
    dividerIntrinsicHeight = divider.getIntrinsicHeight();
  }

  @Override
  public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    int childCount = parent.getChildCount();
    int width = parent.getWidth();
    for (int i = 0; i < childCount; i++) {
      View childView = parent.getChildAt(i);
      if (shouldDrawDividerBelow(childView, parent)) {
        // getY includes translation, so the divider follows moving rows; e.g. a row at y 100 with
        // height 48 and a 2 px divider gets bounds from 148 to 150, spanning the full parent
        // width.
        int dividerTop = (int) childView.getY() + childView.getHeight();
        divider.setBounds(0, dividerTop, width, dividerTop + dividerIntrinsicHeight);
        divider.draw(canvas);
      }
    }
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    if (shouldDrawDividerBelow(view, parent)) {
      outRect.bottom = dividerIntrinsicHeight;
    }
  }

  /**
   * Return true if a divider should be drawn below the given view.
   */
  private static boolean shouldDrawDividerBelow(@NonNull View view, @NonNull RecyclerView parent) {
    RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
    return holder instanceof PreferenceViewHolder && ((PreferenceViewHolder) holder).isDividerAllowedBelow();
  }
}
