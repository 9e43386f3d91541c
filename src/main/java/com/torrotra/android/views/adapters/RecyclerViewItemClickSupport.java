/*
 * Keeps one long-click helper per RecyclerView in a weak static map, and addTo finds or creates
 * it. The helper gives item views one shared long-click listener. It sets that listener on every
 * current child when the item listener changes, and on each view as it is attached. The shared
 * listener maps the view to its adapter position before calling the item listener.
 */
package com.torrotra.android.views.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Adds item long clicks to a RecyclerView. One instance per RecyclerView, so addTo can be called
 * again to change the listener.
 */
public class RecyclerViewItemClickSupport {

  /**
   * Returning true consumes the long click.
   */
  public interface OnItemLongClickListener {
    boolean onItemLongClicked(RecyclerView recyclerView, int position, View view);
  }

  /**
   * The RecyclerView keeps its instance alive through the attach listener, so both sides are weak.
   */
  private static final Map<RecyclerView, WeakReference<RecyclerViewItemClickSupport>> INSTANCES = new WeakHashMap<>();

  @NonNull private final RecyclerView mRecyclerView;
  @Nullable private OnItemLongClickListener mOnItemLongClickListener;

  private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      if (mOnItemLongClickListener == null) {
        return false;
      }
      // The position is read from the adapter at click time, so it stays right after inserts or
      // moves; during a pending layout change it can be NO_POSITION, and then the click is not
      // consumed.
      int position = mRecyclerView.getChildAdapterPosition(v);
      return position != RecyclerView.NO_POSITION
          && mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
    }
  };

  private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
      new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
          // New and recycled views take the current state here; when no item listener is set,
          // passing null clears a listener left from earlier.
          view.setOnLongClickListener(mOnItemLongClickListener != null ? mOnLongClickListener : null);
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
      };

  private RecyclerViewItemClickSupport(@NonNull RecyclerView recyclerView) {
    mRecyclerView = recyclerView;
    mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
  }

  @NonNull
  public static RecyclerViewItemClickSupport addTo(@NonNull RecyclerView view) {
    // An entry may remain whose reference has been cleared, so a null get() also leads to a new
    // instance.
    WeakReference<RecyclerViewItemClickSupport> reference = INSTANCES.get(view);
    RecyclerViewItemClickSupport support = reference != null ? reference.get() : null;
    if (support == null) {
      support = new RecyclerViewItemClickSupport(view);
      // Calling addTo again with the same RecyclerView returns this instance as long as it is
      // alive.
      INSTANCES.put(view, new WeakReference<>(support));
    }
    return support;
  }

  /**
   * Null removes the long clicks, also from the items already shown.
   */
  @NonNull
  public RecyclerViewItemClickSupport setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
    mOnItemLongClickListener = listener;
    for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
      mRecyclerView.getChildAt(i).setOnLongClickListener(listener != null ? mOnLongClickListener : null);
    }
    return this;
  }
}
