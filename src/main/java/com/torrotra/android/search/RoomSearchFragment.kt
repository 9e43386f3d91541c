/*
 * Runs a room search and lets the user open a result. The view model emits the matching rooms
 * paired with an optional trace, which the adapter shows before the empty, no-results or results
 * state is picked. Tapping a result joins the room through RoomsManager when its stream is active.
 * RoomsManager callbacks arrive here only between onResume and onPause, so join outcomes are
 * handled only while the fragment is resumed.
 */
package com.torrotra.android.search

import android.os.Bundle

import com.torrotra.android.R
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.profile.room.RoomListPresenter
import com.torrotra.android.profile.room.RoomsAdapterDelegate
import com.torrotra.android.rooms.RoomsManager
import com.torrotra.android.utils.DialogUtil
import com.torrotra.android.utils.Router
import com.torrotra.android.utils.ToastUtils
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import com.torrotra.modules.ui.core.addDivider

import org.apache.commons.lang.StringUtils

class RoomSearchFragment : BaseSearchFragment(), RoomsManager.IRoomsManagerListener {

    private lateinit var roomAdapter: SingleRecyclerViewListDelegatingAdapter<RoomListPresenter.RoomEntity>
    private lateinit var roomSearchViewModel: RoomSearchViewModel

    override val emptyQueryTitleResId = R.string.search_room_empty_query_title
    override val emptyQuerySubtitleResId = R.string.search_room_empty_query_subtitle
    override val noResultTitleResId = R.string.search_room_no_results_title
    override val noResultSubtitleResId = R.string.search_room_no_results_subtitle

    private val roomsManager = RoomsManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = dependenciesContainer.viewModelFactory
        roomSearchViewModel = viewModelFactory.create(RoomSearchViewModel::class.java)

        // Each emission destructures into the room list and its trace. The trace is stopped only
        // after the adapter and UI state have been updated.
        roomSearchViewModel.rooms.observe(this, { (list, trace) ->
            roomAdapter.setItems(list)
            updateUiState()
            trace?.stop()
        })

        roomSearchViewModel.isLoading().observe(this, { isLoading ->
            showLoading(isLoading)
        })

        // This lookup starts before the listener is added in onResume, and the onFindRooms
        // callbacks below do nothing.
        roomsManager.findRoomsByUserId(DataServer.instance().userId)
    }

    override fun onResume() {
        super.onResume()

        roomsManager.addListener(this)
    }

    override fun onPause() {
        // remove listener first before calling super()
        roomsManager.removeListener(this)

        super.onPause()
    }

    override fun configureAdapter() {
        roomAdapter = SingleRecyclerViewListDelegatingAdapter<RoomListPresenter.RoomEntity>(requireContext(), RoomsAdapterDelegate()).apply {
            setOnItemClickListener { _, position ->
                roomSelected(position)
            }
        }
        // override base class setup adapter to bind the room adapter
        binding.searchResultList.adapter = roomAdapter
        binding.searchResultList.addDivider(R.drawable.divider_with_padding)
    }

    override fun submitQuery(query: String) {
        updateUiState()
        // Only a non-empty query starts a trace. For "" null is passed, so the later trace?.stop()
        // in the rooms observer does nothing.
        val traceExecution = if (StringUtils.isNotEmpty(query)) SymphonyExecutionTraceManager.startTraceSearchRoom() else null
        roomSearchViewModel.setQuery(query, traceExecution)
    }

    private fun updateUiState() {
        // An empty query wins even if an old result list is still held. If rooms has not emitted
        // yet, its value is null, the comparison with true fails, and the results view is shown.
        if (roomSearchViewModel.query.value.first.isEmpty()) {
            showEmpty()
        } else if (roomSearchViewModel.rooms.value?.first?.isEmpty() == true) {
            showNoResults()
        } else {
            showResult()
        }
    }

    private fun roomSelected(position: Int) {
        val roomEntity = roomAdapter.getItem(position)
        // getItem may return null for the position, and then the tap is ignored.
        roomEntity?.run {
            // Inactive rooms are never joined and only show an alert.
            if (this.streamData.stream.active) {
                roomsManager.joinRoomHelper(activity, this.streamData, this.isJoinable)
            } else {
                DialogUtil.showAlertDialog(this@RoomSearchFragment, null, R.string.str_search_inactive_room)
            }
        }
    }

    /**
     * These callbacks need no handling in search, so they do nothing.
     */
    override fun onCreatedRoom(stream: StreamData, members: MutableList<Contact>) = Unit
    override fun onFindRooms(rooms: MutableList<StreamData>, joinableRooms: MutableList<StreamData>) = Unit
    override fun onFindRoomsFailed() = Unit

    override fun onFailToJoinRoom(errorReason: RoomsManager.FailToJoinRoomReason?) {
        // Only an information barrier violation gets the tagged alert dialog. Any other reason,
        // including null, shows the generic join error toast.
        if (errorReason == RoomsManager.FailToJoinRoomReason.INFORMATION_BARRIER_VIOLATION) {
            DialogUtil.showAlertDialog(this@RoomSearchFragment, "IB_WARNING", R.string.str_ib_alert_title, R.string.str_ib_warning)
        } else {
            ToastUtils.showToast(requireContext(), R.string.str_room_join_error, 0)
        }
    }

    override fun onRequestJoinRoom(stream: StreamData) {
        // This sets the requested flag on the stream object passed in.
        stream.stream.requested = true
    }

    override fun onRejectRequestForAccessToRoom(stream: StreamData) = Unit

    override fun onConfirmedRequestForAccessToRoom(stream: StreamData) {
        // A confirmed request goes on to a join, and on success onJoinRoom opens the conversation.
        roomsManager.joinRoom(stream)
    }

    override fun onFailToCreateRoom(stream: StreamData?, errorMessage: String?, isEFError: Boolean) = Unit

    override fun onJoinRoom(stream: StreamData) {
        // Open the joined room
        Router.startConversationActivity(requireActivity(), stream.stream.threadId, null)
    }

}
