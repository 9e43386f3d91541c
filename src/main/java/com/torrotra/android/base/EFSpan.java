package com.torrotra.android.base;

import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

/**
 * Colours the text that an expression filter matched. ClearSpanTextWatcher removes it by class
 * once the user edits the text.
 */
public class EFSpan extends ForegroundColorSpan {

  public EFSpan(@ColorInt int color) {
    super(color);
  }
}
