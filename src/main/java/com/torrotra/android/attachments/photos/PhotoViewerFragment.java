/*
 * Shows a stream's photo attachments in a swipeable pager built in code, starting at the
 * attachment named in the arguments. The presenter reports attachment lists through
 * onAttachmentsLoaded. The first list creates the PhotoPagerAdapter, and longer lists replace its
 * contents. Reaching the last page, or receiving a list no longer than the current one, asks for
 * more. The adapter reports each attachment's load code, which is stored per object id and acted
 * on only for the page being viewed, either on arrival or later when that page is selected.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torrotra.android.R;
import com.torrotra.android.attachments.BaseAttachmentFragment;
import com.torrotra.android.attachments.IAttachmentListView;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoViewerFragment extends BaseAttachmentFragment<PhotoViewerPresenter> implements IAttachmentListView, PhotoPagerAdapter.IPhotoPagerResponseCodeListener, AlertDialogFragment.OnClickListener {

	private static final String THREAD_ID = "thread_id";
	private static final String MESSAGE_ID = "message_id";
	private static final String OBJECT_ID = "object_id";
	private static final String IS_CHANNEL_MESSAGE = "is_channel_message";

	/**
	 * Identifies the permission dialog in onClick, so that its button closes the screen.
	 */
	private static final String DIALOG_ATTACHMENT_DENIED_TAG = "403 tag";

	private String mThreadId;
	private String mMessageId;
	/**
	 * Starts as the launch attachment and is updated in onPageSelected to the page being viewed.
	 */
	private String mObjectId;
	private boolean mIsChannelMessage;

	private ViewPager mViewPager;
	private PhotoPagerAdapter mPagerAdapter;
	/**
	 * Null until the first onAttachmentsLoaded, which uses that to tell the first list from later
	 * ones.
	 */
	private StreamData mStream;

	@NonNull
	public static PhotoViewerFragment createFragment(final String threadId,
													 @NonNull final String messageId,
													 @NonNull final String objectId,
													 final boolean isChannelMessage) {
		final Bundle arguments = new Bundle();
		arguments.putString(THREAD_ID, threadId);
		arguments.putString(MESSAGE_ID, messageId);
		arguments.putString(OBJECT_ID, objectId);
		arguments.putBoolean(IS_CHANNEL_MESSAGE, isChannelMessage);

		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Maps object id to the last load code the adapter reported; an entry is removed when the
	 * adapter destroys that page.
	 */
	private Map<String, Integer> mLoadedResponseCodes = new HashMap<>();

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final Bundle arguments = getArguments();
		if (arguments == null) {
			displayErrorAndFinish();
			return null;
		}

		final Context context = getContext();
		if (context == null) {
			displayErrorAndFinish();
			return null;
		}

		mThreadId = arguments.getString(THREAD_ID);
		mMessageId = arguments.getString(MESSAGE_ID);
		mObjectId = arguments.getString(OBJECT_ID);
		mIsChannelMessage = arguments.getBoolean(IS_CHANNEL_MESSAGE);

		final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mViewPager = new ViewPager(context);
		mViewPager.setLayoutParams(layoutParams);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				// Selecting the last page requests more; for example, with 10 attachments,
				// selecting position 9 calls loadMore(false).
				if (position == mPagerAdapter.getCount() - 1) {
					getPresenter().loadMore(false);
				}

				final Attachment attachment = mPagerAdapter.getItemAtPosition(position);

				if (attachment == null) { // this should not happen
					return;
				}

				mObjectId = attachment.objectId;

				// In case this attachment has been loaded and the response code has been received,
				// try to process the response code again
				final Integer responseCode = mLoadedResponseCodes.get(mObjectId);
				if (responseCode != null) {
					handleLoadedResponseCode(responseCode, attachment.name);
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {

			}
		});

		return mViewPager;
	}

	@Override
	public IPresenterFactory<PhotoViewerPresenter> createPresenterFactory() {
		// Builds the factory from the fields that onCreateView filled from the arguments.
		return new PresenterFactory(mThreadId, mMessageId, mObjectId, mIsChannelMessage);
	}

	/**
	 * @return Current uri for the attachment that is being viewed
	 */
	@Nullable
	@Override
	public Uri getAttachmentUri() {
		// Null while the current page's image has not loaded.
		return mPagerAdapter.getAttachmentUri(mObjectId);
	}

	@Override
	public void onAttachmentsLoaded(@NonNull final String streamId, @NonNull final List<AttachmentDetail> details, boolean isCache) {
		final List<Attachment> attachments = new ArrayList<>();
		for (final AttachmentDetail detail : details) {
			attachments.add(detail.getAttachment());
		}

		if (mStream == null) {
			mStream = getPresenter().getStream(streamId);
			mPagerAdapter = new PhotoPagerAdapter(attachments, mStream, this);
			mViewPager.setAdapter(mPagerAdapter);
			// Moves the pager to the launch attachment once the first list is shown.
			setCurrentItem(attachments);
		} else if (mPagerAdapter.getCount() < attachments.size()) {
			mPagerAdapter.setAttachments(attachments);
		} else {
			getPresenter().loadMore(false);
		}
	}

	@Override
	public void onAttachmentsLoadFailed() {
		final Context context = getContext();
		if (context != null) {
			ToastUtils.showDefaultToast(context, R.string.str_generic_error_connection);
		}
	}

	@Override
	public void onResponseCodeReceived(@NonNull final Attachment attachment, final int responseCode) {
		// Every code is stored, but only the code for the attachment on screen is handled at once;
		// the rest wait for onPageSelected.
		mLoadedResponseCodes.put(attachment.objectId, responseCode);
		if (attachment.objectId.equals(mObjectId)) {
			handleLoadedResponseCode(responseCode, attachment.name);
		}
	}

	@Override
	public void onAttachmentViewRemoved(@NonNull final Attachment attachment) {
		// Dropping the code along with the page means a rebuilt page reports its code again.
		mLoadedResponseCodes.remove(attachment.objectId);
	}

	@Override
	public void openAttachment(@NonNull final Attachment attachment) {
		//not implemented
	}

	@Override
	public void showOpenUrlAndAttachmentNotAllowed() {
		//not implemented
	}

	@Override
	public void onClick(final DialogInterface dialog, final String tag, final int which, @Nullable final ParcelUtils.Persistent[] extraData) {
		// Only the permission dialog's tag ends the screen; other tags fall through.
		switch (tag) {
			case DIALOG_ATTACHMENT_DENIED_TAG:
				finishActivity();
				break;
		}
	}

	private void displayErrorAndFinish() {
		final PhotoViewerActivity activity = (PhotoViewerActivity) getActivity();
		if (activity != null) {
			activity.displayErrorAndFinish();
		}
	}

	private void setCurrentItem(@NonNull final List<Attachment> attachments) {
		for (int i = 0; i < attachments.size(); i++) {
			// If no attachment matches, the pager stays on its first page.
			if (attachments.get(i).objectId.equals(mObjectId)) {
				mViewPager.setCurrentItem(i);
				break;
			}
		}
	}

	private void handleLoadedResponseCode(final int responseCode, final String attachmentName) {
		final Context context = getContext();
		if (context == null) {
			return;
		}

		// 200 does nothing. 403 shows a dialog naming the attachment, and clicking it reaches
		// onClick, which calls finishActivity. 413 shows a long toast and finishes. Any other
		// code, including the adapter's 0 and 1, shows a generic download-failure dialog.
		switch (responseCode) {
			case 200:
				// All good!
				break;
			case 403:
				final String title = context.getString(R.string.str_attachments_permission);
				final String body = String.format(getContext().getString(R.string.str_attachments_permission_body), attachmentName);
				DialogUtil.showAlertDialog(this, DIALOG_ATTACHMENT_DENIED_TAG, title, body, new ParcelUtils.Persistent[0]);
				break;
			case 413:
				ToastUtils.showToast(getContext(), R.string.str_attachment_too_big, Toast.LENGTH_LONG);
				finishActivity();
				break;
			default:
				DialogUtil.showAlertDialog(this, null, R.string.str_attachments_cant_download_attachment);
				break;
		}
	}

	/**
	 * Keeps the launch arguments so the presenter can be created from them when the base fragment
	 * asks for one.
	 */
	public static class PresenterFactory implements IPresenterFactory<PhotoViewerPresenter> {
		private String mStreamId;
		private String mMessageId;
		private String mObjectId;
		private boolean mIsChannelAttachment;

		public PresenterFactory(String streamId, String messageId, String objectId, boolean isChannelAttachment) {
			mStreamId = streamId;
			mMessageId = messageId;
			mObjectId = objectId;
			mIsChannelAttachment = isChannelAttachment;
		}

		@Override
		public PhotoViewerPresenter createPresenter() {
			return new PhotoViewerPresenter(mStreamId, mMessageId, mObjectId, mIsChannelAttachment);
		}
	}
}
