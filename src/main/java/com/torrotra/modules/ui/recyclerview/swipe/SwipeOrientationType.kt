/*
 * Source-only lint annotation that restricts an Int to the ItemTouchHelper LEFT or RIGHT flag.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import androidx.annotation.IntDef
import androidx.recyclerview.widget.ItemTouchHelper
import kotlin.annotation.AnnotationRetention.SOURCE

@IntDef(ItemTouchHelper.LEFT, ItemTouchHelper.RIGHT)
@Retention(SOURCE)
annotation class SwipeOrientationType
