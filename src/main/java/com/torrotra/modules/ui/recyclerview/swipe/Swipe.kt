/*
 * Builds an ItemTouchHelper from optional left and right swipe configurations, and draws the
 * colored background and icon behind a swiped row. The two configurations go into a map keyed by
 * SwipeOrientation, which is handed to SimpleCallbackImpl. That map then answers two questions:
 * which directions a row may swipe, found by folding direction flags together, and which
 * configuration applies to a given horizontal offset. draw fills the strip uncovered by the offset
 * with a ColorDrawable, then places the configured icon. The icon is centered vertically and inset
 * by its padding from the side the swipe uncovers.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.torrotra.modules.ui.recyclerview.swipe.SwipeOrientation.LEFT
import com.torrotra.modules.ui.recyclerview.swipe.SwipeOrientation.RIGHT

/**
 * Zero flag meaning no swipe direction is allowed; it is the starting value of the fold in
 * toSwipeOrientations.
 */
private const val SWIPE_ORIENTATION_NO_ORIENTATION = 0

fun createItemTouchHelper(
    leftSwipeConfiguration: SwipeConfiguration? = null,
    rightSwipeConfiguration: SwipeConfiguration? = null
): ItemTouchHelper {
    // Only the map of configurations is passed on; a side given as null simply has no entry in it.
    return createOrientedSwipeConfigurations(
        leftSwipeConfiguration = leftSwipeConfiguration,
        rightSwipeConfiguration = rightSwipeConfiguration
    ).let { SimpleCallbackImpl(it) }.itemTouchHelper
}

fun createOrientedSwipeConfigurations(
    leftSwipeConfiguration: SwipeConfiguration? = null,
    rightSwipeConfiguration: SwipeConfiguration? = null
): Map<SwipeOrientation, SwipeConfiguration> = mutableMapOf<SwipeOrientation, SwipeConfiguration>().apply {
    leftSwipeConfiguration?.also { put(LEFT, it) }
    rightSwipeConfiguration?.also { put(RIGHT, it) }
}

/**
 * ORs together the ItemTouchHelper flag of each orientation whose configuration enables swipe for
 * this holder; an empty map or all-disabled entries yield 0, while both enabled gives LEFT (4) or
 * RIGHT (8) = 12.
 */
@SwipeOrientationType
fun Map<SwipeOrientation, SwipeConfiguration>.toSwipeOrientations(viewHolder: ViewHolder) = entries
    .fold(SWIPE_ORIENTATION_NO_ORIENTATION) { acc, (swipeOrientation, swipeConfiguration) ->
        if (swipeConfiguration.isSwipeEnabled(viewHolder)) {
            acc or swipeOrientation.value
        } else {
            acc
        }
    }

/**
 * Negative dX means the row moves left and positive means right; returns null at dX 0 or when that
 * side has no configuration, e.g. dX -30 with only a RIGHT entry.
 */
fun Map<SwipeOrientation, SwipeConfiguration>.getOrientedSwipeConfiguration(dX: Float): Pair<SwipeOrientation, SwipeConfiguration>? = when {
    dX < 0.0f -> LEFT.let {
        val swipeConfiguration = get(it)
        if (swipeConfiguration != null) it to swipeConfiguration else null
    }
    dX > 0.0f -> RIGHT.let {
        val swipeConfiguration = get(it)
        if (swipeConfiguration != null) it to swipeConfiguration else null
    }
    else -> null
}

/**
 * Strip of the row uncovered by the swipe. LEFT relies on dX being negative: right 1080 with dX
 * -200 spans 880 to 1080, and RIGHT with left 0 and dX 150 spans 0 to 150; any fraction of dX is
 * truncated.
 */
@VisibleForTesting
internal fun View.getBackgroundColorBounds(swipeOrientation: SwipeOrientation, dX: Float) = when (swipeOrientation) {
    LEFT -> Rect(
        right + dX.toInt(),
        top,
        right,
        bottom
    )
    RIGHT -> Rect(
        left,
        top,
        left + dX.toInt(),
        bottom
    )
}

/**
 * Uses the icon's intrinsic size, inset by padding from the right edge for LEFT and the left edge
 * for RIGHT; vertically, top 100, bottom 300 and icon height 48 give center 200 and bounds 176 to
 * 224.
 */
@VisibleForTesting
internal fun getIconBounds(view: View, swipeOrientation: SwipeOrientation, icon: Drawable, padding: Int) =
    icon.intrinsicHeight.let { iconHeight ->
        val halfIconHeight = iconHeight / 2.0f
        val verticalCenter = (view.bottom + view.top) / 2.0f
        when (swipeOrientation) {
            LEFT -> Rect(
                view.right - padding - icon.intrinsicWidth,
                (verticalCenter - halfIconHeight).toInt(),
                view.right - padding,
                (verticalCenter + halfIconHeight).toInt()
            )
            RIGHT -> Rect(
                view.left + padding,
                (verticalCenter - halfIconHeight).toInt(),
                view.left + padding + icon.intrinsicWidth,
                (verticalCenter + halfIconHeight).toInt()
            )
        }
    }

/**
 * The background is drawn first so the icon is painted over it.
 */
fun draw(viewHolder: ViewHolder, swipeOrientation: SwipeOrientation, swipeConfiguration: SwipeConfiguration, dX: Float, canvas: Canvas) = viewHolder.itemView.let {
    drawBackgroundColor(it, swipeOrientation, swipeConfiguration, dX, canvas)
    drawIcon(viewHolder, swipeOrientation, swipeConfiguration, canvas)
}

/**
 * A new ColorDrawable is created on each call and given these bounds.
 */
@VisibleForTesting
internal fun Rect.toColorDrawable(@ColorInt backgroundColor: Int) = ColorDrawable(backgroundColor).apply {
    bounds = this@toColorDrawable
}

@VisibleForTesting
internal fun drawBackgroundColor(view: View, swipeOrientation: SwipeOrientation, swipeConfiguration: SwipeConfiguration, dX: Float, canvas: Canvas) = view
    .let { it.getBackgroundColorBounds(swipeOrientation, dX).toColorDrawable(swipeConfiguration.backgroundColor) }
    .draw(canvas)

/**
 * If iconGetter returns null for this holder, no icon is drawn; otherwise bounds are set from the
 * view's current position before each draw.
 */
@VisibleForTesting
internal fun drawIcon(viewHolder: ViewHolder, swipeOrientation: SwipeOrientation, swipeConfiguration: SwipeConfiguration, canvas: Canvas) {
    viewHolder
        .let { swipeConfiguration.iconConfiguration.iconGetter(it) }
        ?.also { icon -> icon.bounds = getIconBounds(viewHolder.itemView, swipeOrientation, icon, swipeConfiguration.iconConfiguration.iconPadding) }
        ?.draw(canvas)
}
