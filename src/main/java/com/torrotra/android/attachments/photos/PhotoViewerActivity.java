/*
 * Opens a photo viewer for one attachment. createIntent copies the attachment's stream, message
 * and object ids and a channel flag into extras. onInitializedCreate passes them into a
 * PhotoViewerFragment that it adds on first creation. The fragment calls displayErrorAndFinish
 * when it cannot start.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.ToastUtils;

public class PhotoViewerActivity extends BaseActivity {

	/**
	 * Extra keys, which createIntent and onInitializedCreate must agree on; the stream id is
	 * stored under THREAD_ID.
	 */
	private static final String THREAD_ID = "thread_id";
	private static final String MESSAGE_ID = "message_id";
	private static final String OBJECT_ID = "object_id";
	private static final String IS_CHANNEL_MESSAGE = "is_channel_message";

	/**
	 * Defaults to a non-channel message.
	 */
	public static Intent createIntent(final Context context,
									  final Attachment attachment) {
		return createIntent(context, attachment, false);
	}

	public static Intent createIntent(final Context context,
									  final Attachment attachment,
									  final boolean isChannelMessage) {
		final Intent intent = new Intent(context, PhotoViewerActivity.class);
		intent.putExtra(THREAD_ID, attachment.streamId);
		intent.putExtra(MESSAGE_ID, attachment.messageId);
		intent.putExtra(OBJECT_ID, attachment.objectId);
		intent.putExtra(IS_CHANNEL_MESSAGE, isChannelMessage);
		return intent;
	}

	@Override
	public void onInitializedCreate(final Bundle savedInstanceState) {
		super.onInitializedCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_viewer);
		setupToolbarWithClose("");

		// On recreation the fragment manager restores the fragment into the layout set above, and
		// nothing below runs, so no second fragment transaction is committed.
		if (savedInstanceState != null) {
			return;
		}

		// An intent without the channel flag reads as false, and missing string extras arrive as
		// null.
		final PhotoViewerFragment photoViewerFragment = PhotoViewerFragment.createFragment(getIntent().getStringExtra(THREAD_ID),
				getIntent().getStringExtra(MESSAGE_ID),
				getIntent().getStringExtra(OBJECT_ID),
				getIntent().getBooleanExtra(IS_CHANNEL_MESSAGE, false));

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction photoViewerFragmentTransaction = fragmentManager.beginTransaction();

		// Goes into photo_viewer_fragment from activity_photo_viewer, so the layout has to be set
		// first.
		photoViewerFragmentTransaction.replace(R.id.photo_viewer_fragment, photoViewerFragment);
		photoViewerFragmentTransaction.commit();
	}

	/**
	 * Public so the hosted fragment can end the screen with a generic error toast.
	 */
	public void displayErrorAndFinish() {
		ToastUtils.showDefaultToast(this, R.string.str_generic_error);
		finish();
	}

	@Override
	public final boolean shouldAlwaysBlockScreenshots() {
		return false;
	}
}
