/*
 * Runs the screen for composing a wall post: a text composer with mentions, image and file
 * attachment previews, and a publish menu action. Text edits and attachment changes invalidate the
 * options menu, so onPrepareOptionsMenu re-evaluates whether publishing is allowed. Publishing
 * hands plain text, message markup and mentions to the presenter, which reports back through the
 * view callbacks below. The presenter owns the attachment lists while the two adapters mirror them
 * position for position, so every add or remove must touch both. A progress dialog tag ties the
 * publish request to the callbacks that close that dialog.
 */
package com.torrotra.android.posts;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.BaseAttachmentOptionsFragment;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversation.MentionsManager;
import com.torrotra.android.conversation.PostEFInteractionHandler;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.UserSettingsUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.attachmentpicker.AttachmentPickerFragment;
import com.torrotra.android.views.composer.ITextComposer;
import com.torrotra.android.views.composer.TextComposerInjection;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan;

import java.util.List;

/**
 * A fragment to create a post.
 */
public class CreatePostFragment
        extends BaseAttachmentOptionsFragment<CreatePostPresenter>
        implements ICreatePostView, TextWatcher, TextComposerInjection.PasteDataSource {

    /**
     * Tag used both to show the publish progress dialog and to dismiss it in the result callbacks;
     * the two must match or the dialog stays on screen.
     */
    private static final String DIALOG_POST_PUBLISH_IN_PROGRESS = "DIALOG_POST_PUBLISH_IN_PROGRESS";

    /**
     * Scroll container that afterTextChanged scrolls to the bottom after every edit.
     */
    private NestedScrollView mRoot;

    private ITextComposer mPostTextTv;

    /**
     * File previews stack vertically and image previews scroll horizontally; each adapter's items
     * must stay index-aligned with the presenter's matching list because removals are done by
     * position on both.
     */
    private RecyclerView                                             mFilePreviewList;
    private BaseRecyclerViewListDelegatingAdapter<AttachmentFile>    mFilePreviewAdapter;
    private RecyclerView                                             mImagePreviewList;
    private BaseRecyclerViewListDelegatingAdapter<AttachmentFile>    mImagePreviewAdapter;

    private ProfanityViolationView  mProfanityViolationView;

    /**
     * Kept as a field so showEFError can reset it against the editor before the EF dialog rewrites
     * the text.
     */
    private ClearSpanTextWatcher mPostTextEFTextWatcher;
    private PostEFInteractionHandler mEFInteractionHandler;

    /**
     * Bound to the looper of the thread that constructs the fragment; used only for the delayed
     * attachment-size message and cleared in onDestroyView.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than onCreateView, so it survives view recreation while the
        // fragment lives.
        mEFInteractionHandler = new PostEFInteractionHandler();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_post, container, false);

        mRoot = rootView.findViewById(R.id.root);
        mPostTextTv = rootView.findViewById(R.id.post_text);

        mFilePreviewList = rootView.findViewById(R.id.file_list);
        mImagePreviewList = rootView.findViewById(R.id.picture_list);

        mProfanityViolationView = rootView.findViewById(R.id.profanity_view);

        GrowingAutoComplete autoCompleteTv = rootView.findViewById(R.id.growing_auto_complete);

        MentionsManager mentionsManager = new MentionsManager();

        // The composer is bound to the autocomplete view and mentions manager before the text
        // watchers are added; the watchers are then registered in this order: EF span clearing,
        // this fragment, profanity span clearing.
        mPostTextTv.bind(autoCompleteTv, mentionsManager);
        mPostTextEFTextWatcher = new ClearSpanTextWatcher<>(EFSpan.class, null);
        mPostTextTv.addTextChangedListener(mPostTextEFTextWatcher);
        mPostTextTv.addTextChangedListener(this);
        // The profanity watcher gets the same profanity view that mProfanityViolationView holds,
        // looked up again through mRoot.
        mPostTextTv.addTextChangedListener(new ClearSpanTextWatcher<>(ProfanitySpan.class, (ProfanityViolationView) mRoot.findViewById(R.id.profanity_view)));
        mPostTextTv.setPasteDataSource(this);
        // Text selection actions are governed by the presenter's copy-paste setting.
        mPostTextTv.setTextActionModeCallback((mode, menu) -> getPresenter().isCopyPasteEnabled());

        mFilePreviewAdapter = new SingleRecyclerViewListDelegatingAdapter<>(requireContext(), new FilePreviewAdapterDelegate());
        mFilePreviewAdapter.setOnItemClickListener(mFilePreviewClickListener);
        mFilePreviewList.setAdapter(mFilePreviewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mFilePreviewList.setLayoutManager(linearLayoutManager);

        mImagePreviewAdapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), new ImagePreviewAdapterDelegate());
        mImagePreviewAdapter.setOnItemClickListener(mImagePreviewClickListener);
        mImagePreviewList.setAdapter(mImagePreviewAdapter);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mImagePreviewList.setLayoutManager(linearLayoutManager);

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.publish_post);
        if (item != null) {
            // Publish is allowed when the text has a valid length or at least one attachment
            // exists, so empty text plus one image still enables it.
            item.setEnabled(mPostTextTv.hasValidTextLength() || hasAttachments());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_post, menu);
    }

    @NonNull
    @Override
    public AttachmentPickerFragment buildAttachmentPickerFragment() {
        return AttachmentPickerFragment.newInstance(ContentKeyType.PUBLIC_CONTENT_KEY,
                DataServer.instance().getSettings().getMyCurrentThreadId());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.publish_post) {
            // Disabled at once so a second tap cannot send a duplicate request; publishPostFailed
            // invalidates the menu, which re-runs onPrepareOptionsMenu and can re-enable it.
            item.setEnabled(false);
            // Two forms are read: the plain displayed text and the message markup form, both
            // passed with the mention entities.
            String text = mPostTextTv.getText().toString();
            String messageMlAsString = mPostTextTv.getTextForMessage().toString();

            List<Entity> mentions = mPostTextTv.getMentions();

            getPresenter().onPublishPostButtonClicked(text, messageMlAsString, mentions);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachmentIconClicked() {
        getPresenter().onAttachmentIconClicked();
    }

    @Override
    public void showEmojiBanViolationDialog() {
        DialogUtil.showEmojiBanViolationDialog(requireContext());
    }

    @Override
    public void showProfanityViolationView(Spanned profaneText,  String senderText, int profaneIndex) {
        // The editor text is replaced with the presenter's marked-up version while keeping the
        // current selection.
        mProfanityViolationView.show(senderText,  profaneIndex);
        ViewUtils.setTextKeepingSelection(mPostTextTv.asEditText(), profaneText);
    }

    @Override
    public void hideProfanityViolationView() {
        mProfanityViolationView.hide();
    }

    @Override
    public void showPublishPostProgressDialog() {
        DialogUtil.showProgressDialog(this, DIALOG_POST_PUBLISH_IN_PROGRESS, R.string.str_post_posting_to_wall);
    }

    @Override
    public IPresenterFactory<CreatePostPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before == 0 is a pure insertion and count == 0 a pure deletion; typing one character
        // (before 0, count 1) refreshes the menu, while replacing three characters with three
        // (before 3, count 3) does not.
        if (before == 0 || count == 0) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();

        // Fires on every change at or past the limit, so each further edit at the limit shows the
        // toast again.
        if (length >= UserSettingsUtils.MESSAGE_CHARACTER_LIMIT) {
            ToastUtils.showMessageLengthLimitReached(requireContext(), UserSettingsUtils.MESSAGE_CHARACTER_LIMIT);
        }

        // Keeps the end of the post visible and focus in the editor after each edit.
        mRoot.fullScroll(View.FOCUS_DOWN);
        mPostTextTv.requestFocus();
    }

    @Override
    public void showCannotWritePosts() {
        ToastUtils.showDefaultToast(requireContext(), R.string.str_act_not_allowed_write_or_share_posts);
        finishActivity();
    }

    @Override
    public void publishPostSuccess() {
        DialogUtil.dismissDialog(requireFragmentManager(), DIALOG_POST_PUBLISH_IN_PROGRESS);
        ToastUtils.showDefaultToast(requireContext(), R.string.str_post_posted_to_wall);
        finishActivity();
    }

    @Override
    public void publishPostFailed() {
        DialogUtil.dismissDialog(requireFragmentManager(), DIALOG_POST_PUBLISH_IN_PROGRESS);
        ToastUtils.showDefaultToast(requireContext(), R.string.str_post_wall_post_failed);

        // Re-runs onPrepareOptionsMenu so the publish item disabled on click can become usable
        // again.
        invalidateOptionsMenu();
    }

    @Override
    public void showDlpBadRequest(String message) {
        DialogUtil.dismissDialog(requireFragmentManager(), DIALOG_POST_PUBLISH_IN_PROGRESS);
        DialogUtil.showAlertDialog(this, null, (CharSequence) null, message);
    }

    @Override
    public void attachmentUploadFailed(@Nullable AttachmentUploadObserver.AttachmentErrorType errorType) {
        DialogUtil.dismissDialog(requireFragmentManager(), DIALOG_POST_PUBLISH_IN_PROGRESS);

        // Only the missing-entitlement case gets an alert; any other type, including null, falls
        // back to the generic failure toast.
        if (errorType == AttachmentUploadObserver.AttachmentErrorType.MissingEntitlement) {
            DialogUtil.showAlertDialog(this, null, R.string.str_attachments_not_allow_in_post);
        } else {
            ToastUtils.showDefaultToast(requireContext(), R.string.str_post_wall_post_failed);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void attachmentSizeExceeded(List<String> fileNames) {
        // The dialog dismissal and snackbar run 100 ms later on the fragment's handler. The
        // pending task is removed when the view is destroyed.
        mHandler.postDelayed(() -> {
            DialogUtil.dismissDialog(requireFragmentManager(), DIALOG_POST_PUBLISH_IN_PROGRESS);
            // The plural form is chosen by the number of file names, and the names are joined into
            // one localised string; two names pick the plural form listing both.
            String msg = getResources().getQuantityString(R.plurals.attachment_is_bigger_than_12mb, fileNames.size(),
                    Utils.getLocalisedStringFromList(requireContext(), fileNames));
            Snackbar.make(requireView(), msg, Snackbar.LENGTH_SHORT).show();
        }, 100);
    }

    @Override
    public void showEFViolation(@Nullable String efInfo) {
        // efInfo is parsed into a response and mapped to action items; the index reported by the
        // dialog callback indexes into this same array.
        EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(efInfo);
        BaseEFInteractionHandler.EFActionItem[] actionItems = mEFInteractionHandler.getEFActionItems(efResponse);

        showEFError(efResponse, actionItems);
    }

    private void showEFError(EFResponse efResponse, BaseEFInteractionHandler.EFActionItem[] actionItems) {
        // The EF watcher is reset on the editor before the dialog's callbacks replace the text
        // with newly formatted content.
        mPostTextEFTextWatcher.reset(mPostTextTv.asEditText());

        mEFInteractionHandler.showEFDialog(
                this,
                efResponse,
                actionItems,
                (dialog, itemName, index, efActionArgs) -> {
                    // The markup is captured before setText replaces the editor content, so a
                    // republish sends what was typed rather than the formatted edit version.
                    String messageMlAsString = mPostTextTv.getTextForMessage().toString();
                    List<Entity> mentions = mPostTextTv.getMentions();
                    SpannableString spannable = PostEFInteractionHandler.getFormattedTextForEdit(messageMlAsString, mentions, efResponse);
                    mPostTextTv.setText(spannable);

                    // Only IGNORE_AND_SEND republishes, passing true as the third argument; every
                    // other action just leaves the formatted text for the user to edit.
                    if (actionItems[index].efAction == BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND) {
                        getPresenter().publishPost(messageMlAsString, mentions, true);
                    }
                },
                (dialog, itemName, efActionArgs) -> {
                    // The callback without an index only reformats the text for editing and never
                    // publishes.
                    SpannableString spannable = PostEFInteractionHandler.getFormattedTextForEdit(mPostTextTv.getTextForMessage().toString(), mPostTextTv.getMentions(), efResponse);
                    mPostTextTv.setText(spannable);
                }
        );
    }

    @Override
    public void onDestroyView() {
        // Drops the pending attachment-size task before the view goes away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Adapters are reloaded from the presenter each resume, since the presenter's lists
        // outlive the views; no scroll is requested here.
        mFilePreviewAdapter.setItems(getPresenter().getFileAttachmentFiles());
        mImagePreviewAdapter.setItems(getPresenter().getImageAttachmentFiles());
        refreshImagePreview(false);
        refreshFilePreview();
    }

    @Override
    public void onSelectedAttachments(@NonNull List<AttachmentFile> attachmentFiles, @Nullable Bundle extras) {
        // Each file is classified by MIME type: only IMAGE goes to the image list, and every other
        // type, unrecognised ones included, goes to the file list. The presenter is updated before
        // the adapter so the refresh reads the new list.
        for (AttachmentFile f : attachmentFiles) {
            AttachmentType at = AttachmentType.getAttachmentType(f.getMimeType());
            if (at == AttachmentType.IMAGE) {
                getPresenter().addImageAttachment(f);
                mImagePreviewAdapter.insertItem(f);
                refreshImagePreview(true);
            } else {
                getPresenter().addFileAttachment(f);
                mFilePreviewAdapter.insertItem(f);
                refreshFilePreview();
            }

        }

        // Invalidated once after the loop rather than per file.
        invalidateOptionsMenu();
    }

    private final FilePreviewAdapterDelegate.OnFilePreviewClickListener mFilePreviewClickListener = new FilePreviewAdapterDelegate.OnFilePreviewClickListener() {
        @Override
        public void onRemoveClicked(int position) {
            // Removal hits the presenter and adapter at the same position; the menu is refreshed
            // only when the file list becomes empty.
            getPresenter().removeFileAttachment(position);
            mFilePreviewAdapter.removeItem(position);
            refreshFilePreview();
            if (CollectionUtils.isEmpty(getPresenter().getFileAttachmentFiles())) {
                invalidateOptionsMenu();
            }
        }
    };

    private final ImagePreviewAdapterDelegate.OnImagePreviewClickListener mImagePreviewClickListener = new ImagePreviewAdapterDelegate.OnImagePreviewClickListener() {
        @Override
        public void onRemoveClicked(int position) {
            // Same pattern as file removal, for images, without scrolling.
            getPresenter().removeImageAttachment(position);
            mImagePreviewAdapter.removeItem(position);
            refreshImagePreview(false);
            if (CollectionUtils.isEmpty(getPresenter().getImageAttachmentFiles())) {
                invalidateOptionsMenu();
            }
        }
    };

    private void refreshFilePreview() {
        // The file list is hidden whenever the presenter has no file attachments.
        ViewUtils.setVisibility(mFilePreviewList, CollectionUtils.isNotEmpty(getPresenter().getFileAttachmentFiles()));
    }

    private void refreshImagePreview(boolean scroll) {
        ViewUtils.setVisibility(mImagePreviewList, CollectionUtils.isNotEmpty(getPresenter().getImageAttachmentFiles()));
        if (scroll) {
            // Scrolls to the newest image; callers pass true only right after an insert, so the
            // size is at least 1 and the position at least 0.
            mImagePreviewList.scrollToPosition(getPresenter().getImageAttachmentFiles().size() - 1);
        }
    }

    private boolean hasAttachments() {
        // True if either presenter list is non-empty; feeds the publish enablement check.
        return (CollectionUtils.isNotEmpty(getPresenter().getFileAttachmentFiles()) ||
                CollectionUtils.isNotEmpty(getPresenter().getImageAttachmentFiles()));
    }

    @Override
    public Message getPastedMessage() {
        // The pasted message is found by reading the clipboard's primary clip, extracting a
        // message id from it and asking the presenter to load that message.
        ClipData primaryClip = BaseApp.getCoreComponentFactory().getClipboardManager().getPrimaryClip();
        String messageId = BaseApp.getCoreComponentFactory().getClipDataFactory().getMessageIdFromClipData(primaryClip);
        return getPresenter().loadPastedMessageById(messageId);
    }

    /**
     * The private constructor means instances come only from createPresenterFactory in this class.
     */
    public static class PresenterFactory implements IPresenterFactory<CreatePostPresenter> {

        private PresenterFactory() {
        }

        @Override
        public CreatePostPresenter createPresenter() {
            return new CreatePostPresenter();
        }
    }
}
