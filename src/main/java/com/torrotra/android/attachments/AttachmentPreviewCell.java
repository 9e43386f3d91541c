/*
 * Renders one attachment of a conversation message as an image or video thumbnail, a generic file
 * icon card, or a restricted-access placeholder. A caller binds data through prepareForAttachment.
 * It resets the cell, stores the attachment, message, stream and corner flags, and then either
 * shows the icon card or records whether the preview comes from a local file or a URL. Loading
 * needs the view's width, so it starts at once if the cell is already laid out and otherwise from
 * onPreDraw. The cell is itself the Picasso Target: the bitmap callbacks either replace the
 * spinner with the image or fall back to the restricted or icon state, using a flag set by the URL
 * request's response callback.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.torrotra.android.R;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.RoundedCornersTransformation;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.android.views.KeepRatioImageView;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.modules.layout.inflater.LayoutInflater;

import java.net.HttpURLConnection;

import rx.subscriptions.CompositeSubscription;

/**
 * This component is responsible for loading attachment file preview in conversation message.
 * It knows how to load preview from Url, File and setup right view setting for different situation.
 * 'Permission Denied' case is taken care of separately.
 */
public class AttachmentPreviewCell extends LinearLayout
    implements Target, ViewTreeObserver.OnPreDrawListener {

  private KeepRatioImageView mImageView;
  private ViewGroup mFileIconLayout;
  private ImageView mFileIconImageView;
  private TextView mFileNameTextView;
  private TextView mFileSizeTextView;
  private TextView mTextView;
  private ImageView mPlayButton;
  private View mPreviewLayout;
  private View mPreviewOverlay;

  private Attachment mAttachment;
  /**
   * At most one of these two flags is set per bind; resetViewsConfig clears both. They tell
   * loadScaledPreview which loader to rerun once a width is known.
   */
  private boolean mIsPreviewFromUrl = false;
  private boolean mIsPreviewFromFile = false;
  /**
   * The corner flags choose the rounding transformation for loaded bitmaps and the overlay and
   * icon-card backgrounds, so all of them share the same corner shape.
   */
  private boolean mRoundTopCorner = false;
  private boolean mRoundBottomCorner = false;
  private Message mMessage;
  private StreamData mStream;

  // Flag to keep track of whether the preview request was rejected as forbidden
  private boolean mGotPermissionDeniedResponse = false;

  @Nullable
  private OnMessageClickListener mClickListener;

  /**
   * Holds the click listener created on attach, so detaching can clear it.
   */
  private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

  public AttachmentPreviewCell(@NonNull Context context) {
    super(context);
    initiateViews();
  }

  /**
   * Inflates the shared layout into this vertical LinearLayout and caches its child views. The
   * pre-draw listener registered here starts a deferred load once the cell has a width. In the
   * layout editor no attachment is bound, so a sample icon card is shown instead.
   */
  private void initiateViews() {
    setOrientation(VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.attachment_preview, this);
    mPreviewLayout = findViewById(R.id.attachment_preview_frame);
    mPlayButton = (ImageView) findViewById(R.id.play_btn);
    mTextView = (TextView) findViewById(R.id.attachment_no_permissions_view);
    mImageView = (KeepRatioImageView) findViewById(R.id.preview_image);
    mFileIconLayout = (ViewGroup) findViewById(R.id.attachment_file_icon_layout);
    mFileIconImageView = (ImageView) findViewById(R.id.attachment_file_image);
    mFileNameTextView = (TextView) findViewById(R.id.attachment_file_name);
    mFileSizeTextView = (TextView) findViewById(R.id.attachment_file_size);
    mPreviewOverlay = findViewById(R.id.attachment_preview_overlay);

    getViewTreeObserver().addOnPreDrawListener(this);

    if (isInEditMode()) {
      showDefaultFileIconPreview(true, R.drawable.ic_file_jpg_black, "Attachment Name", 1024L);
    }
  }

  /**
   * Binds one attachment and may be called again on a reused cell; resetViewsConfig first cancels
   * the previous requests and returns every view to the loading state. Non-media attachments, and
   * media with neither a local file nor a preview URL, go straight to the icon card. Otherwise the
   * local file takes priority: media with both a file and a preview URL loads from the file.
   */
  public void prepareForAttachment(@NonNull Attachment attachment,
      @NonNull Message message,
      @NonNull StreamData stream,
      @Nullable OnMessageClickListener clickListener,
      boolean roundTopCorner,
      boolean roundBottomCorner) {
    resetViewsConfig();

    mAttachment = attachment;
    mMessage = message;
    mStream = stream;
    mClickListener = clickListener;
    mRoundTopCorner = roundTopCorner;
    mRoundBottomCorner = roundBottomCorner;
    // Set after the corner flags above, so the overlay's shape follows this bind, not the last.
    mPreviewOverlay.setBackgroundResource(getBackgroundResourceForOverlay());

    float aspectRatio = mAttachment.getPreviewAspectRatio();
    if (aspectRatio > 0) {
      mImageView.setDesiredAspectRatio(aspectRatio);
    } else {
      mImageView.setDesiredAspectRatio(-1.0);
    }
    mImageView.setContentDescription(mAttachment.name);

    // check if we can do a preview
    boolean isMedia = mAttachment.isMedia();
    boolean hasFile = mAttachment.hasFile();
    boolean hasPreviewUrl = mAttachment.hasPreviewUrl();

    if (!isMedia || (!hasFile && !hasPreviewUrl)) {
      // Show default icon!
      showDefaultFileIconPreview();
      return;
    }
    // a preview can be done
    if (hasFile) {
      mIsPreviewFromFile = true;
      // The width is the target size for the load. A cell that is not yet laid out reports 0, and
      // the load is left to onPreDraw.
      if (getWidth() > 0) {
        loadPreviewFromAttachmentFile();
      }
    } else {
      mIsPreviewFromUrl = true;
      if (getWidth() > 0) {
        loadPreviewFromAttachmentUrl();
      }
    }
  }

  private void resetViewsConfig() {
    // Asks the loader to cancel pending requests for this cell as Target, so that a late result
    // for the previous attachment is not shown for the new one.
    ImageLoader.instance().cancelRequests(this);

    // Listeners were registered against the previous attachment's URL, so this lookup must use the
    // old mAttachment before it is replaced.
    if (mAttachment != null) {
      String smallestUrl = mAttachment.getSmallestUrl(AttachmentSize.LARGE);
      if (smallestUrl != null) {
        ImageLoader.instance().removeListenersForUrl(smallestUrl);
      }
    }

    // Clears the previous bind's state: the forbidden flag, the source flags, the tinted
    // background left by the icon or restricted state, and each sub-view's visibility.
    mGotPermissionDeniedResponse = false;
    mIsPreviewFromUrl = false;
    mIsPreviewFromFile = false;

    setBackground(null);
    setBackgroundTintList(null);
    mPlayButton.setVisibility(GONE);
    mPreviewLayout.setVisibility(VISIBLE);
    mPreviewOverlay.setVisibility(VISIBLE);
    mFileIconLayout.setVisibility(GONE);
    mTextView.setVisibility(GONE);
    // Undo the restricted preview's top margin and centre gravity; -1 is the LinearLayout default.
    LayoutParams layoutParams = (LayoutParams) mPreviewLayout.getLayoutParams();
    layoutParams.topMargin = 0;
    layoutParams.gravity = -1;
    mPreviewLayout.setLayoutParams(layoutParams);

    resetImageViewConfig();
  }

  /**
   * Shows the animated spinner, centred and unscaled, until a loaded bitmap replaces it. The
   * animation has to be started explicitly.
   */
  private void resetImageViewConfig() {
    mImageView.setImageResource(R.drawable.sym_spinner_animation);
    mImageView.setScaleType(ImageView.ScaleType.CENTER);
    if (mImageView.getDrawable() instanceof AnimationDrawable) {
      ((AnimationDrawable) mImageView.getDrawable()).start();
    }
    mImageView.setShouldKeepAspectRatio(true);
    mImageView.setContentDescription(null);
  }

  /**
   * Loads from the local file URI at the cell's width, with the corner transformation. Images and
   * videos use separate loader calls, and only videos show the play button. It returns early when
   * there is no file or the attachment is not media, which leaves the spinner showing.
   */
  private void loadPreviewFromAttachmentFile() {
    AttachmentFile attachmentFile = mAttachment.attachmentFile;
    if (attachmentFile == null || !mAttachment.isMedia()) {
      return;
    }

    if (mAttachment.isImage()) {
      ImageLoader.instance()
          .loadImagePreview(this, attachmentFile.getUri(), getWidth(),
              getTransformationForImage());
    } else if (mAttachment.isVideo()) {
      ImageLoader.instance()
          .loadVideoThumbnail(getContext(), this, attachmentFile.getUri(), getWidth(),
              getTransformationForImage());

      mPlayButton.setVisibility(VISIBLE);
    }
  }

  /**
   * Loads the URL that getSmallestUrl returns for AttachmentSize.LARGE, passing the encrypted file
   * key and stream to the loader. The response callback only records a 403. The visible switch to
   * the restricted view happens later in onBitmapFailed, which reads that flag.
   */
  private void loadPreviewFromAttachmentUrl() {
    String url = mAttachment.getSmallestUrl(AttachmentSize.LARGE);
    if (url == null || !mAttachment.isMedia()) {
      return;
    }
    ImageLoader.instance().loadImagePreview(this, url, mAttachment.encryptedFileKey, mStream,
        getWidth(), getTransformationForImage(),
        (downloadUrl, httpCode) -> {
          if (httpCode == HttpURLConnection.HTTP_FORBIDDEN) {
            mGotPermissionDeniedResponse = true;
          }
        });

    // This path serves both images and videos, so the play button is shown or hidden explicitly.
    ViewUtils.setVisibility(mPlayButton, mAttachment.isVideo());
  }

  /**
   * Restricted state: a tinted restricted-image icon centred 30dp below the top, no overlay, and
   * the message text shown. The background takes the row colour at alpha 128 of 255, about half
   * opacity. SRC_IN limits the colour to the background drawable's shape.
   */
  private void showPermissionDeniedPreview() {
    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_image_restricted);
    ColorsUtil.setTint(drawable, R.color.blocked_attachment_tint);

    LayoutParams layoutParams = (LayoutParams) mPreviewLayout.getLayoutParams();
    // Converts 30dp to pixels for the device density; intValue truncates the result.
    Float apxHeight = ViewUtils.convertDpToPixel(30);
    layoutParams.topMargin = apxHeight.intValue();
    layoutParams.gravity = Gravity.CENTER;

    mPreviewOverlay.setVisibility(GONE);
    mImageView.setShouldKeepAspectRatio(false);
    mImageView.setImageDrawable(drawable);

    setBackgroundResource(getBackgroundResourceForOverlay());
    @ColorInt int textColor =
        ContextCompat.getColor(
            getContext(),
            mMessage.isOwner() ? R.color.row_owner_color : R.color.row_not_owner_color);
    // overlay transparency
    textColor = ColorUtils.setAlphaComponent(textColor, 128);
    setBackgroundTintList(ColorStateList.valueOf(textColor));
    setBackgroundTintMode(PorterDuff.Mode.SRC_IN);

    // Tapping a restricted preview does nothing until onAttachedToWindow installs a listener
    // again.
    setOnClickListener(null);

    // The params object was edited above; setting it back here requests a new layout with the
    // changed margin and gravity.
    mPreviewLayout.setLayoutParams(layoutParams);
    mTextView.setVisibility(VISIBLE);
  }

  /**
   * Fills the icon card from the bound attachment, with the icon chosen from the file name plus
   * the name and size.
   */
  private void showDefaultFileIconPreview() {
    showDefaultFileIconPreview(mMessage.isOwner(),
        Utils.getFileIconResId(mAttachment.name), mAttachment.name, mAttachment.size);
  }

  /**
   * Hides the image frame and play button and shows the icon card. Unlike the restricted state, it
   * tints with the full-opacity row colour in SRC_ATOP mode. Android's Formatter turns the byte
   * count into a readable size string.
   */
  private void showDefaultFileIconPreview(boolean isOwner, @DrawableRes int iconId,
      String fileName, long fileSize) {
    mPreviewLayout.setVisibility(GONE);

    mPlayButton.setVisibility(GONE);
    mFileIconLayout.setVisibility(VISIBLE);

    setBackgroundResource(getBackgroundResourceForIconPreview());

    @ColorInt int textColor =
        ContextCompat.getColor(
            getContext(), isOwner ? R.color.row_owner_color : R.color.row_not_owner_color);
    setBackgroundTintList(ColorStateList.valueOf(textColor));
    setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);

    mFileIconImageView.setImageResource(iconId);
    mFileNameTextView.setText(fileName);
    mFileSizeTextView.setText(Formatter.formatFileSize(getContext(), fileSize));
  }

  /**
   * Maps the corner flags to a rounding transformation: both flags give ALL, top only gives TOP,
   * and bottom only gives BOTTOM. Neither flag gives null, which leaves the corners square. The
   * radius comes from the preview_corner_radius dimension.
   */
  @Nullable
  private Transformation getTransformationForImage() {
    if (mRoundTopCorner) {
      return new RoundedCornersTransformation(
          getContext().getResources().getDimensionPixelSize(R.dimen.preview_corner_radius),
          mRoundBottomCorner
              ? RoundedCornersTransformation.CornerType.ALL
              : RoundedCornersTransformation.CornerType.TOP);
    } else if (mRoundBottomCorner) {
      return new RoundedCornersTransformation(
          getContext().getResources().getDimensionPixelSize(R.dimen.preview_corner_radius),
          RoundedCornersTransformation.CornerType.BOTTOM);
    }
    return null;
  }

  /**
   * Uses the same four-way choice as the transformation, applied to the icon card's background
   * drawable.
   */
  @DrawableRes
  private int getBackgroundResourceForIconPreview() {
    if (mRoundTopCorner) {
      return mRoundBottomCorner
          ? R.drawable.rsc_attachment_preview_bg_round
          : R.drawable.rsc_attachment_preview_bg_round_top;
    } else if (mRoundBottomCorner) {
      return R.drawable.rsc_attachment_preview_bg_round_bottom;
    }
    return R.drawable.rsc_attachment_preview_bg_sharp;
  }

  /**
   * Uses the same four-way choice for the overlay drawn over the preview, which is also the
   * restricted state's background.
   */
  @DrawableRes
  private int getBackgroundResourceForOverlay() {
    if (mRoundTopCorner) {
      return mRoundBottomCorner
          ? R.drawable.rsc_attachment_overlay_bg_round
          : R.drawable.rsc_attachment_overlay_bg_round_top;
    } else if (mRoundBottomCorner) {
      return R.drawable.rsc_attachment_overlay_bg_round_bottom;
    }
    return R.drawable.rsc_attachment_overlay_bg_sharp;
  }

  /**
   * Reruns whichever load prepareForAttachment chose. When neither flag is set, as in the icon
   * card, it does nothing.
   */
  private void loadScaledPreview() {
    if (mIsPreviewFromUrl) {
      loadPreviewFromAttachmentUrl();
    } else if (mIsPreviewFromFile) {
      loadPreviewFromAttachmentFile();
    }
  }

  @Override
  public boolean onPreDraw() {
    ViewTreeObserver observer = getViewTreeObserver();
    if (observer.isAlive() && getWidth() > 0) {
      observer.removeOnPreDrawListener(this);
      loadScaledPreview();
    }
    return true;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    // Stores the bitmap's dimensions on the attachment when either thumbnail dimension is still
    // zero; known values are left unchanged.
    if (mAttachment.thumbnailHeight == 0 || mAttachment.thumbnailWidth == 0) {
      mAttachment.thumbnailHeight = bitmap.getHeight();
      mAttachment.thumbnailWidth = bitmap.getWidth();
    }

    mImageView.setBackground(null);
    // CENTER_CROP replaces the spinner's CENTER, so the bitmap fills the frame that keeps the
    // aspect ratio.
    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    mImageView.setImageBitmap(bitmap);
  }

  @Override
  public void onBitmapFailed(Drawable drawable) {
    // Picasso passes an error drawable if the request set one. Without one, a 403 recorded by the
    // URL callback leads to the restricted state, and any other failure leads to the icon card.
    if (drawable != null) {
      mImageView.setImageDrawable(drawable);
    } else if (mGotPermissionDeniedResponse) {
      showPermissionDeniedPreview();
    } else {
      showDefaultFileIconPreview();
    }
  }

  @Override
  public void onPrepareLoad(Drawable drawable) {
    // Shows the loader's placeholder centred and starts it if it is animated. A null placeholder
    // leaves the spinner from the reset in place.
    if (drawable != null) {
      mImageView.setScaleType(ImageView.ScaleType.CENTER);
      mImageView.setImageDrawable(drawable);
      if (drawable instanceof AnimationDrawable) {
        ((AnimationDrawable) drawable).start();
      }
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (isInEditMode()) {
      return;
    }

    // The listener is installed on each attach and forwards the bound attachment to the message
    // click listener, if one is set. It is also added to the subscription so detaching can clear
    // it.
    SingleClickListener clickListener =
        new SingleClickListener() {
          @Override
          public void onClicked(@NonNull View v) {
            if (mClickListener != null) {
              mClickListener.onAttachmentClick(mAttachment);
            }
          }
        };
    setOnClickListener(clickListener);
    mCompositeSubscription.add(clickListener);
  }

  @Override
  public void onDetachedFromWindow() {
    // Drops the listener and clears the subscription before the superclass handles the detach.
    setOnClickListener(null);
    mCompositeSubscription.clear();
    super.onDetachedFromWindow();
  }
}
