/*
 * Renders a six-segment strength bar with a title and a check mark, all driven by
 * setPasswordStrength(). The merged layout is inflated through a binding delegate. Init collects
 * the section views in order, so index i maps to the (i+1)th segment. Each valid call recolors
 * every segment and the title, and toggles the check.
 */
package com.torrotra.modules.ui.password

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.IntRange
import androidx.core.content.ContextCompat

import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.password.PasswordUtils.PASSWORD_MAX_STRENGTH
import com.torrotra.modules.ui.password.databinding.ViewPasswordRequirementsBinding

import kotlin.jvm.JvmOverloads

/** Displays a graphic indicator of password strength. */
class PasswordRequirementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val viewPasswordRequirementsBinding by MergeViewGroupViewBindingProperty(
        null,
        ViewPasswordRequirementsBinding::inflate
    )

    /**
     * Must hold at least PASSWORD_MAX_STRENGTH views, since the loop indexes it up to that bound.
     */
    private val strengthSections: MutableList<View> = mutableListOf()

    init {
        orientation = VERTICAL

        strengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection1)
        strengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection2)
        strengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection3)
        strengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection4)
        strengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection5)
        strengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection6)
    }

    /** Updates the color of the password strength sections. */
    fun setPasswordStrength(@IntRange(from = 0,
        to = PASSWORD_MAX_STRENGTH.toLong()) strength: Int) {

        // Out-of-range values leave the view unchanged instead of throwing.
        if (strength < 0 ||
            strength > PASSWORD_MAX_STRENGTH) {
            return
        }

        for (i in 0 until PASSWORD_MAX_STRENGTH) {
            val section = strengthSections[i]

            // For example, with strength 4, sections 0-3 get the partial color and 4-5 the empty
            // color; only strength 6 makes all six full.
            val color = when {
                strength <= i -> R.color.password_requirements_strength_empty
                strength < PASSWORD_MAX_STRENGTH -> R.color.password_requirements_strength_partial
                else -> R.color.password_requirements_strength_full
            }

            section.setBackgroundColor(ContextCompat.getColor(context, color))
        }

        // The title turns the full color only at maximum strength.
        val titleColor = if (strength == PASSWORD_MAX_STRENGTH) {
            R.color.password_requirements_strength_full
        } else {
            R.color.password_requirements_title
        }

        viewPasswordRequirementsBinding.passwordRequirementsTitle.setTextColor(
            ContextCompat.getColor(context, titleColor)
        )

        // INVISIBLE keeps the check's space reserved, so the layout does not shift.
        viewPasswordRequirementsBinding.passwordRequirementsCheck.visibility =
            if (strength == PASSWORD_MAX_STRENGTH) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
    }
}
