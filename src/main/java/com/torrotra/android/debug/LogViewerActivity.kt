/*
 * Displays log text in a WebView. Each time the activity starts, it sets the WebView's zoom
 * options, re-registers an observer on the view model's logsTextUri event and then asks the view
 * model to fetch logs text with a 10000-byte count. When the event delivers a URI, the URI is
 * loaded into the WebView.
 */
package com.torrotra.android.debug

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.databinding.ActivityLogViewerBinding
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty

/**
 * Activity to display logs text in a WebView.
 */
class LogViewerActivity : BaseActivity<BasePresenter<IBaseView>>() {
    private val activityLogViewerBinding by ActivityViewBindingProperty(ActivityLogViewerBinding::inflate)
    /**
     * The application object is cast to ViewModelProvider.Factory, so an application class that
     * does not implement it throws ClassCastException on first access.
     */
    private val logViewModel: LogViewerViewModel by viewModels {
        this.application as ViewModelProvider.Factory
    }

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)
        setContentView(R.layout.activity_log_viewer)
    }

    override fun onStart() {
        super.onStart()

        with(activityLogViewerBinding.logWebview.settings) {
            builtInZoomControls = true
            displayZoomControls = true
            setSupportZoom(true)
            // Renders text at 50 percent of its normal size.
            textZoom = 50
            allowContentAccess = true
        }

        // onStart runs every time the activity becomes visible again. Clearing earlier observers
        // keeps repeated starts from stacking observers that would each load the URL.
        logViewModel.logsTextUri.removeObservers(this)
        logViewModel.logsTextUri.observeEvent(this) {
            activityLogViewerBinding.logWebview.loadUrl(it.toString())
        }
        // Called after the observer is registered, so the resulting URI event has a subscriber.
        logViewModel.fetchLogsText(this, NUMBER_OF_BYTES_TO_DISPLAY)
    }

    /**
     * Screenshots of this screen are not blocked.
     */
    override fun shouldAlwaysBlockScreenshots(): Boolean = false

    companion object {
        private const val NUMBER_OF_BYTES_TO_DISPLAY = 10000
    }
}
