/*
 * Shows a single post and lets the user like, share or delete it, acting as the view that
 * ViewPostPresenter drives. The message id is stored in the fragment arguments and read in
 * onCreate. It then reaches the presenter through the factory lambda, and load is called once the
 * presenter is attached. The presenter answers with one of four load callbacks. Each one renders
 * the common parts through onPostLoaded and then sets the share and delete buttons for its case.
 * Like and share buttons are disabled on tap and re-enabled by the matching failure or cancel
 * callback. Link, email, attachment and entity taps go to the presenter or to Router.
 */
package com.torrotra.android.posts;

import android.content.ClipData;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.formatting.OnEntityClickListener;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.spannable.SymphonyCustomClickLinkMovementMethod;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public class ViewPostFragment extends BaseFragment<ViewPostPresenter>
        implements ViewPostView, OnMessageClickListener {

    /**
     * Bundle key under which newInstance stores the message id and processArguments reads it back.
     */
    private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    /**
     * Id of the post to show, passed as-is to the presenter constructor; it stays null when the
     * fragment has no arguments.
     */
    private String mMessageId;

    private AvatarView mAvatarImageView;
    private NameView mNameTv;
    private TextView mDateTv;
    private TextView mBodyTv;
    private AttachmentsPreviewView mAttachmentsView;
    private TextView mLikeCountTv;
    private TextView mShareCountTv;
    private TextView mLikeShareCountSeparatorTv;
    private View mLikeShareContainer;
    private Button mLikeButton;
    private Button mShareButton;
    private Button mDeleteButton;
    private ProfanityViolationView mProfanityViolationView;

    /**
     * The id travels in the fragment arguments, which the platform keeps when it recreates the
     * fragment, so a recreated instance reads the same id in onCreate.
     */
    public static @NonNull BaseFragment newInstance(@NonNull String messageId) {
        final ViewPostFragment fragment = new ViewPostFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MESSAGE_ID, messageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment host adds the returned view; the widget
        // fields below stay null until this runs, and every render callback writes to them.
        final View view = inflater.inflate(R.layout.fragment_view_post, container, false);
        mAvatarImageView = view.findViewById(R.id.avatar);
        mNameTv = view.findViewById(R.id.name);
        mDateTv = view.findViewById(R.id.date);
        mBodyTv = view.findViewById(R.id.body);
        mAttachmentsView = view.findViewById(R.id.attachments);
        mLikeCountTv = view.findViewById(R.id.like_count);
        mShareCountTv = view.findViewById(R.id.share_count);
        mLikeShareCountSeparatorTv = view.findViewById(R.id.like_share_count_separator);
        mLikeShareContainer = view.findViewById(R.id.like_share_count_container);
        mLikeButton = view.findViewById(R.id.like_button);
        mShareButton = view.findViewById(R.id.share_button);
        mDeleteButton = view.findViewById(R.id.remove_button);
        mProfanityViolationView = view.findViewById(R.id.profanity_view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before the superclass setup, so mMessageId is already set if that
        // setup builds the presenter through createPresenterFactory.
        processArguments(getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();
        // Loading starts only here, after the presenter is attached, so the click handlers set up
        // by the load callbacks can reach getPresenter.
        getPresenter().load();
    }

    @Nullable
    @Override
    public IPresenterFactory<ViewPostPresenter> createPresenterFactory() {
        // The lambda reads mMessageId when it is invoked, not when it is created, so it picks up
        // the value processArguments stored.
        return () -> new ViewPostPresenter(mMessageId);
    }

    private void processArguments(@Nullable Bundle extras) {
        // Without arguments nothing is read and mMessageId keeps its previous value, null for a
        // fresh instance.
        if (extras == null) {
            return;
        }
        mMessageId = extras.getString(EXTRA_MESSAGE_ID);
    }

    @Override
    public void onMyPostLoaded(@NonNull MessageDetail messageDetail) {
        // Own post: share is hidden and delete is offered, and the delete listener captures the
        // message from this particular load.
        onPostLoaded(messageDetail);
        mShareButton.setVisibility(View.GONE);
        mDeleteButton.setVisibility(View.VISIBLE);
        mDeleteButton.setOnClickListener(v -> {
            getPresenter().delete(messageDetail.getMessage());
        });
    }

    @Override
    public void onMyPostSharedBySomeoneLoaded(@NonNull MessageDetail messageDetail) {
        onPostLoaded(messageDetail);
        mShareButton.setVisibility(View.VISIBLE);
        mDeleteButton.setVisibility(View.GONE);
        // The viewer's own post that another user shared shows the share button with the empty
        // icon.
        mShareButton.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.ic_share_post_empty), null, null, null);
    }

    @Override
    public void onSomeonePostSharedByMeLoaded(@NonNull MessageDetail messageDetail) {
        onPostLoaded(messageDetail);
        mShareButton.setVisibility(View.VISIBLE);
        mDeleteButton.setVisibility(View.GONE);
        // The filled icon marks a post the viewer has already shared; sharePostAcked also routes
        // here after a successful share.
        mShareButton.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.ic_share_post_filled), null, null, null);
    }

    @Override
    public void onSomeonePostLoaded(@NonNull MessageDetail messageDetail) {
        onPostLoaded(messageDetail);
        mShareButton.setVisibility(View.VISIBLE);
        mDeleteButton.setVisibility(View.GONE);
        mShareButton.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.ic_share_post_empty), null, null, null);
        // The button stays disabled until the presenter reports an ack, a cancel or a failure, so
        // a second tap cannot start another share meanwhile; false means EF results are not
        // ignored on this first attempt.
        mShareButton.setOnClickListener(v -> {
            mShareButton.setEnabled(false);
            getPresenter().share(messageDetail, false);
        });
    }

    /**
     * Renders the parts common to every post. Each load callback calls it first, so the
     * case-specific button setup runs after it.
     */
    private void onPostLoaded(@NonNull MessageDetail messageDetail) {
        final Message message = messageDetail.getMessage();
        final StreamData streamData = messageDetail.getStreamData();
        // Check if we have the shared message.
        final Message chatMessageToDisplay = message.shareMessage != null ? message.shareMessage : message;

        // Render avatar.
        mAvatarImageView.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(chatMessageToDisplay.from));
        // The display name doubles as the accessibility description of the avatar.
        mAvatarImageView.setContentDescription(chatMessageToDisplay.prettyName);

        // Render name + external badge.
        mNameTv.setName(chatMessageToDisplay.prettyName);
        // The external badge follows getCrossPod of the sender of the displayed message.
        mNameTv.setIsExternal(chatMessageToDisplay.from.getCrossPod());

        // Render date.
        mDateTv.setText(MessageUtil.getTimeText(chatMessageToDisplay));

        // Render text formatted.
        mBodyTv.setMovementMethod(new SymphonyCustomClickLinkMovementMethod(getContext(), null));
        // Entity taps in the formatted body go to onEntityClick, and this fragment is also passed
        // as the OnMessageClickListener for link, email and rich-data taps.
        final OnEntityClickListener onEntityClickListener = this::onEntityClick;
        final SpannableStringBuilder textFormatted = MessageFormatterChain
                .defaultChain(ColorsUtil.getEntityTextPaint(requireContext()), onEntityClickListener, this)
                .format(chatMessageToDisplay);
        mBodyTv.setText(textFormatted);

        // Render likes and shares count.
        updateLikeCount(message);
        // Like and share counts come from the outer message, while avatar, name, date, body and
        // attachments come from chatMessageToDisplay; the attachments pair that message with the
        // outer stream data.
        updateShareCount(message);

        // Render message attachments and previews
        mAttachmentsView.configureForMessage(new MessageDetail(chatMessageToDisplay, streamData), this);

        // Render like button with correct icon.
        updateLikeButton(messageDetail);
    }

    /**
     * Chooses the heart icon from isLiked. Only the not-liked branch installs a click listener,
     * which disables the button until likePostAcked or likePostFailed arrives.
     */
    private void updateLikeButton(@NonNull MessageDetail messageDetail) {
        if (messageDetail.getMessage().isLiked) {
            mLikeButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_heart_post_filled), null, null, null);
        } else {
            mLikeButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_heart_post_empty), null, null, null);
            mLikeButton.setOnClickListener(v -> {
                mLikeButton.setEnabled(false);
                getPresenter().like(messageDetail);
            });
        }
    }

    /**
     * The count both selects the plural form and fills the format argument. Example: shareCount 2
     * and likeCount 0 show the share text, hide the separator and keep the container visible.
     */
    private void updateShareCount(@NonNull Message message) {
        final String shareCountText = getResources()
                .getQuantityString(R.plurals.share_count, message.shareCount, message.shareCount);
        mShareCountTv.setText(shareCountText);
        ViewUtils.setVisibility(mShareCountTv, message.shareCount > 0);
        ViewUtils.setVisibility(mLikeShareCountSeparatorTv, (message.shareCount > 0) && (message.likeCount > 0));
        updateLikeShareContainer(message);
    }

    /**
     * Mirrors updateShareCount, and the separator is recomputed in both, so an update of one count
     * alone, as in likePostAcked, still leaves the separator correct. Example: likeCount 1 and
     * shareCount 3 show both texts and the separator.
     */
    private void updateLikeCount(@NonNull Message message) {
        final String likeCountText = getResources()
                .getQuantityString(R.plurals.like_count, message.likeCount, message.likeCount);
        mLikeCountTv.setText(likeCountText);
        ViewUtils.setVisibility(mLikeCountTv, message.likeCount > 0);
        ViewUtils.setVisibility(mLikeShareCountSeparatorTv, (message.shareCount > 0) && (message.likeCount > 0));
        updateLikeShareContainer(message);
    }

    private void updateLikeShareContainer(Message message) {
        // The count row is hidden only when both counts are zero.
        ViewUtils.setVisibility(mLikeShareContainer, (message.likeCount > 0) || (message.shareCount > 0));
    }

    @Override
    public void onPostLoadFailed() {
        // A post that loaded as null closes the host activity.
        finishActivity();
    }

    @Override
    public void likePostAcked(@NonNull MessageDetail messageDetail) {
        // The acknowledged detail drives both the new like count and the heart icon.
        updateLikeCount(messageDetail.getMessage());
        updateLikeButton(messageDetail);
    }

    @Override
    public void likePostFailed() {
        // Re-enables the button the like tap disabled, so the user can retry.
        mLikeButton.setEnabled(true);
    }

    @Override
    public void sharePostAskForConfirmation(@NonNull DialogUtil.Listener listener) {
        // The listener comes from the interaction manager through the presenter and receives the
        // dialog result.
        DialogUtil.showSharePostConfirmationDialog(requireContext(), listener);
    }

    @Override
    public void sharePostCancelled() {
        mShareButton.setEnabled(true);
    }

    @Override
    public void sharePostFailedEntitlementCheck() {
        DialogUtil.showSharePostFailedEntitlementCheckDialog(requireContext());
        // Shows the entitlement dialog, then re-enables sharing so the user can try again.
        mShareButton.setEnabled(true);
    }

    @Override
    public void sharePostFailedProfanityCheck(@NonNull Spanned spanned, @NonNull String errorMsg, int errorPos) {
        // The body is replaced by the spanned text from the check, and the violation view shows
        // errorMsg at errorPos. That view stays visible until a later share is acked or fails,
        // since both of those hide it.
        mBodyTv.setText(spanned);
        mProfanityViolationView.show(errorMsg, errorPos);
        mShareButton.setEnabled(true);
    }

    @Override
    public void sharePostFailedEmojiBanCheck() {
        DialogUtil.showEmojiBanViolationDialog(requireContext());
        mShareButton.setEnabled(true);
    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail sharedMessageDetail) {
        updateShareCount(sharedMessageDetail.getMessage());
        // Clears any earlier profanity notice, then reuses the shared-by-me rendering with the
        // returned detail, which switches the share icon to filled.
        mProfanityViolationView.hide();
        onSomeonePostSharedByMeLoaded(sharedMessageDetail);
    }

    @Override
    public void sharePostFailed() {
        mShareButton.setEnabled(true);
        mProfanityViolationView.hide();
    }

    @Override
    public void deletePostAskForConfirmation(DialogUtil.Listener listener) {
        // After confirmation, deletePostAcked closes the activity and deletePostFailed re-enables
        // the button.
        DialogUtil.showDeletePostConfirmationDialog(requireContext(), listener);
    }

    @Override
    public void deletePostCancelled() {
        mDeleteButton.setEnabled(true);
    }

    @Override
    public void deletePostAcked() {
        finishActivity();
    }

    @Override
    public void deletePostFailed() {
        mDeleteButton.setEnabled(true);
    }

    /**
     * Builds the EF response from the violation details and shows its dialog, and the tapped index
     * picks an action item. Only IGNORE_AND_SEND acts: it disables the share button again and
     * re-runs the share with ignoreEf true. Every other action leaves the screen unchanged.
     */
    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String violationDetails) {
        final SharePostEFInteractionHandler interactionHandler = new SharePostEFInteractionHandler();
        final EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(violationDetails);
        final BaseEFInteractionHandler.EFActionItem[] efActionItems = interactionHandler.getEFActionItems(efResponse);
        interactionHandler.showEFDialog(this, efResponse, efActionItems, (dialog, violationData, which, flags) -> {
            final BaseEFInteractionHandler.EFActionItem item = efActionItems[which];
            switch (item.efAction) {
                case IGNORE_AND_SEND:
                    mShareButton.setEnabled(false);
                    getPresenter().share(messageDetail, true);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void showCannotReadPosts() {
        ToastUtils.showDefaultToast(requireContext(), R.string.str_act_not_allowed_view_posts);
        // The toast is shown before the activity is closed.
        finishActivity();
    }

    @Override
    public void showOpenUrlAndAttachmentNotAllowed() {
        // Alert without a title, shared by blocked URL and attachment opens.
        DialogUtil.showAlertDialog(this, null, R.string.str_open_url_and_attachment_not_allow);
    }

    @Override
    public void onUrlClick(@NonNull String url) {
        // The presenter applies the open-URL policy and calls back openUrl, openPhone or
        // showOpenUrlAndAttachmentNotAllowed.
        getPresenter().onUrlClick(url);
    }

    @Override
    public void onUrlLongClick(@NonNull String url) {
        getPresenter().onUrlLongClick(url);
    }

    @Override
    public void onEmailClick(@NonNull String email) {
        getPresenter().onEmailClick(email);
    }

    @Override
    public void copyUrlToClipboard(String url) {
        // Clip data is built by the app's factory and set as the primary clip, replacing what the
        // clipboard held, and a toast confirms the copy.
        final ClipData clipData = BaseApp.getCoreComponentFactory().getClipDataFactory()
                .createClipDataFromUrl(url, requireContext());
        BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(clipData);
        ToastUtils.showDefaultToast(requireActivity(), R.string.str_copy_url_allow);
    }

    @Override
    public void showCopyUrlNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_copy_url_not_allow);
    }

    @Override
    public void onAttachmentClick(@NonNull Attachment attachment) {
        getPresenter().onAttachmentClick(attachment);
    }

    @Override
    public void onEntityClick(@NonNull Entity entity) {
        // Only user mentions act, opening the mentioned user's profile; other entity types are
        // ignored.
        if (entity.getType() == EntityType.USER_MENTION) {
            Router.startProfileActivity(requireActivity(), entity.entityId, false);
        }
    }

    @Override
    public void onRichDataClick(@NonNull RichMessageData data) {
        Router.startRichDataActivity(requireContext(), data);
    }

    @Override
    public void openUrl(String url) {
        BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl(requireContext(), url);
    }

    @Override
    public void openPhone(String phoneNumberUri) {
        final BaseApp.CoreComponentFactory coreComponentFactory = BaseApp.getCoreComponentFactory();
        // Asks the RTC manager to start a meeting for the number. If the callback reports allow
        // false, the tel URI is opened through the URL manager instead; a cancel does nothing.
        coreComponentFactory.getRTCManager().startMeetingForPhoneNumber(requireContext(),
                phoneNumberUri, new IRTCManager.NewMeetingCallback() {
                    @Override
                    public void onConfirmed(boolean allow) {
                        if (!allow) {
                            coreComponentFactory.getUrlManager().openWebUrl(requireContext(), phoneNumberUri);
                        }
                    }

                    @Override
                    public void onCancelled() {
                        //noop
                    }
                });
    }

    @Override
    public void openAttachment(Attachment attachment) {
        // Post attachments are opened with the public content key.
        AttachmentsManager.openAttachment(requireActivity(), ContentKeyType.PUBLIC_CONTENT_KEY, attachment, true);
    }
}
