package com.torrotra.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.ExifContentStreamRequestHandler;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.network.DecryptionInterceptor;
import com.torrotra.android.network.ImageExifInterceptor;
import com.torrotra.android.network.ResponseCodeInterceptor;
import com.torrotra.android.network.UserAgentInterceptor;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.BitmapUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.cache.DiskLruCache;
import com.torrotra.android.utils.cache.OkHttp3DiskLruCache;
import com.torrotra.modules.logging.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class loads images into views or targets given an uri, using Picasso.
 *
 * Response codes of the requests are forwarded to the {@link IResponseCodeListener}
 * registered for the corresponding url.
 */
public class ImageLoader implements ResponseCodeInterceptor.IResponseListener {

    private static final String IMAGE_CACHE_DIRECTORY = "image-loader";

    /**
     * One background thread is shared by every instance and created once. Video thumbnails are
     * therefore built one at a time.
     */
    private static final Handler mBackgroundHandler;

    private static final Handler mMainHandler;

    /**
     * Both instances share the memory cache, the disk cache, the request handler and the response
     * code interceptor. Only the encrypted client adds the decryption interceptor.
     */
    private final Picasso mUnencryptedPicasso;
    private final Picasso mEncryptedPicasso;

    /**
     * Keyed by URL. Each registration replaces the earlier list for that URL, so one listener at
     * most is active per URL.
     */
    private final Map<String, List<IResponseCodeListener>> mResponseCodeListeners =
        Collections.synchronizedMap(new HashMap<>());

    private final Transformation mMaxHeightTransformation;

    private final Transformation mCircleTransformation = new CircleTransform();

    private final DiskLruCache mDiskLruCache;

    private final UserAgentInterceptor mUserAgentInterceptor;

    private final DecryptionInterceptor mDecryptionInterceptor = new DecryptionInterceptor();

    /**
     * Picasso only holds targets weakly, so wrappers stay here until they complete or are
     * cancelled. Otherwise they could be collected mid-load.
     */
    private final List<ImageLoaderWrapperTarget> mTempPicassoTargets = new ArrayList<>();

    static {
        HandlerThread mBackgroundThread = new HandlerThread("imageLoaderDataBackgroundLooper");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public ImageLoader(@NonNull UserAgentInterceptor userAgentInterceptor) {
        mUserAgentInterceptor = userAgentInterceptor;

        // Previews taller than this dimension are center-cropped to it.
        mMaxHeightTransformation = new MaxHeightCenterCropTransformation(
            BaseApp.getContext().getResources().getDimensionPixelSize(R.dimen.preview_max_height));

        // LruCache is the in-memory cache of Picasso.
        LruCache memoryCache = new LruCache(BaseApp.getContext());

        // Disk cache created in cache dir
        mDiskLruCache = new OkHttp3DiskLruCache(getCacheDirectory(BaseApp.getContext()));

        // Expired entries are pruned once, before either downloader can read the cache. A failure
        // is only logged.
        removeExpiredCacheEntries();

        ResponseCodeInterceptor responseCodeInterceptor = new ResponseCodeInterceptor();
        // This instance receives the response codes of both clients, because the same interceptor
        // goes into both.
        responseCodeInterceptor.addListener(this);

        // Interceptor to include the EXIF orientation in the image if necessary
        ImageExifInterceptor imageExifInterceptor = new ImageExifInterceptor();

        // Unencrypted Picasso
        Interceptor[] interceptors = new Interceptor[] {
            mUserAgentInterceptor,
            responseCodeInterceptor,
            imageExifInterceptor,
        };
        Client client = BaseApp.getCoreComponentFactory().createHttpClient(interceptors);

        // Request handler shared by both Picasso instances
        ExifContentStreamRequestHandler requestHandler = new ExifContentStreamRequestHandler(
            BaseApp.getContext());

        // Loads through either instance fail silently to the caller. Errors only reach this log.
        mUnencryptedPicasso = new Picasso.Builder(BaseApp.getContext())
            .memoryCache(memoryCache)
            .downloader(new CacheClientDownloader(client, mDiskLruCache))
            .addRequestHandler(requestHandler)
            .listener((p, uri, exception) -> {
                Log.w(exception, "Error while loading unencrypted picture uri: %s", uri);
            })
            .build();

        // Encrypted Picasso
        interceptors = new Interceptor[] {
            mUserAgentInterceptor,
            responseCodeInterceptor,
            imageExifInterceptor,
            mDecryptionInterceptor,
        };
        client = BaseApp.getCoreComponentFactory().createHttpClient(interceptors);
        // Same interceptors as above, with the decryption interceptor added last.
        mEncryptedPicasso = new Picasso.Builder(BaseApp.getContext())
            .memoryCache(memoryCache)
            .downloader(new CacheClientDownloader(client, mDiskLruCache))
            .addRequestHandler(requestHandler)
            .listener((p, uri, exception) -> {
                Log.w(exception, "Error while loading encrypted picture uri: %s", uri);
            })
            .build();
    }

    /**
     * Statically access the instance of ImageLoader from the dependencies container
     */
    @Deprecated
    @NonNull
    public static ImageLoader instance() {
        // This requires the application context to be a BaseApp. Otherwise the cast throws.
        final BaseApp application = (BaseApp) BaseApp.getContext().getApplicationContext();
        return application.getDependenciesContainer().getImageLoader();
    }

    /**
     * Clears the cache.
     */
    public void clear() {
        try {
            // Errors are logged and swallowed, so callers cannot tell whether the cache was
            // emptied.
            mDiskLruCache.clear();
        } catch (IOException e) {
            Log.e(e, "Error while clearing cache");
        }
    }

    /**
     * Removes all the expired images from the cache.
     */
    private void removeExpiredCacheEntries() {
        try {
            mDiskLruCache.removeExpired();
        } catch (IOException e) {
            Log.e(e, "Error while removing expired cache entries");
        }
    }

    /**
     * Shows the avatar of a contact in the size asked for, as a circle, with the silhouette while
     * it loads, when it fails and when the contact has no avatar.
     */
    public void loadAvatar(@NonNull ImageView imageView, @Nullable Contact contact, int silhouette,
                           @NonNull AvatarManager.AvatarSize size) {
        String url = null;
        if (contact != null) {
            switch (size) {
                case SMALL:
                    url = firstNonEmpty(contact.getImageUrl50(), contact.getImageUrl150(), contact.getImageUrl());
                    break;
                case LARGE:
                    url = firstNonEmpty(contact.getImageUrl500(), contact.getImageUrl(), contact.getImageUrl150());
                    break;
                default:
                    url = firstNonEmpty(contact.getImageUrl150(), contact.getImageUrl500(), contact.getImageUrl());
                    break;
            }
        }
        loadAvatarWithUrl(imageView, url, silhouette);
    }

    /**
     * Shows the avatar at the URL as a circle, with the silhouette while it loads, when it fails
     * and when there is no URL.
     */
    public void loadAvatarWithUrl(@NonNull ImageView imageView, @Nullable String url, int silhouette) {
        if (StringUtils.isEmpty(url)) {
            mUnencryptedPicasso.cancelRequest(imageView);
            imageView.setImageResource(silhouette);
            return;
        }
        mUnencryptedPicasso.load(url)
            .placeholder(silhouette)
            .error(silhouette)
            .transform(mCircleTransformation)
            .into(imageView);
    }

    @Nullable
    private static String firstNonEmpty(@Nullable String... values) {
        for (String value : values) {
            if (StringUtils.isNotEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Set an image to an ImageView with a resizing.
     *
     * @param imageView      The image to load the picture into
     * @param src            The remote resource to load the image from
     * @param streamId       Payload given to the decryption interceptor for this url
     * @param streamData     Stream data given to the decryption interceptor for this url
     * @param dimensionLimit The target width, the height keeps the aspect ratio; no resizing if not positive
     * @param listener       The listener which handle responseCode
     */
    public void loadImagePreview(@NonNull final ImageView imageView, @NonNull final String src,
                                 @NonNull final String streamId,
                                 @NonNull final StreamData streamData,
                                 int dimensionLimit,
                                 @Nullable final IResponseCodeListener listener) {
        // Add listener
        if (listener != null) {
            // A put, not an append: this replaces any listener already registered for the same
            // src.
            final List<IResponseCodeListener> responseCodeListeners = ImmutableList.of(listener);
            mResponseCodeListeners.put(src, responseCodeListeners);
        }

        // Configure specific interceptors for this request
        mDecryptionInterceptor.putPayloadForURL(streamData, src);
        // Both payloads must be registered before the load starts, so the interceptor finds them
        // when the request runs.
        mDecryptionInterceptor.putPayloadForURL(streamId, src);

        // Load content
        final RequestCreator requestCreator = mEncryptedPicasso.load(src)
            .placeholder(R.drawable.sym_spinner_animation)
            .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);

        if (dimensionLimit > 0) {
            // A height of 0 lets Picasso keep the aspect ratio. For example, 400 gives width 400
            // with a proportional height.
            requestCreator.resize(dimensionLimit, 0);
        }

        // The listener is dropped on both outcomes, so the map keeps no entry for finished loads.
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                removeListenersForUrl(src);
            }

            @Override
            public void onError() {
                removeListenersForUrl(src);
            }
        });
    }

    /**
     * This method is mostly available for the case we want to resize an preview image but we can not load on a standard imageView.
     *
     * @param imageViewTarget A custom target implementing the Target class from Picasso
     * @param src             The remote resource to load the image from
     * @param streamId        Payload given to the decryption interceptor for this url
     * @param streamData      Stream data given to the decryption interceptor for this url
     * @param dimensionLimit  The target width, the height keeps the aspect ratio; no resizing if not positive
     * @param listener        The listener which handle responseCode
     */
    public void loadImagePreview(@NonNull final Target imageViewTarget, @NonNull final String src, @NonNull final String streamId,
                                 @NonNull final StreamData streamData,
                                 int dimensionLimit, @Nullable Transformation transformation,
                                 @Nullable final IResponseCodeListener listener) {
        // Add listener
        if (listener != null) {
            final List<IResponseCodeListener> responseCodeListeners = ImmutableList.of(listener);
            mResponseCodeListeners.put(src, responseCodeListeners);
        }

        // Configure specific interceptors for this request
        mDecryptionInterceptor.putPayloadForURL(streamData, src);
        mDecryptionInterceptor.putPayloadForURL(streamId, src);

        // Load content
        final ImageLoaderWrapperTarget wrapperTarget = new ImageLoaderWrapperTarget(imageViewTarget, src);
        // Registered before the load starts, so the wrapper is strongly held for the whole
        // request.
        mTempPicassoTargets.add(wrapperTarget);
        final RequestCreator requestCreator = mEncryptedPicasso.load(src)
            .placeholder(R.drawable.sym_spinner_animation)
            .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);

        if (dimensionLimit > 0) {
            requestCreator.resize(dimensionLimit, 0);
        }

        // The max-height crop runs before the caller's transformation, so that transformation sees
        // an already cropped bitmap.
        requestCreator.transform(mMaxHeightTransformation);

        if (transformation != null) {
            requestCreator.transform(transformation);
        }

        requestCreator.into(wrapperTarget);
    }

    /**
     * Creates a thumbnail for a video.
     *
     * @param target The target in which the thumbnail must be set
     * @param uri    The uri to the video
     * @param type   The thumbnail type (kind)
     */
    public void loadVideoThumbnail(@NonNull Context context, @NonNull Target target, @NonNull Uri uri,
                                   final int type, @Nullable Transformation transformation) {
        // Decoding and transforms run on the background thread. Results are always delivered on
        // the main thread.
        mBackgroundHandler.post(() -> {
            Bitmap newBitmap = BitmapUtils.createVideoThumbnail(context, uri, type);
            if (newBitmap != null) {
                // The transform may recycle its input, so only the bitmap it returns is used
                // afterwards.
                newBitmap = mMaxHeightTransformation.transform(newBitmap);
                if (transformation != null) {
                    newBitmap = transformation.transform(newBitmap);
                }
            }
            final Bitmap bitmap = newBitmap;
            mMainHandler.post(() -> {
                if (bitmap != null) {
                    target.onBitmapLoaded(bitmap, null /* from */);
                } else {
                    target.onBitmapFailed(null /* errorDrawable */);
                }
            });
        });
    }

    /**
     * Creates a thumbnail for a video.
     *
     * @param imageView The view in which the thumbnail must be set
     * @param uri       The uri to the video
     * @param type      The thumbnail type (kind)
     */
    public void loadVideoThumbnail(@NonNull Context context, @NonNull ImageView imageView, @NonNull Uri uri,
                                   final int type, @Nullable String nameForFallback) {
        mBackgroundHandler.post(() -> {
            Bitmap newBitmap = BitmapUtils.createVideoThumbnail(context, uri, type);
            if (newBitmap != null) {
                newBitmap = mMaxHeightTransformation.transform(newBitmap);
            }
            final Bitmap bitmap = newBitmap;
            mMainHandler.post(() -> {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    // With no thumbnail, an icon chosen from the file name is shown instead.
                    imageView.setImageResource(Utils.getFileIconResId(nameForFallback));
                }
            });
        });
    }

    @Override
    public void onResponseCodeReceived(@NonNull String src, @NonNull Response response, int responseCode) {
        // Handle the response code of the corresponding call
        final List<IResponseCodeListener> responseCodeListeners = mResponseCodeListeners.get(src);
        if (responseCodeListeners != null) {
            for (final IResponseCodeListener listener : responseCodeListeners) {
                listener.onResponseCodeReceived(src, responseCode);
            }
        }
    }

    /**
     * Load the preview of the image in a target.
     *
     * @param imageViewTarget A custom target implementing the Target class from Picasso
     * @param uri             The uri of the image
     */
    public void loadImagePreview(@NonNull Target imageViewTarget, @NonNull Uri uri) {
        // No resize and no max-height crop here. The image is loaded at its own size.
        mEncryptedPicasso.load(uri)
            .placeholder(R.drawable.sym_spinner_animation)
            .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
            .into(imageViewTarget);
    }

    /**
     * Load the preview of the image in an ImageView by resizing it.
     *
     * @param imageView      The ImageView in which the image has to be displayed
     * @param uri            The uri of the image
     * @param dimensionLimit The target width, the height keeps the aspect ratio; no resizing if not positive
     */
    public void loadImagePreview(@NonNull ImageView imageView, @NonNull Uri uri, int dimensionLimit) {
        final RequestCreator requestCreator = mEncryptedPicasso.load(uri)
            .placeholder(R.drawable.sym_spinner_animation)
            .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);

        if (dimensionLimit > 0) {
            requestCreator.resize(dimensionLimit, 0);
        }

        requestCreator.transform(mMaxHeightTransformation);
        requestCreator.into(imageView);
    }

    /**
     * Load the preview of the image in a target by resizing it.
     *
     * @param imageViewTarget The target in which the image has to be displayed
     * @param uri             The uri of the image
     * @param dimensionLimit  The target width, the height keeps the aspect ratio; no resizing if not positive
     */
    public void loadImagePreview(@NonNull Target imageViewTarget, @NonNull Uri uri,
                                 int dimensionLimit, @Nullable Transformation transformation) {
        final RequestCreator requestCreator = mEncryptedPicasso.load(uri)
            .placeholder(R.drawable.sym_spinner_animation)
            .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);

        if (dimensionLimit > 0) {
            requestCreator.resize(dimensionLimit, 0);
        }

        requestCreator.transform(mMaxHeightTransformation);

        if (transformation != null) {
            requestCreator.transform(transformation);
        }

        requestCreator.into(imageViewTarget);
    }

    /**
     * Load the file icon of the attachment as a placeholder
     */
    public void loadImagePlaceHolder(@NonNull ImageView imageView, @NonNull Attachment attachment) {
        // Posted to the view's queue, so it runs on the UI thread.
        imageView.post(() -> imageView.setImageResource(Utils.getFileIconResId(attachment.name)));
    }

    /**
     * Cancel all the requests for the target.
     * Do this when there is a request in progress and for some reason the View should not exist anymore.
     *
     * @param target The target to remove the request from
     */
    synchronized public void cancelRequests(@NonNull Target target) {

        // The target may have been passed directly to either instance, so both are cancelled.
        mUnencryptedPicasso.cancelRequest(target);
        mEncryptedPicasso.cancelRequest(target);

        final Iterator<ImageLoaderWrapperTarget> tempPicassoTargetsIt = mTempPicassoTargets.iterator();
        while (tempPicassoTargetsIt.hasNext()) {
            final ImageLoaderWrapperTarget wrapper = tempPicassoTargetsIt.next();
            // Matched by identity. Every wrapper around the same target is cancelled and removed
            // through the iterator.
            if (wrapper.mWrappedTarget == target) {
                mUnencryptedPicasso.cancelRequest(wrapper);
                mEncryptedPicasso.cancelRequest(wrapper);
                // Listeners are removed here because a cancelled wrapper gets no callback to
                // remove them itself.
                removeListenersForUrl(wrapper.mUrl);
                tempPicassoTargetsIt.remove();
            }
        }
    }

    /**
     * Cancel all the requests for the ImageView.
     * Do this when there is a request in progress and for some reason the View should not exist anymore.
     *
     * Note: this method doesn't remove listeners associated with the URL.
     *
     * @param imageView The ImageView to remove the request from
     */
    public void cancelRequests(@NonNull ImageView imageView) {
        // Listeners for the URL stay registered until removeListenersForUrl is called.
        mUnencryptedPicasso.cancelRequest(imageView);
        mEncryptedPicasso.cancelRequest(imageView);
    }

    /**
     * Remove listeners associated to URL.
     *
     * @param url The URL to remove the listeners for
     */
    public void removeListenersForUrl(@NonNull String url) {
        mResponseCodeListeners.remove(url);
    }

    @NonNull
    private static File getCacheDirectory(@NonNull Context context) {
        // A subdirectory of the app cache directory, whose contents the system may delete when
        // storage is low.
        return new File(context.getCacheDir(), IMAGE_CACHE_DIRECTORY);
    }

    /**
     * Listener interface
     */
    public interface IResponseCodeListener {
        /**
         * Handle the response code for a given url.
         */
        void onResponseCodeReceived(String url, int responseCode);
    }

    /**
     * Forwards every callback to the wrapped target. On completion it also drops the URL's
     * listeners and its own strong reference.
     */
    public class ImageLoaderWrapperTarget implements Target {
        @NonNull
        private final Target mWrappedTarget;

        @NonNull
        private final String mUrl;

        public ImageLoaderWrapperTarget(@NonNull Target target, @NonNull String url) {
            this.mWrappedTarget = target;
            this.mUrl = url;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Listeners are dropped before forwarding, and the wrapper is released only after the
            // wrapped target has run.
            ImageLoader.this.mResponseCodeListeners.remove(mUrl);
            mWrappedTarget.onBitmapLoaded(bitmap, from);
            ImageLoader.this.mTempPicassoTargets.remove(this);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            ImageLoader.this.mResponseCodeListeners.remove(mUrl);
            mWrappedTarget.onBitmapFailed(errorDrawable);
            ImageLoader.this.mTempPicassoTargets.remove(this);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // No cleanup, since the load is still in progress.
            mWrappedTarget.onPrepareLoad(placeHolderDrawable);
        }
    }
}
