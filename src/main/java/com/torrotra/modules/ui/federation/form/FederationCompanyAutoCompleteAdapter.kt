/*
 * Backs a company autocomplete dropdown whose entries are rebuilt by setData rather than narrowed
 * by filtering. setData turns the given names into Company entries and may append the query as a
 * NewCompany. getView labels new entries through a formatted string resource. The filter only
 * republishes the current list, so the suggestions shown are whatever setData last stored.
 */
package com.torrotra.modules.ui.federation.form

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.torrotra.modules.ui.federation.R

class FederationCompanyAutoCompleteAdapter(context: Context, resource: Int) :
	ArrayAdapter<FederationCompanyAutoCompletable>(context, resource), Filterable {

	companion object {
		const val VIEW_TYPE_COMPANY = 0
		const val VIEW_TYPE_NEW_COMPANY = 1
	}

	/**
	 * Holds the entries that are shown; getCount and getItem read this list instead of the
	 * ArrayAdapter's own storage.
	 */
	private val listData = arrayListOf<FederationCompanyAutoCompletable>()

	fun setData(query: String, companyNames: List<String>) {
		listData.clear()

		listData.addAll(companyNames.map { FederationCompanyAutoCompletable.Company(it) })

		// Offer the typed query as a new company unless it matches an existing one (case-insensitive)
		if (query.isNotBlank() && !companyNames.any { it.lowercase() == query.lowercase() }) {
			// For example, query "acme" with names ["ACME"] adds nothing, while "acm" appends
			// NewCompany("acm") after the existing entries.
			listData.add(FederationCompanyAutoCompletable.NewCompany(query))
		}

		notifyDataSetChanged()
	}

	override fun getCount(): Int = listData.size

	override fun getItem(position: Int): FederationCompanyAutoCompletable = listData[position]

	override fun getItemViewType(position: Int): Int = when(getItem(position)) {
		is FederationCompanyAutoCompletable.Company -> VIEW_TYPE_COMPANY
		is FederationCompanyAutoCompletable.NewCompany -> VIEW_TYPE_NEW_COMPANY
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val view = super.getView(position, convertView, parent)
		val companyAutoCompletable = getItem(position)

		val textView = view.findViewById<View>(android.R.id.text1) as TextView
		textView.ellipsize = TextUtils.TruncateAt.END
		// Existing companies show their name as is, while a NewCompany shows the formatted title
		// string with its name as the argument.
		textView.text = when(getItem(position)) {
			is FederationCompanyAutoCompletable.Company -> companyAutoCompletable.name
			is FederationCompanyAutoCompletable.NewCompany -> textView.context.getString(
				R.string.federation_onboarding_form_company_autocomplete_title, companyAutoCompletable.name)
		}

		return view
	}

	override fun getFilter() = object : Filter() {
		override fun performFiltering(constraint: CharSequence?): FilterResults {
			return FilterResults().apply {
				// A null constraint yields zero results, which publishResults treats as
				// invalidation; otherwise the whole current list is reported unfiltered.
				if (constraint != null) {
					values = listData
					count = listData.size
				}
			}
		}

		override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
			if (results != null && results.count > 0) {
				notifyDataSetChanged()
			} else {
				notifyDataSetInvalidated()
			}
		}
	}

}
