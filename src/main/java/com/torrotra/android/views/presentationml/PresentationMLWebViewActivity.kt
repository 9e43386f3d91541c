/*
 * Shows one message's PresentationML in a full-screen WebView, using the content key type and
 * message ID from the launch intent. On create it checks both extras and starts collecting the
 * view model's PubNub status flow. It then fetches the display details, and when they arrive it
 * enables JavaScript, registers a JavascriptBridge, installs the chrome and web clients, and loads
 * the bundled renderer page. Page script reaches the view model through the bridge listener and
 * gets results back through per-call listener callbacks. Pressing OK on an error dialog tagged by
 * this activity finishes it.
 */
package com.torrotra.android.views.presentationml

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.core.api.converterObjects.ContentKeyType
import com.torrotra.android.databinding.ActivityWebviewBinding
import com.torrotra.android.dialog.AlertDialogFragment
import com.torrotra.android.profile.ProfileActivity
import com.torrotra.android.utils.DialogUtil
import com.torrotra.android.utils.IntentUtils
import com.torrotra.android.utils.ParcelUtils
import com.torrotra.android.utils.rx.RxScheduler
import com.torrotra.android.utils.webview.PostInterceptJavascriptInterface
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptBridge
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptBridgeListener
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptClient
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptEvaluator
import com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion.GetPodVersionListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.pubnub.PubNubEventObjectStatusListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.SearchForContactsListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener.SendMessageActionListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.User
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import java.nio.charset.Charset
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.plus

/**
 * Suppresses lint for the abbreviation in the class name and for enabling JavaScript on the
 * WebView.
 */
@SuppressLint("AbbreviationAsWordInName", "SetJavaScriptEnabled")
class PresentationMLWebViewActivity : BaseActivity<BasePresenter<IBaseView>>(), PresentationMLWebView,
        AlertDialogFragment.OnClickListener {

    /**
     * Every view access in this activity goes through this binding, which the delegate property
     * inflates from the activity.
     */
    private val viewBinding: ActivityWebviewBinding by ActivityViewBindingProperty {
        ActivityWebviewBinding.inflate(it)
    }

    /**
     * The application object is cast to a factory, so the cast throws if the application does not
     * implement ViewModelProvider.Factory.
     */
    private val viewModel: PresentationMLWebViewViewModel by viewModels {
        application as ViewModelProvider.Factory
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Forwards the window attach to the progress bar after the activity's own handling.
        viewBinding.progressBar.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Detach is forwarded before super, which is the reverse of the attach order.
        viewBinding.progressBar.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        // The bar stays visible until hideLoading is called. In this method that only happens on
        // the fetch error path.
        viewBinding.progressBar.isVisible = true
        showLoading()

        setupToolbarWithClose(BaseApp.getContext().getString(R.string.presentation_ml_activity_title))

        (intent.getSerializableExtra(EXTRA_CONTENT_KEY_TYPE) as? ContentKeyType)?.let(viewModel::setContentKeyType)
            ?: run {
                // Reached when the extra is missing or is not a ContentKeyType. The early return
                // means no fetch starts, and pressing OK on the dialog finishes the activity.
                Log.e("Cannot display the PresentationML WebView because the content key type is null.")
                showInitializationErrorDialog()
                return
            }

        // Same rule as the content key type: without a message ID nothing is fetched and the error
        // dialog is shown.
        val messageId = intent.getStringExtra(EXTRA_MESSAGE_ID) ?: run {
            Log.e("Cannot display the PresentationML WebView because the message ID is null.")
            showInitializationErrorDialog()
            return
        }

        // Collection is bound to lifecycleScope, so it stops when the activity is destroyed. It
        // runs on the io dispatcher, not the main thread.
        viewModel.pubNubEventObjectStatus.launchIn(lifecycleScope + Dispatchers.io)

        // Results are observed on the UI scheduler because onPresentationMLDetailRetrieved
        // configures the WebView.
        addSubscription(
            viewModel.getPresentationMLDetail(messageId)
                .observeOn(RxScheduler.getUiScheduler())
                .doOnError {
                    // doOnError runs before the subscriber's error lambda. The loading bar is
                    // hidden and the dialog shown here, and the second subscribe lambda only logs.
                    hideLoading()
                    showInitializationErrorDialog()
                }
                .subscribe(::onPresentationMLDetailRetrieved, { throwable ->
                    Log.e(throwable, "Unexpected error while escaping PresentationML for fullscreen WebView display.")
                })
        )
    }

    /**
     * No observeOn is applied, so listener callbacks run on whatever scheduler the view model's
     * stream emits on. Every failure becomes listener.onError() with no cause passed.
     */
    private fun handleGetPodVersion(model: PresentationMLWebViewViewModel, listener: GetPodVersionListener) {
        addSubscription(
            model.handleGetPodVersion()
                    .subscribe(
                            { podVersion -> listener.onSuccess(podVersion) },
                            { listener.onError() }
                    )
        )
    }

        /**
         * Forwards the page's send-message request to the view model. The outcome is reported
         * through the listener, and any error collapses to onError().
         */
        private fun handleSendMessageAction(
                model: PresentationMLWebViewViewModel,
                sendMessageActionParameters: SendMessageActionParameters,
                listener: SendMessageActionListener
        ) {
            addSubscription(
                model.handleSendMessageAction(sendMessageActionParameters)
                        .subscribe(
                                { messageRequestStatus -> listener.onSuccess(messageRequestStatus) },
                                { listener.onError() }
                        )
            )
        }

        /**
         * Runs a contact search with the page's query and limit, and passes the resulting users
         * JSON or a bare error back to the listener.
         */
        private fun handleSearchForContacts(
                model: PresentationMLWebViewViewModel,
                query: String,
                limit: Int,
                listener: SearchForContactsListener
        ) {
            addSubscription(
                model.handleSearchForContacts(query, limit)
                        .subscribe(
                                { usersJson -> listener.onSuccess(usersJson) },
                                { listener.onError() }
                        )
            )
        }

        /**
         * JavaScript, the bridge and both clients are set up before the renderer is loaded.
         * Objects added with addJavascriptInterface only become visible to page script after the
         * next page load.
         */
        private fun onPresentationMLDetailRetrieved(presentationMLDisplayDetail: PresentationMLDisplayDetail) {
            val webviewContent = viewBinding.webviewContent
            with(webviewContent) {
                settings.javaScriptEnabled = true
                requestFocus(View.FOCUS_DOWN)

                // Holds the JavascriptClient from createJavascriptClient. It is shared by the
                // bridge and the web client delegate so both evaluate script in the same WebView.
                val javascriptEvaluator = createJavascriptClient()
                val javascriptBridge = createJavascriptBridge(javascriptEvaluator, presentationMLDisplayDetail)

                // Page script reaches the bridge as window.nativeObject.
                addJavascriptInterface(javascriptBridge, JAVASCRIPT_BRIDGE_NATIVE_OBJECT_NAME)

                webChromeClient = object : WebChromeClient() {
                    override fun onReceivedTitle(wv: WebView, title: String) {
                        // When the reported title equals the renderer file name, the localized
                        // activity title is kept. Any other page title replaces the toolbar title.
                        if ("renderer.html" == title) {
                            setToolbarTitle(BaseApp.getContext().getString(
                                    R.string.presentation_ml_activity_title
                            ))
                        } else {
                            setToolbarTitle(title)
                        }
                    }
                }

                val urlManager = BaseApp.getCoreComponentFactory().urlManager
                // The activity is passed as the PresentationMLWebView the delegate calls back
                // into. The delegate also gets the same JavaScript client and display detail as
                // the bridge.
                val webViewClientDelegate = PresentationMLWebViewClientDelegate(
                        this@PresentationMLWebViewActivity,
                        javascriptEvaluator,
                        presentationMLDisplayDetail,
                        urlManager,
                )
                webViewClient = BaseApp.getCoreComponentFactory().createWebViewClient(
                        webViewClientDelegate,
                        this@PresentationMLWebViewActivity,
                        null
                )

                // Loading happens last so every client and interface is in place when the renderer
                // starts.
                initializePresentationMLRenderer()
            }
        }

    private fun createJavascriptClient(): JavascriptClient {
        // The evaluator is bound to this activity's WebView, so the client can only run script in
        // that view.
        val javascriptEvaluator = JavascriptEvaluator(viewBinding.webviewContent)

        return JavascriptClient(javascriptEvaluator)
    }

    private fun createJavascriptBridge(
            javascriptClient: JavascriptClient,
            presentationMLDisplayDetail: PresentationMLDisplayDetail,
    ): JavascriptBridge {
        // The listener answers capability queries from the display detail captured now, so later
        // changes to that detail are not seen. Asynchronous actions are routed through the view
        // model.
        return JavascriptBridge(
                javascriptClient,
                object : JavascriptBridgeListener {
                    override fun showCreateConversationNotSupportedError() {
                        val errorMessage = getString(
                                R.string.presentation_ml_elements_action_not_supported_error
                        )
                        // Uses the elements error tag, so pressing OK closes the activity.
                        showErrorDialog(PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG, errorMessage)
                    }

                    override fun handleGetPodVersion(listener: GetPodVersionListener) {
                        handleGetPodVersion(viewModel, listener)
                    }

                    override fun handleSendMessageAction(
                            sendMessageActionParameters: SendMessageActionParameters,
                            listener: SendMessageActionListener
                    ) {
                        handleSendMessageAction(viewModel, sendMessageActionParameters, listener)
                    }

                    override fun handleSearchForContacts(
                            query: String,
                            limit: Int,
                            listener: SearchForContactsListener
                    ) {
                        handleSearchForContacts(viewModel, query, limit, listener)
                    }

                    override fun isRoomReadOnly(): Boolean {
                        return presentationMLDisplayDetail.isRoomReadOnly
                    }

                    override fun isCurrentUserARoomOwner(): Boolean {
                        return presentationMLDisplayDetail.isCurrentUserARoomOwner
                    }

                    override fun isCrossPod(): Boolean {
                        return presentationMLDisplayDetail.isCrossPod
                    }

                    override fun isFormReplyInCrossPodEnabled(): Boolean {
                        return presentationMLDisplayDetail.isFormReplyInCrossPodEnabled
                    }

                    override fun isFormReplyInReadOnlyRoomEnabled(): Boolean {
                        return presentationMLDisplayDetail.isFormReplyInReadOnlyRoomEnabled
                    }

                    override fun subscribePubNubEventObjectStatusListener(
                        pubNubEventObjectStatusListener: PubNubEventObjectStatusListener
                    ) {
                        // Only one listener is held: a new subscription replaces the previous one,
                        // and unsubscribe clears it to null.
                        viewModel.pubNubEventObjectStatusListener = pubNubEventObjectStatusListener
                    }

                    override fun unsubscribePubNubEventObjectStatusListener() {
                        viewModel.pubNubEventObjectStatusListener = null
                    }

                    override suspend fun findUsersByIdsFromUserStore(userRemoteIds: Set<String>): Set<User> {
                        // This is a suspend call and simply defers to the view model's user store
                        // lookup.
                        return viewModel.findUsersByIdsFromUserStore(userRemoteIds)
                    }
                }
        )
    }

    override fun onBackPressed() {
        val webviewContent = viewBinding.webviewContent

        // Index 0 is the first loaded page, normally the renderer. For example, after a link is
        // followed the index is 1, so back returns to the renderer; at index 0 the activity
        // handles back normally.
        if (webviewContent.copyBackForwardList().currentIndex > 0) {
            webviewContent.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    private fun initializePresentationMLRenderer() {
        // Loads the renderer shipped in the app's assets under presentationml.
        viewBinding.webviewContent.loadUrl("file:///android_asset/presentationml/renderer.html")
    }

    override fun openUserProfile(userId: String) {
        val userProfileIntent = ProfileActivity.createIntent(
                this,
                userId,
                true
        )

        // Launches the profile screen through IntentUtils instead of calling startActivity
        // directly.
        IntentUtils.startActivitySafely(this, userProfileIntent)
    }

    override fun showOpenUrlNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_open_url_and_attachment_not_allow)
    }

    override fun onPause() {
        // The WebView is paused before super.onPause. pauseTimers pauses JavaScript timers for
        // every WebView in the process, not just this one.
        with(viewBinding.webviewContent) {
            onPause()
            pauseTimers()
        }

        super.onPause()
    }

    override fun onResume() {
        // Resume mirrors pause in reverse order: super first, then the WebView and its timers.
        super.onResume()

        with(viewBinding.webviewContent) {
            onResume()
            resumeTimers()
        }

        // The bar flags and the hidden status bar are reapplied on every resume.
        fixKeyboardResize()
    }

    /**
     * Injects the interceptor script into the response body and returns it as bytes. The encoding
     * is the charset looked up by the default charset's display name.
     */
    override fun performJavaScriptInjection(responseBody: ByteArray): ByteArray {
        val modifiedBody = PostInterceptJavascriptInterface
                .injectJavaScriptInterceptor(applicationContext, responseBody)
        return modifiedBody.toByteArray(Charset.forName(Charset.defaultCharset().displayName()))
    }

    override fun loadUrl(url: String) {
        viewBinding.webviewContent.loadUrl(url)
    }

    override fun loadData(data: String) {
        // The string is passed as HTML with UTF-8 as the declared encoding.
        viewBinding.webviewContent.loadData(data, "text/html", "UTF-8")
    }

    override fun postUrl(url: String, postData: ByteArray) {
        viewBinding.webviewContent.postUrl(url, postData)
    }

    private fun showInitializationErrorDialog() {
        val errorMessage = getString(R.string.presentation_ml_rendering_error)
        showErrorDialog(PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG, errorMessage)
    }

    /**
     * Shows a single OK button. The tag passed in decides in onClick whether pressing it closes
     * the activity.
     */
    fun showErrorDialog(dialogTag: String, errorMessage: String) {
        DialogUtil.showAlertDialog(this, dialogTag, null, errorMessage, null, null,
                getString(android.R.string.ok), false)
    }

    /**
     * Both tags finish the activity whichever button was pressed. Clicks from dialogs with any
     * other tag are ignored.
     */
    override fun onClick(dialog: DialogInterface, tag: String, which: Int, userData: Array<out ParcelUtils.Persistent>?) {
        if (PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG == tag ||
                PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG == tag) {
            finish()
        }
    }

    private fun fixKeyboardResize() {
        // systemUiFlagsForBars comes from the base activity.
        window.decorView.systemUiVisibility = systemUiFlagsForBars

        // Hide the status bar view.
        findViewById<View>(R.id.status_bar)!!.isGone = true
    }

    /**
     * Reports false, so this screen does not ask to always block screenshots.
     */
    public override fun shouldAlwaysBlockScreenshots(): Boolean {
        return false
    }

    companion object {

        /**
         * The page script must use this exact name to reach the bridge.
         */
        private const val JAVASCRIPT_BRIDGE_NATIVE_OBJECT_NAME = "nativeObject"
        /**
         * Both extra keys must stay in sync between createIntent and the reads in
         * onInitializedCreate.
         */
        private const val EXTRA_CONTENT_KEY_TYPE = "EXTRA_CONTENT_KEY_TYPE"
        private const val EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID"

        /**
         * These tags are what onClick uses to decide whether a dialog's button closes the
         * activity.
         */
        private const val PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG = "PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG"
        private const val PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG = "PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG"

        /**
         * Exposed as a static method for Java callers. It puts the two extras that
         * onInitializedCreate requires before anything is fetched.
         */
        @JvmStatic
        fun createIntent(
                context: Context,
                contentKeyType: ContentKeyType,
                messageId: String,
        ) = Intent(
                context,
                PresentationMLWebViewActivity::class.java
        ).putExtra(
                EXTRA_CONTENT_KEY_TYPE,
                contentKeyType
        ).putExtra(
                EXTRA_MESSAGE_ID,
                messageId
        )
    }
}
