/*
 * Shows the conversation list in a RecyclerView fed by ConversationListViewModel, and turns left
 * swipes into mute or unmute and right swipes into hiding. onViewCreated wires the adapter, the
 * view-lifecycle observers and the item touch helper. onActivityCreated then observes the filter
 * type and the conversations. Each conversations emission submits the list, hides the loading
 * view, ends the startup trace and toggles the placeholder. The alreadyReceivedList flag limits
 * the full refresh to the first emission and keeps onResume idle until a list has arrived. The
 * host learns of events through optional activity interfaces and the two listener setters.
 */
package com.torrotra.modules.ui.conversations

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.logging.Log
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.ExecutionTraceManager
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.ui.conversations.databinding.FragmentConversationsBinding
import com.torrotra.modules.ui.core.ViewExtension
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import com.torrotra.modules.ui.core.lifecycle.AdapterDataObserverLifecycleObserver
import com.torrotra.modules.ui.core.lifecycle.LayoutTransitionLifecycleObserver
import com.torrotra.modules.ui.core.lifecycle.RecyclerViewLifecycleObserver
import com.torrotra.modules.ui.recyclerview.swipe.createItemTouchHelper
import java.time.Clock

/**
 * clock is handed only to the item adapter, and viewModelFactory serves both the base fragment and
 * the viewModels lookup below.
 */
class ConversationListFragment @JvmOverloads constructor(
    @VisibleForTesting
    clock: Clock = DEFAULT_CLOCK,
    viewModelFactory: ViewModelProvider.Factory? = null
) :
    BaseFragment(R.layout.fragment_conversations, viewModelFactory = viewModelFactory) {
    /**
     * The binding is built from the fragment's view with FragmentConversationsBinding::bind, so it
     * is read only from callbacks that run while a view exists.
     */
    private val fragmentConversationListBinding: FragmentConversationsBinding by FragmentViewBindingProperty(
        FragmentConversationsBinding::bind
    )

    /**
     * The adapter belongs to the fragment instance rather than the view, so the same adapter is
     * reattached when the view is recreated; item clicks are routed to onConversationItemClicked.
     */
    private val conversationItemAdapter: ConversationItemAdapter =
        ConversationItemAdapter(clock, ::onConversationItemClicked)

    /**
     * The owner is viewModelStoreOwner when it is non-null, else the fragment itself. Without an
     * injected factory, the application is cast to ViewModelProvider.Factory, which throws
     * ClassCastException if it does not implement it.
     */
    @VisibleForTesting
    internal val conversationListViewModel: ConversationListViewModel by viewModels(
        ownerProducer = { this.viewModelStoreOwner ?: this },
        factoryProducer = { viewModelFactory ?: requireActivity().application as ViewModelProvider.Factory }
    )

    private var onConversationClickedListener: ((ConversationAndAllDetail, ExecutionTrace) -> Unit)? = null

    private var onShowAllConversationsClickedListener: (() -> Unit)? = null

    /**
     * Set to true after the first conversations emission; being a field, it outlives view
     * recreation for as long as the fragment instance lives.
     */
    private var alreadyReceivedList = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(fragmentConversationListBinding) {
            // All three observers are bound to viewLifecycleOwner, so they are removed along with
            // the view.
            viewLifecycleOwner.lifecycle.addObserver(LayoutTransitionLifecycleObserver(conversationsFragmentRoot))
            viewLifecycleOwner.lifecycle.addObserver(
                AdapterDataObserverLifecycleObserver(
                    adapter = conversationItemAdapter,
                    adapterDataObserver = ConversationAdapterDataObserver(conversationsRecyclerView)
                )
            )
            viewLifecycleOwner.lifecycle.addObserver(RecyclerViewLifecycleObserver(conversationsRecyclerView))
            conversationsRecyclerView.adapter = conversationItemAdapter
            val swipeConfigurationFactory = SwipeConfigurationFactory
            // A left swipe toggles mute. isMuted is false when the holder's position has no item,
            // so such a row is treated as unmuted.
            val leftSwipeConfiguration = swipeConfigurationFactory.createLeftSwipeConfiguration(
                context = conversationsRecyclerView.context,
                isMuted = { viewHolder ->
                    val conversationItem = viewHolder.getConversationItem()
                    (conversationItem != null && conversationItem.isMuted())
                },
                isSwipeEnabled = { true },
                swipeListener = { viewHolder ->
                    val conversationItem = viewHolder.getConversationItem()
                    conversationItem?.let {
                        if (it.isMuted()) {
                            // Both the local id and the remoteId go to the view model, but the
                            // activity is told only the remoteId, and only if it implements the
                            // listener.
                            conversationListViewModel.unmuteConversation(conversationItem.id, conversationItem.remoteId)
                            (activity as? ConversationUnmutedListener)?.onConversationUnmuted(conversationItem.remoteId)
                        } else {
                            conversationListViewModel.muteConversation(conversationItem.id, conversationItem.remoteId)
                            (activity as? ConversationMutedListener)?.onConversationMuted(conversationItem.remoteId)
                        }
                    }
                    false
                }
            )
            // A right swipe hides the conversation. It is disabled only when the item has a
            // non-null meetingState; with no item at the position, the safe call yields null, so
            // the swipe stays enabled.
            val rightSwipeConfiguration = swipeConfigurationFactory.createRightSwipeConfiguration(
                context = conversationsRecyclerView.context,
                isSwipeEnabled = { viewHolder ->
                    // do not hide Symphony meetings
                    return@createRightSwipeConfiguration viewHolder.getConversationItem()
                        ?.meetingState == null
                },
                swipeListener = { viewHolder ->
                    val conversationItem = viewHolder.getConversationItem()
                    conversationItem?.let {
                        conversationListViewModel.hideConversation(conversationItem.remoteId)
                        val activity = activity
                        if (activity is ConversationHiddenListener) {
                            // The activity receives a lambda that unhides the same remoteId
                            // whenever it chooses to invoke it.
                            activity.onConversationHidden {
                                conversationListViewModel.unhideConversation(conversationItem.remoteId)
                            }
                        }
                    }
                    true
                }
            )
            // Both swipe configurations go into a single helper attached to the list.
            val itemTouchHelper = createItemTouchHelper(leftSwipeConfiguration, rightSwipeConfiguration)
            itemTouchHelper.attachToRecyclerView(conversationsRecyclerView)
            // The host listener is notified first, then the filter is reset to ALL.
            conversationsPlaceholder.setShowAllConversationsListener {
                onShowAllConversationsClickedListener?.invoke()
                conversationListViewModel.setConversationFilterType(ConversationFilter.Type.ALL)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Resets the filter to ALL inside ClearConversationFilter's first-run check.
        ClearConversationFilter.isFirstRun {
            conversationListViewModel.setConversationFilterType(ConversationFilter.Type.ALL)
        }
        // Each filter change is forwarded to the activity when it implements
        // ConversationFilterTypeChangeListener.
        conversationListViewModel.conversationFilterType.observe(viewLifecycleOwner) { conversationFilterType ->
            (activity as? ConversationFilterTypeChangeListener)
                ?.onConversationFilterTypeChange(conversationFilterType)
        }
        // Steps run in this order on every emission: submit, hide loading, end the startup trace,
        // a first-time refresh, then placeholder toggling.
        conversationListViewModel.conversations.observe(viewLifecycleOwner) { items ->
            Log.i("Submit ${items.size} conversations")
            conversationItemAdapter.submitList(items)
            hideLoading()
            handleExecutionTrace()
            // Only the first emission triggers refreshAllConversation, because the flag is set at
            // the end of this block.
            if (!alreadyReceivedList) {
                conversationListViewModel.refreshAllConversation()
            }
            // An empty list shows the placeholder; any other size hides it.
            if (items.size == 0) {
                showConversationPlaceholder()
            } else {
                hideConversationPlaceholder()
            }
            alreadyReceivedList = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the first list arrives this does nothing; afterwards it retries ending the
        // startup trace and asks the view model to refresh.
        if (alreadyReceivedList) {
            handleExecutionTrace()
            conversationListViewModel.refresh()
        }
    }

    /**
     * smoothScrollToTop is an extension reached through the ViewExtension scope and needs the view
     * binding to exist.
     */
    fun scrollToTop() {
        with(ViewExtension) {
            fragmentConversationListBinding.conversationsRecyclerView.smoothScrollToTop()
        }
    }

    fun setConversationFilterType(conversationFilterType: ConversationFilter.Type) {
        conversationListViewModel.setConversationFilterType(conversationFilterType)
    }

    /**
     * The trace is started here and passed with the conversation details to the click listener.
     */
    private fun onConversationItemClicked(conversationItem: ConversationItem) {
        Log.i("Conversation with ID: '${conversationItem.remoteId}' clicked")
        // Create conversation execution trace before perform the click action
        val trace = SymphonyExecutionTraceManager.startTraceOpenConversation(
            conversationId = conversationItem.remoteId,
            conversationType = conversationItem.conversationAndAllDetail.toConversationType()
        )
        onConversationClickedListener?.invoke(conversationItem.conversationAndAllDetail, trace)
    }

    /**
     * remove takes the trace out of the manager, so stop runs at most once per stored trace; later
     * calls get null and skip it.
     */
    private fun handleExecutionTrace() {
        // The app startup trace should be ended as soon as the conversation list is loaded
        ExecutionTraceManager.remove("TRACE_APP_START_UP_KEY")?.stop()
    }

    /**
     * Returns with no change while the filter value is still null. Otherwise the placeholder's
     * filter is updated every time, but visibility is swapped only when the placeholder is
     * currently GONE.
     */
    private fun showConversationPlaceholder() {
        val conversationFilter = conversationListViewModel.conversationFilterType.value ?: return
        with(fragmentConversationListBinding) {
            conversationsPlaceholder.setConversationFilter(conversationFilter)
            if (conversationsPlaceholder.visibility == View.GONE) {
                conversationsRecyclerView.visibility = View.GONE
                conversationsPlaceholder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Swaps visibility only when the placeholder is shown, so repeated non-empty lists leave the
     * views alone.
     */
    private fun hideConversationPlaceholder() {
        with(fragmentConversationListBinding) {
            if (conversationsPlaceholder.visibility == View.VISIBLE) {
                conversationsPlaceholder.visibility = View.GONE
                conversationsRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun hideLoading() {
        with(fragmentConversationListBinding) {
            conversationsLoading.visibility = View.GONE
        }
    }

    /**
     * Looks up the item by the holder's adapterPosition; callers treat a null result as no item at
     * that row.
     */
    private fun RecyclerView.ViewHolder.getConversationItem(): ConversationItem? {
        return conversationItemAdapter.getItemSafely(adapterPosition)
    }

    /**
     * There is a single listener slot, so each call replaces the previous listener.
     */
    fun setOnConversationClickedListener(onConversationClickedListener: (ConversationAndAllDetail, ExecutionTrace) -> Unit) {
        this.onConversationClickedListener = onConversationClickedListener
    }

    fun setOnShowAllConversationsClickedListener(onShowAllConversationsClickedListener: () -> Unit) {
        this.onShowAllConversationsClickedListener = onShowAllConversationsClickedListener
    }

    companion object {
        fun newInstance(): ConversationListFragment {
            return ConversationListFragment()
        }

        /**
         * An item counts as muted exactly when its incomingState is IncomingState.Muted; this
         * drives both the swipe visuals and the mute toggle.
         */
        fun ConversationItem.isMuted(): Boolean {
            return this.incomingState is IncomingState.Muted
        }
    }
}
