/*
 * Provides the shared search screen for subclasses: a result list, a loading indicator and a
 * placeholder that the show methods switch between. onCreateView inflates the binding, then
 * onViewCreated sets a vertical linear layout manager before handing off to the subclass's
 * configureAdapter. onDestroyView clears the binding. The show methods swap list and placeholder
 * visibility, filling the placeholder from the four string ids that subclasses override. Every
 * method that reads binding must run between onCreateView and onDestroyView.
 */
package com.torrotra.android.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.torrotra.android.base.BaseFragment
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.databinding.FragmentSearchBaseBinding

abstract class BaseSearchFragment : BaseFragment<BasePresenter<IBaseView>>(), ISearchable {

    private var _binding: FragmentSearchBaseBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * These four ids default to 0 and are passed unchanged to the placeholder by showEmpty and
     * showNoResults, so subclasses override them.
     */
    @StringRes
    open val emptyQueryTitleResId: Int = 0

    @StringRes
    open val emptyQuerySubtitleResId: Int = 0

    @StringRes
    open val noResultTitleResId: Int = 0

    @StringRes
    open val noResultSubtitleResId: Int = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentSearchBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set before the subclass attaches its adapter.
        configureRecyclerView()
        configureAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so this fragment holds no views once its view is destroyed.
        _binding = null
    }

    abstract fun configureAdapter()

    private fun configureRecyclerView() {
        binding.searchResultList.run {
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Only list and placeholder visibility change; the loading indicator is left as it is.
     */
    fun showResult() {
        binding.run {
            searchResultList.visibility = View.VISIBLE
            searchResultPlaceholder.visibility = View.GONE
        }
    }

    fun showLoading(isLoading: Boolean) {
        binding.run {
            if (isLoading) {
                searchResultLoading.show()
            } else {
                searchResultLoading.hide()
            }
        }
    }

    /**
     * The placeholder for a blank query, as opposed to showNoResults for a query with no matches.
     */
    fun showEmpty() {
        binding.run {
            searchResultList.visibility = View.GONE
            searchResultPlaceholder.visibility = View.VISIBLE
            searchResultPlaceholder.configure(emptyQueryTitleResId, emptyQuerySubtitleResId)
        }
    }

    fun showNoResults() {
        binding.run {
            searchResultList.visibility = View.GONE
            searchResultPlaceholder.visibility = View.VISIBLE
            searchResultPlaceholder.configure(noResultTitleResId, noResultSubtitleResId)
        }
    }
}
