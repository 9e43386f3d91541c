/*
 * Shows a searchable list of conversations and contacts and forwards content shared into the app
 * to the one the user picks. Search text goes to the select-item view model, and its results fill
 * a multi-delegate adapter. Tapping a conversation passes a few checks and then opens it with the
 * shared file and text. Tapping a contact asks the share view model to set up a connection, whose
 * events come back through a flow and either open the new conversation, show connection dialogs,
 * or report errors. A positive answer in the request-connection dialog returns through onClick and
 * sends a connection request.
 */
package com.torrotra.android.share

import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.contacts.ContactsAdapterDelegate
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.databinding.ActivityShareToConversationBinding
import com.torrotra.android.dialog.AlertDialogFragment
import com.torrotra.android.utils.DialogUtil
import com.torrotra.android.utils.ParcelUtils.Persistent
import com.torrotra.android.utils.ReadOnlyUtil
import com.torrotra.android.utils.Router
import com.torrotra.android.utils.ToastUtils
import com.torrotra.android.utils.generic_search.GenericSearchBar
import com.torrotra.android.utils.generic_search.IGenericItem
import com.torrotra.android.utils.generic_search.SelectItemViewModel
import com.torrotra.android.utils.generic_search.StreamDataAdapterDelegate
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter
import com.torrotra.modules.ui.core.ViewExtension.addDivider
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import kotlinx.coroutines.launch

/**
 * Implementing the dialog click listener lets dialogs shown with the tags below send their button
 * presses to onClick.
 */
class ShareToConversationActivity : BaseActivity<BasePresenter<IBaseView>>(), AlertDialogFragment.OnClickListener {

    /**
     * Tags that identify which dialog is showing. Only DIALOG_REQUEST_CONNECTIONS has a branch in
     * onClick; the others just label dialogs whose buttons get no handling here.
     */
    companion object {
        private const val DIALOG_REQUEST_CONNECTIONS = "DIALOG_REQUEST_CONNECTIONS"
        private const val DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST = "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST"
        private const val DIALOG_PENDING_CONNECTION_REQUEST = "DIALOG_PENDING_CONNECTION_REQUEST"
        private const val DIALOG_IB_WARNING = "IB_WARNING"
        private const val DIALOG_LIMIT_EXTERNAL_CHAT = "LIMIT_EXTERNAL_CHAT"
    }

    private val binding: ActivityShareToConversationBinding by ActivityViewBindingProperty(ActivityShareToConversationBinding::inflate)
    /**
     * Assigned in initAdapter. It must be set before initSubscriptions, because the results
     * observer writes into it.
     */
    private lateinit var resultAdapter: MultipleRecyclerViewListDelegatingAdapter<IGenericItem>

    // The application acts as the view model factory
    private val selectItemViewModel: SelectItemViewModel by viewModels { application as ViewModelProvider.Factory }
    private val shareToConversationViewModel: ShareToConversationViewModel by viewModels { application as ViewModelProvider.Factory }

    override fun shouldAlwaysBlockScreenshots() = false

    /**
     * The order matters: the adapter has to exist before the results observer is registered.
     * Sharing capability is requested first, so it is loaded before any item can be tapped.
     */
    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)

        setContentView(binding.root)

        initData()
        initAdapter()
        initSearchBar()
        initSubscriptions()
    }

    /**
     * Only the positive button of the request-connection dialog does anything. If userData is
     * null, the list is empty, or the first contact has no userId, the click is silently ignored.
     */
    override fun onClick(dialog: DialogInterface?, tag: String?, which: Int, userData: Array<Persistent?>?) {
        when (tag) {
            DIALOG_REQUEST_CONNECTIONS -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    userData?.run {
                        // The first userData entry holds the contacts given to the dialog. as?
                        // checks only that the value is a List, and only its first contact is
                        // used.
                        val contacts = firstOrNull()?.getValue<Any?>() as? List<Contact>
                        val contact = contacts?.firstOrNull()
                        contact?.userId?.let { userId ->
                            shareToConversationViewModel.makeConnectionRequest(userId)
                        }
                    }
                }
            }
        }
    }

    private fun initSubscriptions() {
        selectItemViewModel.results.observe(this) { items ->
            resultAdapter.setItems(items)
        }

        // repeatOnLifecycle collects only while the activity is at least STARTED, cancelling on
        // stop and resubscribing on start. That keeps dialogs and toasts from being raised while
        // the screen is in the background.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareToConversationViewModel.shareToConversationEvent
                    .collect { event ->
                        when (event) {
                            is ShareToConversationEvent.OnStreamCreated -> shareToConversation(event.streamData)
                            // The sent request needs no feedback on this screen.
                            is ShareToConversationEvent.OnConnectionRequestSent -> Unit
                            is ShareToConversationEvent.NotConnected -> {
                                // This uses the tag that onClick handles, so confirming sends a
                                // connection request for the first listed contact.
                                DialogUtil.showRequestConnectionDialog(
                                    this@ShareToConversationActivity,
                                    DIALOG_REQUEST_CONNECTIONS,
                                    event.contacts
                                )
                            }
                            is ShareToConversationEvent.PendingOutgoingConnections -> {
                                // onClick has no branch for this tag, so this dialog only informs
                                // the user.
                                DialogUtil.showPendingOutgoingConnectionDialog(
                                    this@ShareToConversationActivity,
                                    DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST,
                                    event.contacts
                                )
                            }
                            is ShareToConversationEvent.PendingIncomingConnections -> {
                                DialogUtil.showPendingIncomingConnectionDialog(
                                    this@ShareToConversationActivity,
                                    DIALOG_PENDING_CONNECTION_REQUEST,
                                    event.contacts
                                )
                            }
                            is ShareToConversationEvent.OnStreamCreatedError -> {
                                ToastUtils.showToast(
                                    this@ShareToConversationActivity,
                                    R.string.str_chat_sorry_we_are_not_able_create_this_chat,
                                    Toast.LENGTH_LONG
                                )
                            }
                            is ShareToConversationEvent.OnInformationBarrierError -> {
                                // Information barrier and external-communication limit errors are
                                // shown as plain alerts. Their tags are also not handled in
                                // onClick.
                                DialogUtil.showAlertDialog(
                                    this@ShareToConversationActivity,
                                    DIALOG_IB_WARNING,
                                    R.string.str_ib_alert_title,
                                    R.string.str_ib_warning
                                )
                            }
                            is ShareToConversationEvent.OnCommunicationLimitedError -> {
                                DialogUtil.showAlertDialog(
                                    this@ShareToConversationActivity,
                                    DIALOG_LIMIT_EXTERNAL_CHAT,
                                    R.string.str_chat_max_limit_for_external_communication,
                                    R.string.str_chat_you_can_only_chat_with_users_belonging_to_one_external_company_at_a_time,
                                )
                            }
                        }
                    }
            }
        }
    }

    private fun initData() {
        shareToConversationViewModel.getSharingCapability()
    }

    private fun initSearchBar() {
        val searchBar = GenericSearchBar(
            this,
            R.string.share_file_to_conversation_title,
        )
        binding.layoutSearchBar.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        // Null queries are skipped, so the view model keeps the last non-null query.
        searchBar.queryObserver.subscribe {
            it?.let { query -> selectItemViewModel.setQuery(query) }
        }
    }

    private fun initAdapter() {
        // One delegate for each kind of item the results can contain, so a mixed list of contacts
        // and streams can render in one RecyclerView.
        val delegates = arrayListOf<RecyclerViewAdapterDelegate<out IGenericItem, out RecyclerViewBaseAdapter.ViewHolder<out IGenericItem>>>(
            ContactsAdapterDelegate(),
            StreamDataAdapterDelegate(),
        )

        resultAdapter = MultipleRecyclerViewListDelegatingAdapter(this, delegates)
        resultAdapter.setOnItemClickListener { _, position ->
            onAdapterItemClicked(resultAdapter.getItem(position)!!)
        }
        binding.results.apply {
            adapter = resultAdapter
            addDivider(R.drawable.divider_with_padding)
        }
    }

    /**
     * The external-IM check runs first and covers both streams and contacts. The read-only check
     * applies only to streams. Items that are neither StreamData nor Contact are ignored. The
     * empty tag on these alerts matches no branch in onClick.
     */
    private fun onAdapterItemClicked(selectedItem: IGenericItem) {

        if (ReadOnlyUtil.isXPodAndExternalImIsDisabled(selectedItem)) {
            DialogUtil.showAlertDialog(this, "", R.string.str_room_external_prevented)
            return
        }
        if (selectedItem is StreamData) {
            if (ReadOnlyUtil.isReadOnly(selectedItem)) {
                DialogUtil.showAlertDialog(this, "", R.string.str_room_read_only_post)
                return
            }
            shareToConversation(selectedItem)
        } else if (selectedItem is Contact) {
            shareToConversationViewModel.createUserConnection(selectedItem)
        }
    }

    /**
     * Public, so it can be called both from item clicks and from the OnStreamCreated event. If
     * sharing is refused for the stream's crossPod value, nothing is launched and the activity
     * stays open.
     */
    fun shareToConversation(stream: StreamData) {
        if (shareToConversationViewModel.canShareContent(stream.crossPod)) {
            val fileUri: Uri? = intent.extras?.run {
                // On API 33 (TIRAMISU) and later, the typed getParcelable overload is used because
                // the untyped one is deprecated there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable("shared_file_uri", Uri::class.java)
                } else {
                    getParcelable("shared_file_uri")
                }
            }
            // If the intent has no extras, both the Uri and the text are null and the conversation
            // opens with nothing attached.
            val sharedText = intent.extras?.getString("shared_text")
            Router.startConversationActivityFromShare(
                this,
                stream.stream.threadId,
                fileUri,
                sharedText
            )
            // The result code is set before finish(), so the calling activity receives 2 when
            // sharing went ahead.
            setResult(2)
            finish()
        } else {
            // Reached when canShareContent returns false for this stream.
            showAttachmentsNotAllowed()
        }
    }

    private fun showAttachmentsNotAllowed() {
        DialogUtil.showAlertDialog(
            this,
            "",
            R.string.str_attachments_not_allow_in_conversation
        )
    }
}
