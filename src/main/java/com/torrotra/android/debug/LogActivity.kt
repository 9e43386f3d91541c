/*
 * Offers log actions in a dialog and finishes the activity once an action completes or the dialog
 * is cancelled. The dialog is built and shown in onStart and dismissed in onStop, so each return
 * to the foreground shows a fresh one. For copying and sharing, the activity subscribes to a view
 * model event before starting the fetch, and the observer then does the work and calls finish.
 */
package com.torrotra.android.debug

import android.content.DialogInterface
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.utils.Router
import com.torrotra.android.utils.ToastUtils
import com.torrotra.modules.clipboard.manager.ClipboardManager
import com.torrotra.modules.clipboard.manager.SetPrimaryClipResponse
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder

class LogActivity : BaseActivity<BasePresenter<IBaseView>>() {
    companion object {
        private const val LOGS_MAX_SIZE_IN_BYTES = 500000
        private const val MIME_TYPE_ZIP = "application/zip"
        private const val SHARE_TO_EMAIL_ADDRESS = "support@vendor.example"
    }

    /**
     * The Application must implement ViewModelProvider.Factory; otherwise the cast throws
     * ClassCastException when the view model is first accessed.
     */
    private val logViewModel by viewModels<LogViewModel> {
        application as ViewModelProvider.Factory
    }

    private var dialog: AlertDialog? = null

    override fun shouldAlwaysBlockScreenshots(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()

        // Cancelling the dialog and pressing the negative button both finish the activity, so
        // leaving the dialog also leaves the activity.
        val dialog = SecureAlertDialogBuilder(this)
            .setTitle(R.string.logging_log_title)
            .setCancelable(true)
            .setOnCancelListener { finish() }
            .setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, which: Int ->
                dialog.cancel()
                finish()
            }
            .setItems(R.array.logging_dialog_options) { dialog: DialogInterface, which: Int ->
                when (which) {
                    0 -> {
                        openLogViewerAndFinish()
                        dialog.dismiss()
                    }
                    1 -> {
                        addLogsToClipboardAndFinish()
                        dialog.dismiss()
                    }
                    2 -> {
                        shareLogsAndFinish()
                        dialog.dismiss()
                    }
                }
            }.create()
        dialog.show()
        this.dialog = dialog
    }

    override fun onStop() {
        super.onStop()

        // Keeps the dialog from outliving the visible activity.
        dialog?.dismiss()
    }

    private fun openLogViewerAndFinish() {
        Router.startLogViewerActivity(this)
        finish()
    }

    private fun addLogsToClipboardAndFinish() {
        // Registered before fetchLogsText so the posted text reaches this observer. It copies the
        // text, shows a toast for success or failure, and finishes either way.
        logViewModel.logsText.observeEvent(this) {
            val clipData = BaseApp.getCoreComponentFactory()
                .clipDataFactory
                .createClipDataFromPlainText(getString(R.string.logging_log_title), it)

            when (ClipboardManager.setPrimaryClip(clipData)) {
                is SetPrimaryClipResponse.Success -> {
                    ToastUtils.showToast(BaseApp.getContext(), R.string.logging_copy_success, Toast.LENGTH_LONG)
                }
                is SetPrimaryClipResponse.Failure -> {
                    ToastUtils.showToast(BaseApp.getContext(), R.string.logging_copy_failed, Toast.LENGTH_LONG)
                }
            }

            finish()
        }
        // Caps the fetched text at the clipboard's maximum size. When that maximum is null, 500000
        // bytes is passed to the use case instead.
        logViewModel.fetchLogsText(
            this,
            ClipboardManager.maxClipDataSizeInBytes() ?: LOGS_MAX_SIZE_IN_BYTES
        )
    }

    private fun shareLogsAndFinish() {
        // Hands the zip Uri to an external app with the fixed recipient and a subject built from
        // the app name, version name and current time.
        logViewModel.logsZipUri.observeEvent(this) {
            BaseApp.getCoreComponentFactory().createAttachmentHandler().shareAttachmentInExternalApp(
                this,
                listOf(SHARE_TO_EMAIL_ADDRESS),
                getString(
                    R.string.logging_share_subject,
                    getString(R.string.app_name),
                    BaseApp.getCoreComponentFactory().symphonyReleaseAndAppVersionName,
                    now(DEFAULT_CLOCK)
                ),
                getString(R.string.logging_share_body),
                it,
                MIME_TYPE_ZIP
            )

            finish()
        }
        logViewModel.fetchLogsZip(this)
    }
}
