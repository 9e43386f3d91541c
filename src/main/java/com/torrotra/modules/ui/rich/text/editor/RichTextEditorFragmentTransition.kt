/*
 * Switches the rich text editor fragment between visual modes by animating its constraint layout
 * to the constraints of another layout resource. Each mode function picks a layout, line cap, text
 * gravity and separator color and passes them to one shared helper. The helper inflates a
 * transition and attaches listeners that restyle the edit text and separator when the transition
 * starts and run an optional callback when it ends. It then starts a delayed transition and
 * applies a ConstraintSet loaded from the target layout, so the layout change is animated.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.annotation.SuppressLint
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.TransitionRes
import androidx.constraintlayout.widget.ConstraintSet

private const val RTE_COMPACT_MAX_LINES = 1

private const val RTE_REGULAR_MAX_LINES = 5

/**
 * Integer.MAX_VALUE as the line cap lets the edit text grow in the compose modes with no practical
 * limit.
 */
private const val RTE_COMPOSE_MAX_LINES = Integer.MAX_VALUE

internal fun RichTextEditorFragment.transitionToCompactCollapsed() {
    animateConstraintSetToMatchLayout(
        this,
        R.layout.fragment_rich_text_editor_compact_collapsed,
        RTE_COMPACT_MAX_LINES,
        Gravity.START or Gravity.CENTER_VERTICAL,
        rteSeparatorBackgroundColor = R.color.rte_toolbar_separator
    )
}

internal fun RichTextEditorFragment.transitionToCompactExpanded() {
    animateConstraintSetToMatchLayout(
        this,
        R.layout.fragment_rich_text_editor_compact_expanded,
        RTE_COMPACT_MAX_LINES,
        Gravity.START or Gravity.CENTER_VERTICAL,
        rteSeparatorBackgroundColor = R.color.rte_toolbar_separator
    )
}

internal fun RichTextEditorFragment.transitionToRegular() {
    animateConstraintSetToMatchLayout(
        this,
        R.layout.fragment_rich_text_editor_regular,
        RTE_REGULAR_MAX_LINES,
        Gravity.START or Gravity.TOP,
        rteSeparatorBackgroundColor = R.color.rte_toolbar_separator,
        onEndAction = {
            if (view != null) {
                // Runs after the animation finishes and moves the cursor to the end of the text.
                // The view check skips the binding when the fragment has no view at that point.
                fragmentRichTextEditorBinding.rteEditText.setSelection(
                    fragmentRichTextEditorBinding.rteEditText.text.length
                )
            }
        }
    )
}

internal fun RichTextEditorFragment.transitionToCompose() {
    animateConstraintSetToMatchLayout(
        this,
        R.layout.fragment_rich_text_editor_compose,
        RTE_COMPOSE_MAX_LINES,
        Gravity.START or Gravity.TOP,
        rteSeparatorBackgroundColor = R.color.rte_toolbar_separator
    )
}

internal fun RichTextEditorFragment.transitionToComposeTextFormatting() {
    animateConstraintSetToMatchLayout(
        this,
        R.layout.fragment_rich_text_editor_compose_text_formatting,
        RTE_COMPOSE_MAX_LINES,
        Gravity.START or Gravity.TOP,
        rteSeparatorBackgroundColor = R.color.rte_toolbar_separator
    )
}

/**
 * Passes no line cap or gravity, so the edit text keeps whatever values the previous mode set. A
 * dedicated transition resource replaces the default one.
 */
internal fun RichTextEditorFragment.transitionToDisabledInput(disabledInputReason: DisabledInputReason) {
    animateConstraintSetToMatchLayout(
        this,
        R.layout.fragment_rich_text_editor_input_disabled,
        rteSeparatorBackgroundColor = R.color.red_50,
        transitionRes = R.transition.rte_transition_to_disabled_input
    )
    // The placeholder is set immediately rather than in a listener, so the text changes before the
    // animation plays.
    fragmentRichTextEditorBinding.rteDisabledTextView.setText(
        when (disabledInputReason) {
            DisabledInputReason.CONVERSATION_IS_READ_ONLY ->
                R.string.rte_text_entry_disabled_conversation_is_read_only_placeholder

            DisabledInputReason.CONVERSATION_IS_DEACTIVATED ->
                R.string.rte_text_entry_disabled_conversation_is_deactivated_placeholder

            DisabledInputReason.USER_IS_NOT_A_CONNECTION ->
                R.string.rte_text_entry_disabled_user_is_not_a_connection_placeholder

        }
    )
}

/**
 * The two nullable edit text parameters mean "leave unchanged". The separator color is always
 * applied.
 */
@SuppressLint("ResourceType")
private fun animateConstraintSetToMatchLayout(
    fragment: RichTextEditorFragment,
    @LayoutRes layoutRes: Int,
    rteEditTextMaxLines: Int? = null,
    rteEditTextGravity: Int? = null,
    @ColorRes rteSeparatorBackgroundColor: Int,
    @TransitionRes transitionRes: Int = R.transition.rte_transition_auto,
    onEndAction: (() -> Unit)? = null
) {
    // The !! throws if inflation returns null, so transitionRes must name a valid transition
    // resource.
    val transition = TransitionInflater
        .from(fragment.context)
        .inflateTransition(transitionRes)!!

    // Styling happens in onTransitionStart, so the edit text and separator change when the
    // animation begins rather than when this function is called. A null max-lines or gravity value
    // skips that property.
    transition.addListener(object : Transition.TransitionListener {

        override fun onTransitionStart(transition: Transition) {
            rteEditTextMaxLines?.let {
                fragment.fragmentRichTextEditorBinding.rteEditText.maxLines = it
            }
            rteEditTextGravity?.let {
                fragment.fragmentRichTextEditorBinding.rteEditText.gravity = it
            }
            // Passing a null theme resolves the color without theme attributes.
            fragment.fragmentRichTextEditorBinding.rteSeparator.setBackgroundColor(
                fragment.resources.getColor(rteSeparatorBackgroundColor, null)
            )
        }

        override fun onTransitionCancel(transition: Transition) {
            // Empty on purpose
        }

        override fun onTransitionEnd(transition: Transition) {
            // Empty on purpose
        }

        override fun onTransitionPause(transition: Transition) {
            // Empty on purpose
        }

        override fun onTransitionResume(transition: Transition) {
            // Empty on purpose
        }
    })

    // A second listener holds the end callback. When onEndAction is null, nothing happens at the
    // end.
    transition.addListener(object : Transition.TransitionListener {

        override fun onTransitionEnd(transition: Transition) {
            onEndAction?.invoke()
        }

        override fun onTransitionCancel(transition: Transition) {
            // Empty on purpose
        }

        override fun onTransitionPause(transition: Transition) {
            // Empty on purpose
        }

        override fun onTransitionResume(transition: Transition) {
            // Empty on purpose
        }

        override fun onTransitionStart(transition: Transition) {
            // Empty on purpose
        }
    })

    // This must come before applyTo. It records the current layout state, so the constraint change
    // that follows is animated; called afterwards, the views would jump to their new positions.
    TransitionManager.beginDelayedTransition(
        fragment.fragmentRichTextEditorBinding.rteConstraintLayout,
        transition
    )

    val set = ConstraintSet()
    // Only constraints are read from the layout file. The fragment's views and their content stay
    // as they are.
    set.load(fragment.context, layoutRes)

    // Keep the current visibility of rteQuote instead of the one from the loaded layout
    set.setVisibility(
        fragment.fragmentRichTextEditorBinding.rteQuote.id,
        fragment.fragmentRichTextEditorBinding.rteQuote.visibility
    )

    // Applying the set changes constraints on the existing children of rteConstraintLayout, and
    // the pending delayed transition animates that change.
    set.applyTo(fragment.fragmentRichTextEditorBinding.rteConstraintLayout)
}
