/*
 * Builds a vertical section with a title and one row per contact value candidate, working as a
 * single-choice group. A click on a row clears the selection on every row and every candidate,
 * then selects the clicked one. After the rows are built, one default row is selected.
 */
package com.torrotra.modules.ui.federation.selection

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.federation.ContactValueCandidate
import com.torrotra.modules.ui.federation.databinding.ViewFederationContactValueSectionBinding

class FederationContactValueSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewFederationContactValueSectionBinding by MergeViewGroupViewBindingProperty(
        null,
        ViewFederationContactValueSectionBinding::inflate
    )

    init {
        orientation = VERTICAL
    }

    fun setTitle(title: String) {
        binding.federationContactValueSelectionSectionTitle.text = title
    }

    /**
     * The values list must not be empty, because the default selection reads a row at index zero
     * or later.
     */
    fun setContactValueList(values: List<ContactValueCandidate>) {
        with(binding.federationContactValueSelectionList) {
            // Clearing the rows first means repeated calls replace the list instead of appending
            // to it. It also keeps child index i matched to values[i].
            removeAllViews()
            values.forEach { item ->
                addView(
                    FederationContactValueItemView(context).apply {
                        setData(item)
                        setOnClickListener {
                            // This loop relies on the rows being in the same order as values, so
                            // each row index also indexes its candidate.
                            this@with.children.forEachIndexed { index, view ->
                                view.isSelected = false
                                values[index].isSelected = false
                            }
                            item.isSelected = true
                            isSelected = true
                        }
                    }
                )
            }

            // Select the first already-selected candidate, or the first item if none is selected
            val defaultIndex = maxOf(values.indexOfFirst { it.isSelected }, 0)
            // For example, with flags [false, true, true] indexOfFirst gives 1, so the second row
            // is selected. With no flag set it gives -1, and maxOf raises that to the first row.
            this.children.elementAt(defaultIndex).isSelected = true
        }
    }
}
