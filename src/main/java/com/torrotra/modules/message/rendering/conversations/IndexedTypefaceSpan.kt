/*
 * Typeface span whose data-class equality includes an index, so same-family spans with different
 * indexes compare unequal.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.style.TypefaceSpan

data class IndexedTypefaceSpan(
  val familyConstructorParam: String,
  val index: Int
) : TypefaceSpan(familyConstructorParam)
