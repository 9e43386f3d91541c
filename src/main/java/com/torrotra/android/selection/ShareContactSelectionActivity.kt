/*
 * Lets the user choose between sharing a contact into a conversation and adding it through the
 * federation flow, using two option rows that behave as a radio pair. The share path forwards this
 * activity's extras to ShareToConversationActivity and closes this screen when that one returns
 * RESULT_CONVERSATION_OPENED_CODE. The add path reads a Contact parcel from the extras. A
 * broadcast with the finish_selection_activity action also closes the screen.
 */
package com.torrotra.android.selection

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.databinding.ActivityVcfOptionSelectionBinding
import com.torrotra.android.share.ShareToConversationActivity
import com.torrotra.android.utils.Router
import com.torrotra.android.views.StatusBanner
import com.torrotra.modules.androidsupport.compatRegisterReceiver
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import com.torrotra.modules.ui.federation.Contact

class ShareContactSelectionActivity : BaseActivity<BasePresenter<IBaseView>>() {

    companion object {
        /**
         * The launched share screen must set this result code for this activity to finish; any
         * other result leaves the user here to choose again.
         */
        const val RESULT_CONVERSATION_OPENED_CODE = 2
    }

    private val binding by ActivityViewBindingProperty(ActivityVcfOptionSelectionBinding::inflate)

    /**
     * Registered in a property initializer, before the activity starts, which the Activity Result
     * API requires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_CONVERSATION_OPENED_CODE) {
                finish()
            }
        }

    /**
     * Closes the screen on a finish_selection_activity broadcast and ignores every other action.
     */
    private val finishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == "finish_selection_activity") {
                finish()
            }
        }
    }

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        binding.run {
            // Share is the default, so Continue takes the share path unless the user taps the add
            // option.
            shareContact.checkRadioButton(true)
            shareContact.setOnClickListener {
                shareContact.checkRadioButton(true)
                addContact.checkRadioButton(false)
            }
            addContact.setOnClickListener {
                addContact.checkRadioButton(true)
                shareContact.checkRadioButton(false)
            }
            // The choice is read from shareContact.isSelected, which checkRadioButton updates
            // together with the radio button.
            btnContinue.setOnClickListener {
                if (shareContact.isSelected)
                    handleShareContactSelection()
                else
                    handleAddContactSelection()
            }
        }
    }

    private fun setupToolbar() {
        binding.run {
            actionBar.toolbarActionbar.setTitle(R.string.selection_screen_title)
            actionBar.toolbarActionbar.setNavigationIcon(R.drawable.ic_close_black)
            setSupportActionBar(actionBar.toolbarActionbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    private fun handleAddContactSelection() {
        intent.extras?.let {
            // API 33 (TIRAMISU) added the typed getParcelable; older versions must use the
            // deprecated untyped overload.
            val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("contact_data", Contact::class.java)
            } else {
                @Suppress("DEPRECATION") it.getParcelable<Contact>("contact_data")
            }

            // If the extras or the contact_data entry are missing, nothing happens and the screen
            // stays open.
            contact?.let {
                Router.startFederationActivity(this, it)
            }
        }
    }

    private fun handleShareContactSelection() {
        val intent = Intent(this, ShareToConversationActivity::class.java)
        // Copies every extra from the incoming intent, so the share screen gets the same payload
        // the caller passed, such as contact_data.
        intent.putExtras(this.intent)
        activityResultLauncher.launch(intent)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("finish_selection_activity")
        compatRegisterReceiver(finishReceiver, filter)
    }

    override fun onDestroy() {
        unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun getStatusBanner(): StatusBanner? {
        return null
    }

    override fun shouldAlwaysBlockScreenshots() = false
}
