/*
 * Pages through photo attachments, one zoomable image view per page. Each new page shows a
 * spinner, then resolves a Uri for its attachment from the adapter's cache, from the attachment's
 * local file, or by download and decryption. It then loads that Uri, or a placeholder on error.
 * Resolved Uris are cached by object id only while their page exists, and load errors and page
 * removals are reported to the optional listener.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsDownloader;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.AttachmentUtils;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.android.utils.rx.RxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

class PhotoPagerAdapter extends PagerAdapter {

	/**
	 * Carries a numeric code to the error handler: 1 when the attachment has no URL, 0 when the
	 * decrypted data is null or cannot be turned into a Uri, and otherwise the responseCode the
	 * downloader reported.
	 */
	public static class AttachmentException extends RuntimeException {
		private int code;

		public AttachmentException(final int code) {
			super();
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * Receives per-attachment load results, so the host can react to codes and forget them when a
	 * page goes away.
	 */
	public interface IPhotoPagerResponseCodeListener {
		void onResponseCodeReceived(final @NonNull Attachment attachment, final int responseCode);

		void onAttachmentViewRemoved(final @NonNull Attachment attachment);
	}

	/**
	 * Maps object id to resolved Uri; filled on a successful load and emptied in destroyItem.
	 */
	@NonNull
	private final Map<String, Uri> loadedAttachmentUris = new HashMap<>();

	/**
	 * Replaced as a whole by setAttachments, so it is not final.
	 */
	@NonNull
	private List<Attachment> attachments;

	@Nullable
	private final StreamData streamData;

	@Nullable
	private final IPhotoPagerResponseCodeListener listener;

	public PhotoPagerAdapter(@NonNull final List<Attachment> attachments, @Nullable final StreamData streamData, @Nullable final IPhotoPagerResponseCodeListener listener) {
		this.attachments = attachments;
		this.streamData = streamData;
		this.listener = listener;
	}

	@NonNull
	private Observable<Uri> loadAttachment(@NonNull final Context context, @NonNull final Attachment attachment) {
		// Sources are checked in order: cached Uri, then local file Uri, then a download; the
		// first two complete at once without network access.
		final Uri attachmentUri = getAttachmentUri(attachment.objectId);
		if (attachmentUri != null) {
			// we already have preprocessed the attachment
			return Observable.just(attachmentUri);
		}

		final Uri uri = attachment.attachmentFile != null ? attachment.attachmentFile.getUri() : null;
		if (uri != null) {
			// we are preprocessing the attachment from a local file and we
			// already have a reference to the local file
			return Observable.just(uri);
		}

		// let's load the attachment
		final String urlLoad = attachment.getFullUrl();
		if (urlLoad == null) {
			return Observable.error(new AttachmentException(1));
		} else {
			// Wraps the downloader's callback as an Observable: success with data emits the Uri
			// and completes, and every other outcome ends in an AttachmentException.
			return RxUtils.makeObservable(subscriber -> AttachmentsDownloader.instance().downloadAndDecrypt(attachment, urlLoad, streamData, new AttachmentsDownloader.IAttachmentsLoaderListener() {
				@Override
				public void onSuccess(@NonNull final String attachmentName, @NonNull final Attachment attachment, @Nullable final byte[] decryptedData) {
					if (decryptedData == null) {
						subscriber.onError(new AttachmentException(0));
						return;
					}
					// Without stream data, the content key type falls back to CONTENT_KEY.
					final Uri finalUri = AttachmentUtils.attachmentToUri(context, streamData != null ? streamData.getContentKeyType() : ContentKeyType.CONTENT_KEY, attachment, decryptedData);
					if (finalUri == null) {
						subscriber.onError(new AttachmentException(0));
					} else {
						subscriber.onNext(finalUri);
						subscriber.onCompleted();
					}
				}

				@Override
				public void onFailure(@NonNull final String attachmentName, final int responseCode) {
					subscriber.onError(new AttachmentException(responseCode));
				}
			}));
		}
	}

	@Override
	public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
		// The view is removed before the lookup, so a position outside a shrunken list still drops
		// its view; only the cache and listener steps need the attachment.
		container.removeView((View) object);

		final Attachment attachment = getItemAtPosition(position);

		if (attachment == null) {
			return;
		}

		loadedAttachmentUris.remove(attachment.objectId);

		if (listener != null) {
			listener.onAttachmentViewRemoved(attachment);
		}
	}

	@Override
	@NonNull
	public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
		final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final TargetTouchImageView imageViewTouch = new TargetTouchImageView(container.getContext());
		imageViewTouch.setLayoutParams(layoutParams);
		imageViewTouch.setScaleType(ImageView.ScaleType.CENTER);
		// add the spinner while the image is being resized
		imageViewTouch.setImageResource(R.drawable.sym_spinner_animation);
		final Drawable imageViewTouchDrawable = imageViewTouch.getDrawable();
		// The spinner is started only if the resource inflated as an AnimationDrawable.
		if (imageViewTouchDrawable instanceof AnimationDrawable) {
			((AnimationDrawable) imageViewTouchDrawable).start();
		}

		final Attachment attachment = attachments.get(position);
		loadAttachment(container.getContext(), attachment).subscribe(uri -> {
			loadedAttachmentUris.put(attachment.objectId, uri);
			ImageLoader.instance().loadImagePreview(imageViewTouch, uri);
		}, throwable -> {
			if (listener != null) {
				listener.onResponseCodeReceived(attachment, ((AttachmentException) throwable).getCode());
			}
			ImageLoader.instance().loadImagePlaceHolder(imageViewTouch, attachment);
		});

		container.addView(imageViewTouch);
		container.setBackgroundColor(container.getContext().getResources().getColor(R.color.black));
		// Returning the view itself is what lets isViewFromObject compare by identity.
		return imageViewTouch;
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
		return view == object;
	}

	public void setAttachments(@NonNull final List<Attachment> attachments) {
		this.attachments = attachments;
		// notifyDataSetChanged makes the pager read getCount again; because getItemPosition is not
		// overridden, PagerAdapter keeps pages that are already built at their positions.
		notifyDataSetChanged();
	}

	@Nullable
	public Attachment getItemAtPosition(final int position) {
		// Positions past the end give null; for example, position 5 with 5 attachments. A negative
		// position still throws from get.
		return position < attachments.size() ? attachments.get(position) : null;
	}

	@Nullable
	public Uri getAttachmentUri(@NonNull final String objectId) {
		return loadedAttachmentUris.get(objectId);
	}
}
