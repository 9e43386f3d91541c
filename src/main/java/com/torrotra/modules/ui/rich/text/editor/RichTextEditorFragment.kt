/*
 * Hosts the message composer: it wires the toolbar buttons, the edit text, autocomplete, the
 * attachment list and the quote banner to RichTextEditorViewModel, and feeds the view model's
 * results back into the views. Every text edit passes through three watchers: one forwards the
 * text to the view model for the draft, one strips profanity highlighting, and one handles
 * annotated spans. Attachment and camera clicks first ask the view model whether an attachment can
 * be added, then go through the activity-result launchers, whose URIs return to the view model as
 * attachments. In onViewCreated the views are bound before the observers are set up and the draft
 * is loaded, and draft listening then runs between onResume and onPause. Shared intent content and
 * forwarded quotes are applied 500 ms after being requested, by posting to the root view.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.Manifest
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.torrotra.modules.activity.result.contract.RequestPermissionWithContinuation
import com.torrotra.modules.activity.result.contract.TakePictureCachedUri
import com.torrotra.modules.activity.result.contract.registerForActivityResult
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.multi.autocomplete.text.view.MultiAutoCompleteTextViewInterface
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import com.torrotra.modules.ui.rich.text.editor.attachments.AttachmentItemAdapter
import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompleteAdapter
import com.torrotra.modules.ui.rich.text.editor.databinding.FragmentRichTextEditorBinding
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateCashtagItemView
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateHashtagItemView
import com.torrotra.modules.ui.rich.text.editor.quote.QuoteView
import com.torrotra.modules.ui.rich.text.editor.span.AnnotatableSpan
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan
import com.torrotra.modules.ui.rich.text.editor.tokenizers.PatternTokenizer

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

class RichTextEditorFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null,
    activityResultRegistry: ActivityResultRegistry? = null
) : BaseFragment(
    contentLayoutId = R.layout.fragment_rich_text_editor,
    viewModelFactory = viewModelFactory
) {

    internal val fragmentRichTextEditorBinding: FragmentRichTextEditorBinding by FragmentViewBindingProperty(
        FragmentRichTextEditorBinding::bind
    )

    /**
     * When viewModelStoreOwner is null the view model is scoped to this fragment; otherwise it is
     * shared with that owner.
     */
    internal val richTextEditorViewModel: RichTextEditorViewModel by viewModels(
        ownerProducer = { viewModelStoreOwner ?: this },
        factoryProducer = { viewModelFactory ?: defaultViewModelProviderFactory }
    )

    /**
     * Lazy because requireContext() only works once the fragment is attached; setupBinding from
     * onViewCreated makes the first access.
     */
    @VisibleForTesting
    internal val autocompleteAdapter: AutocompleteAdapter by lazy {
        AutocompleteAdapter(
            context = requireContext(),
            filteringCallback = AutocompleteQueryAction(this)
        )
    }

    @VisibleForTesting
    internal val attachmentItemAdapter: AttachmentItemAdapter by lazy {
        // The remove callback only forwards the removed attachment to the view model; the adapter
        // does not edit its own list here.
        AttachmentItemAdapter { attachment -> richTextEditorViewModel.removeAttachment(attachment) }
    }

    /**
     * After any edit, every ProfanitySpan in the whole text is removed, so the highlight is gone
     * as soon as the user changes anything. Removing a span leaves the characters untouched.
     */
    private val profanitySpansTextWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (s.hasProfanitySpans()) {
                s.removeProfanitySpans()
            }
        }
    }

    private val saveDraftTextWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every change with the full current text. onTextChanged fires for all
            // watchers before any afterTextChanged, so the view model still sees spans the
            // profanity watcher is about to remove.
            richTextEditorViewModel.onTextChanged(s)
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * On gaining focus the layout goes to the regular state and the keyboard opens. On losing
     * focus the layout collapses only when the text is empty: with "hi" typed, it stays regular
     * and only the keyboard hides.
     */
    private val onEditTextFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            transitionToRegular()
            showKeyboard()
        } else {
            if (fragmentRichTextEditorBinding.rteEditText.text.isNullOrEmpty()) {
                transitionToCompactCollapsed()
            }
            hideKeyboardUsingBackKey()
        }
    }

    // Releasing the back key while the keyboard is shown only clears the edit text focus.
    private val onEditTextKeyPreImeListener = View.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Consuming the event keeps the IME from also handling it; the focus loss then goes
            // through onEditTextFocusChangeListener.
            clearEditTextFocus()
            true
        } else {
            false
        }
    }

    private val onThumbsUpClickListener = View.OnClickListener {
        focusEditText()
        fragmentRichTextEditorBinding.rteEditText.apply {
            // The min/max order covers backward selections, where selectionStart is greater than
            // selectionEnd: a selection from 5 back to 2 replaces the range 2..5. With no
            // selection both ends are equal, so the emoji is inserted at the cursor.
            text.replace(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd), THUMBS_UP_EMOJI)
        }
        showKeyboard()
    }

    private val onMentionsClickListener = View.OnClickListener {
        focusEditText()
        fragmentRichTextEditorBinding.rteEditText.apply {
            // Inserting through the Editable fires the text watchers, so "@" reaches the draft and
            // the tokenizer just as a typed character would.
            text.replace(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd), "@")
        }
        showKeyboard()
    }

    private val onAttachmentsClickListener = View.OnClickListener {
        // canAddAttachment() yields a Tried; the Tried scope supplies apply, which takes an
        // interceptor and a not-supported handler, both holding this fragment.
        with(Tried) {
            richTextEditorViewModel.canAddAttachment().apply(
                AttachmentsClickInterceptor(this@RichTextEditorFragment),
                AttachmentNotSupportedHandler(this@RichTextEditorFragment)
            )
        }
    }

    private val onCameraClickListener = View.OnClickListener {
        with(Tried) {
            // Same check as for attachments, but with the camera-specific interceptor and handler.
            richTextEditorViewModel.canAddAttachment().apply(
                CameraClickInterceptor(this@RichTextEditorFragment),
                CameraNotSupportedHandler(this@RichTextEditorFragment)
            )
        }
    }

    private val onExpandClickListener = View.OnClickListener {
        transitionToCompactExpanded()
    }

    private val onSendClickListener = View.OnClickListener {
        // The view model sends the draft before the typed text is cleared.
        richTextEditorViewModel.sendMessageDraft()
        clearTypedMessage()
    }

    /**
     * The mode is read from isInComposeMode() rather than from the callback's checked flag.
     */
    private val onComposeClickListener: (CheckableImageView, Boolean) -> Unit = { _, isChecked ->
        if (isInComposeMode()) {
            transitionToCompose()
        } else {
            transitionToRegular()
        }
    }

    private val onTextFormattingClickListener: (CheckableImageView, Boolean) -> Unit = { _, isChecked ->
        if (isTextFormatting()) {
            transitionToComposeTextFormatting()
        } else {
            transitionToCompose()
        }
    }

    /**
     * Launchers are registered as field initializers so that registration happens before the
     * fragment starts, as the activity-result API requires. The selected URIs, which form an empty
     * list on cancel, go straight to addAttachments.
     */
    internal val getMultipleContentsActivityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            contract = ActivityResultContracts.GetMultipleContents(),
            activityResultRegistry = activityResultRegistry
        ) {
            richTextEditorViewModel.addAttachments(requireContext(), it)
        }

    private val requestPermissionActivityResultLauncher: ActivityResultLauncher<RequestPermissionWithContinuation.Input> =
        registerForActivityResult(
            contract = RequestPermissionWithContinuation(),
            activityResultRegistry = activityResultRegistry
        ) {
            // The result is a nullable function; when it is present it is run, and otherwise
            // nothing happens.
            it?.invoke()
        }

    private val takePictureActivityResultLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(
            contract = TakePictureCachedUri(),
            activityResultRegistry = activityResultRegistry
        ) {
            // A non-null URI becomes a single attachment; a null result is logged and the user is
            // told no picture was taken.
            it?.let {
                richTextEditorViewModel.addAttachments(requireContext(), listOf(it))
            } ?: run {
                Log.e("Take picture activity result contract returned a null URI.")
                showPictureNotTakenToast()
            }
        }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before the view model observers start, and shared content is processed
        // last.
        setupBinding(fragmentRichTextEditorBinding)
        setupViewModel(richTextEditorViewModel)
        processSharing()
    }

    private fun setupBinding(binding: FragmentRichTextEditorBinding) {
        binding.rteMentionsButton.setOnClickListener(onMentionsClickListener)
        binding.rteThumbsUpButton.setOnClickListener(onThumbsUpClickListener)
        binding.rteAttachmentsButton.setOnClickListener(onAttachmentsClickListener)
        binding.rteCameraButton.setOnClickListener(onCameraClickListener)
        binding.rteChimeButton.setOnClickListener { }
        binding.rteCodeBlockButton.setOnClickListener { }
        binding.rteBulletsButton.setOnClickListener { }
        binding.rteExpandButton.setOnClickListener(onExpandClickListener)
        // The send button starts disabled.
        binding.rteSendButton.apply {
            isEnabled = false
            setOnClickListener(onSendClickListener)
        }
        binding.rteBoldButton.setOnCheckedChangeListener { _, _ -> }
        binding.rteItalicButton.setOnCheckedChangeListener { _, _ -> }
        binding.rteComposeButton.setOnCheckedChangeListener(onComposeClickListener)
        binding.rteTextFormattingButton.setOnCheckedChangeListener(onTextFormattingClickListener)
        // Watchers run in the order they are added: draft, then profanity, then deannotation. The
        // cast requires the edit text to implement MultiAutoCompleteTextViewInterface, or a
        // ClassCastException is thrown.
        binding.rteEditText.apply {
            setupAutocomplete(this)
            proxyActionMode(this)
            addTextChangedListener(saveDraftTextWatcher)
            addTextChangedListener(profanitySpansTextWatcher)
            addTextChangedListener(AnnotatableSpan.DeannotaterTextWatcher(requireContext()))
            onFocusChangeListener = onEditTextFocusChangeListener
            (this as MultiAutoCompleteTextViewInterface).setOnKeyPreImeListener(onEditTextKeyPreImeListener)
        }
        binding.rteAttachmentsRecyclerView.adapter = attachmentItemAdapter
        binding.rteQuote.setOnCloseClickListener {
            onQuotedMessageRemoved()
        }
    }

    private fun setupAutocomplete(autocomplete: MultiAutoCompleteTextView) {
        autocomplete.apply {
            setTokenizer(PatternTokenizer())
            // With a threshold of 1, suggestions can appear after a single character of the
            // current token.
            threshold = AUTOCOMPLETE_THRESHOLD
            setAdapter(autocompleteAdapter)
            // Only the create-cashtag and create-hashtag rows are handled here, and only when
            // their tag is non-null; their tag is passed to the view model.
            setOnItemClickListener { _, view, _, _ ->
                when (view) {
                    is CreateCashtagItemView -> view.tag?.let { richTextEditorViewModel.createCashtag(it) }
                    is CreateHashtagItemView -> view.tag?.let { richTextEditorViewModel.createHashtag(it) }
                }
            }
        }
    }

    private fun proxyActionMode(textView: TextView) {
        // Each callback already set on the view, possibly null, is wrapped, and the copy/paste
        // check object decides whether the proxy steps in. Selection and insertion action modes
        // each get their own check.
        textView.customSelectionActionModeCallback = ActionModeCallbackProxy(
            shouldProxy = ProxyActionModeCopyPasteCheck(richTextEditorViewModel),
            actionModeCallback = textView.customSelectionActionModeCallback
        )
        textView.customInsertionActionModeCallback = ActionModeCallbackProxy(
            shouldProxy = ProxyActionModeCopyPasteCheckSecond(richTextEditorViewModel),
            actionModeCallback = textView.customInsertionActionModeCallback
        )
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    private fun setupViewModel(viewModel: RichTextEditorViewModel) {
        // Observers are attached before the old-database draft is loaded, and draft listening
        // starts only in the load's completion callback, as well as in onResume.
        SetupViewModelObservers(viewModel, this).invoke()
        viewModel.loadDraftFromOldDatabase {
            viewModel.startListeningForDraftChanges()
        }
    }

    override fun onResume() {
        super.onResume()
        richTextEditorViewModel.startListeningForDraftChanges()
    }

    override fun onPause() {
        // Listening stops before super.onPause().
        richTextEditorViewModel.stopListeningForDraftChanges()
        super.onPause()
    }

    internal fun takePicture() {
        // launch throws ActivityNotFoundException when no app can handle the capture request; that
        // case shows a dialog instead of crashing. The view model supplies the URI the photo is
        // written to.
        try {
            takePictureActivityResultLauncher.launch(
                richTextEditorViewModel.getImageAttachmentUri(requireContext())
            )
        } catch (activityNotFoundException: ActivityNotFoundException) {
            showNoCameraApplicationAvailableDialog()
        }
    }

    internal fun requestCameraPermission() {
        // The granted and denied continuations, RequestCameraPermissionTakePicture and
        // RequestCameraPermissionToast, are both built on this fragment and returned by the
        // launcher's callback.
        requestPermissionActivityResultLauncher.launch(
            RequestPermissionWithContinuation.Input(
                permission = Manifest.permission.CAMERA,
                continuationPermissionGranted = RequestCameraPermissionTakePicture(this),
                continuationPermissionDenied = RequestCameraPermissionToast(this)
            )
        )
    }

    @VisibleForTesting
    companion object {
        private const val AUTOCOMPLETE_THRESHOLD: Int = 1
        private const val EXTRA_SHARED_FILE_URI = "shared_file_uri"
        private const val EXTRA_SHARED_TEXT = "shared_text"
        private const val FORWARD_DELAY_IN_MILLIS = 500L
        private const val MIME_TYPE_ALL = "*/*"
        private const val THUMBS_UP_EMOJI = "👍"

        @VisibleForTesting
        internal fun Spanned?.hasProfanitySpans() = this?.let {
            it.getSpans(0, it.length, ProfanitySpan::class.java)?.isNotEmpty()
        } ?: false

        @VisibleForTesting
        internal fun Editable?.removeProfanitySpans() = this?.let {
            it.getSpans(0, it.length, ProfanitySpan::class.java)?.forEach { span ->
                this.removeSpan(span)
            }
        }

        @VisibleForTesting
        internal fun Message.Quote.Type.toBannerType(): QuoteView.QuoteType = when (this) {
            Message.Quote.Type.REPLY -> QuoteView.QuoteType.REPLY
            Message.Quote.Type.FORWARD -> QuoteView.QuoteType.FORWARD
        }
    }

    // Takes over a file and text shared into the app, removing them from the intent once consumed.
    private fun processSharing() {
        // Posted with FORWARD_DELAY_IN_MILLIS; if the fragment has no activity by then, nothing is
        // read. From API 33 the typed getParcelableExtra is used, and the deprecated form is used
        // below that. File and text are handled independently, so either may be present alone.
        fragmentRichTextEditorBinding.root.postDelayed({
            activity?.let { activity ->
                val fileUri = activity.intent?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelableExtra(
                            EXTRA_SHARED_FILE_URI,
                            Uri::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelableExtra<Uri>(EXTRA_SHARED_FILE_URI)
                    }
                }
                val text = activity.intent.extras?.getString(EXTRA_SHARED_TEXT)
                fileUri?.let {
                    activity.intent?.removeExtra(EXTRA_SHARED_FILE_URI)
                    richTextEditorViewModel.addAttachments(activity, listOf(it))
                }
                text?.let {
                    activity.intent?.removeExtra(EXTRA_SHARED_TEXT)
                    richTextEditorViewModel.updateText(it)
                }
            }
        }, FORWARD_DELAY_IN_MILLIS)
    }

    fun onReplyQuotedMessageAdded(replyMessage: MessageAndAllDetail, continuation: () -> Unit) {
        // A reply quote is added at once, with the caller's continuation carried along to the view
        // model.
        richTextEditorViewModel.addQuotedMessage(
            QuoteAndTypeAndContinuation(QuoteAndType(replyMessage, Message.Quote.Type.REPLY), continuation)
        )
    }

    fun onForwardQuotedMessageAdded(forwardMessage: MessageAndAllDetail, continuation: () -> Unit) {
        // Unlike a reply, a forward is applied after the same 500 ms delay, and the edit text is
        // focused afterwards.
        fragmentRichTextEditorBinding.root.postDelayed({
            richTextEditorViewModel.addQuotedMessage(
                QuoteAndTypeAndContinuation(QuoteAndType(forwardMessage, Message.Quote.Type.FORWARD), continuation)
            )
            focusEditText()
        }, FORWARD_DELAY_IN_MILLIS)
    }

    fun onQuotedMessageRemoved() {
        richTextEditorViewModel.removeQuotedMessage()
    }

    fun setSpanned(spanned: Spanned?) {
        // The text is set as editable and the cursor moves to its end; a null spanned gives empty
        // text with the cursor at 0.
        focusEditText()
        fragmentRichTextEditorBinding.rteEditText.apply {
            setText(spanned, TextView.BufferType.EDITABLE)
            setSelection(text.length)
        }
    }
}
