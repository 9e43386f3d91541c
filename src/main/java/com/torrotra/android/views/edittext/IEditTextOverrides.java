package com.torrotra.android.views.edittext;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The overridable hooks of the edit text view. EditTextWrapper.getSuperEditText gives the
 * superclass implementations, and the injection may replace them.
 */
public interface IEditTextOverrides {

  int getAutofillType();

  int getExtendedPaddingBottom();

  int getExtendedPaddingTop();

  void onDetachedFromWindow();

  void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

  void onSelectionChanged(int selStart, int selEnd);

  boolean onKeyDown(int keyCode, @NonNull KeyEvent event);

  @Nullable
  InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs);

  boolean onTextContextMenuItem(int id);
}
