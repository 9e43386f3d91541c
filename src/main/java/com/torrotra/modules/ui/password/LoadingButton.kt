package com.torrotra.modules.ui.password

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import kotlin.jvm.JvmOverloads

/**
 * A button that shows a progress indicator next to its text while loading.
 * The indicator is placed at the end of the text through setCompoundDrawablesRelative(), with an
 * empty drawable of the same size at the start to keep the text centered.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle) {

    /**
     * Set only when attrs is non-null; otherwise the first setLoadingViewState() call throws
     * because these are still uninitialized.
     */
    private lateinit var defaultText: CharSequence

    private lateinit var loadingText: CharSequence

    @ColorInt
    private var loaderColor: Int = Color.WHITE

    private val progressDrawable: CircularProgressDrawable

    private val emptyDrawable: ShapeDrawable

    init {
        @Suppress("KotlinConstantConditions")
        if (null != attrs) {
            val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.LoadingButton, 0, 0
            )
            defaultText = array.getText(R.styleable.LoadingButton_android_text)
            loadingText = array.getText(R.styleable.LoadingButton_loading_button_loader_text)
            loaderColor = array.getColor(
                R.styleable.LoadingButton_loading_button_progress_indicator_color, Color.WHITE
            )
            // The typed array must be recycled once all values are read.
            array.recycle()
        }

        progressDrawable = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.LARGE)
            setColorSchemeColors(loaderColor)
            // This is the spinner's diameter; the radius plus stroke is truncated before doubling.
            // For example, radius 11.0 and stroke 3.0 give 14 * 2 = 28 px.
            val size = (centerRadius + strokeWidth).toInt() * 2
            setBounds(0, 0, size, size)
            // Without this callback, the button would not redraw when the drawable invalidates
            // itself. Schedule and unschedule requests are ignored.
            callback = object : Drawable.Callback {
                override fun invalidateDrawable(who: Drawable) {
                    this@LoadingButton.invalidate()
                }

                override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                }
            }
        }
        emptyDrawable = ShapeDrawable().apply {
            paint.color = ContextCompat.getColor(context,
                android.R.color.transparent)
            // This matches the spinner's square bounds, so the bottom/right order does not matter.
            // Balancing the end drawable keeps the text centered.
            setBounds(
                0,
                0,
                progressDrawable.bounds.bottom,
                progressDrawable.bounds.right
            )
        }
    }

    /**
     * On each state change, depending on the [LoadingViewState] passed in, the text of the button
     * will be updated and the loader will be started/stopped.
     *
     * @param [loadingViewState] the new state of the loader
     */
    fun setLoadingViewState(loadingViewState: LoadingViewState) {
        // READY and NOT_READY differ only in isEnabled, and both restore the default text.
        when (loadingViewState) {
            LoadingViewState.READY -> {
                isEnabled = true
                text = defaultText
                stop()
            }
            LoadingViewState.NOT_READY -> {
                isEnabled = false
                text = defaultText
                stop()
            }
            LoadingViewState.LOADING -> {
                isEnabled = false
                text = loadingText
                start()
            }
        }
    }

    /**
     * This method starts the animation of the loader.
     */
    private fun start() {
        // The drawables are attached before the animation starts, so the first invalidation
        // already has a visible drawable to redraw.
        setCompoundDrawablesRelative(emptyDrawable, null, progressDrawable, null)
        progressDrawable.start()
    }

    /**
     * This method stops the animation of the loader.
     */
    private fun stop() {
        // The animation is stopped before the drawables are removed, so no animation keeps running
        // on a drawable that is no longer shown.
        progressDrawable.stop()
        setCompoundDrawablesRelative(null, null, null, null)
    }

    /**
     * The method is called when the view is detached from the window, ensure that we stop
     * the animation of the loader before this happens.
     */
    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
