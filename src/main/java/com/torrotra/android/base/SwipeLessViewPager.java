package com.torrotra.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through setCurrentItem, such as from the tabs, never by a
 * swipe.
 */
public class SwipeLessViewPager extends ViewPager {

  public SwipeLessViewPager(@NonNull Context context) {
    super(context);
  }

  public SwipeLessViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return false;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return false;
  }
}
