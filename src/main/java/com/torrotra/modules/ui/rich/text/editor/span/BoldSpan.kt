/*
 * A StyleSpan fixed to Typeface.BOLD, queryable by its own class.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.graphics.Typeface
import android.text.style.StyleSpan

class BoldSpan : StyleSpan(Typeface.BOLD)
