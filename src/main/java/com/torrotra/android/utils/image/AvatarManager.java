package com.torrotra.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Loads avatars through ImageLoader and keeps an LRU cache of generated room-initials drawables,
 * keyed by initials and cross-pod flag.
 */
public class AvatarManager {
  private static final int MIN_CACHE_SIZE = 1;
  private static final int MAX_CACHE_SIZE = 20 * 1024 * 1024; // 20Mo
  private static final int MAX_INITIALS_COUNT = 2;
  private static final int INITIALS_IMAGE_SIZE_DP = 50;

  /**
   * @deprecated Use the dependencies container instead
   */
  @Deprecated
  @NonNull
  public static AvatarManager getInstance() {
    return ((BaseApp) BaseApp.getContext().getApplicationContext()).getDependenciesContainer().getAvatarManager();
  }

  @NonNull private final LruCache<CacheKey, CacheableDrawable> avatarCache;

  public AvatarManager() {
    // The budget is in bytes and is clamped to 1..20 MiB; e.g. 50 MB free gives 5 MB, while 300 MB
    // free is capped at 20,971,520. The lower bound keeps the LruCache max size above zero.
    int cacheSize = (int) (Runtime.getRuntime().freeMemory() * 0.1); // 10%
    cacheSize = Math.min(cacheSize, MAX_CACHE_SIZE);
    cacheSize = Math.max(cacheSize, MIN_CACHE_SIZE);
    avatarCache = new LruCache<CacheKey, CacheableDrawable>(cacheSize) {
      @Override
      public int sizeOf(@NonNull CacheKey name, @NonNull CacheableDrawable cacheableDrawable) {
        // Entries are weighed by bitmap bytes, so the cache limit is a memory budget, not an entry
        // count.
        return cacheableDrawable.getSizeInBytes();
      }
    };
  }

  public void clear() {
    avatarCache.evictAll();
  }

  /**
   * Shows the profile picture of a conversation thread
   *
   * <p>
   * a conversation thread can be 1 to 1, or a multi party or a room
   * If the conversation thread is a team thread with a title we display the initials of the room name
   * <br/>
   * If the conversation thread is 1 to 1 we display its image, or the avatar of the contact if it has none
   * Otherwise we display a silhouette image while loading or if the image couldn't be loaded
   * <p/>
   *
   * @param image             image that would be set to show the avatar
   * @param contact           contact whose avatar is shown for a 1 to 1 thread without image
   * @param context           context used to draw the room initials
   * @param conversationThread    conversation thread that is being displayed
   */
  public void loadAvatarForConversationThread(@NonNull ImageView image,
                                       @NonNull Contact contact,
                                       @NonNull Context context,
                                       @NonNull ConversationThread conversationThread) {
    String imageUrl150 = null;
    // Only 1:1 IMs (fewer than 3 members) use the thread image; without one, the contact's avatar
    // is shown and the room-name branch is skipped.
    if (conversationThread.type == ConversationThread.ThreadType.ConversationThreadIm && conversationThread.memberCount < 3) {
      // Disabling image loading for multi party conversations
      if (StringUtils.isNotEmpty(conversationThread.getImageUrl150())) {
        imageUrl150 = conversationThread.getImageUrl150();
      } else {
        ImageLoader.instance().loadAvatar(image,
            contact,
            getSilhouette(contact.getCrossPod()),
            AvatarSize.REGULAR);
        return;
      }
    }
    // In every other case imageUrl150 is still null here, so the loader falls back to the
    // silhouette.
    if (conversationThread.type == ConversationThread.ThreadType.ConversationThreadTeam && StringUtils.isNotEmpty(conversationThread.title)) {
      loadAvatarForRoomName(image, context, conversationThread.title, conversationThread.crossPod);
    } else {
      int silhouette = getSilhouette(conversationThread.crossPod);
      ImageLoader.instance().loadAvatarWithUrl(image, imageUrl150, silhouette);
    }
  }

  /**
   * Shows the profile picture of a user
   *
   * @param image  image that would be set to show the avatar
   * @param avatarUrl url of the avatar to load
   * @param crossPod whether the cross-pod silhouette is used
   */
  public void loadAvatarFromUrl(@NonNull ImageView image, @Nullable String avatarUrl, boolean crossPod) {
    ImageLoader.instance().loadAvatarWithUrl(image, avatarUrl, getSilhouette(crossPod));
  }

  /**
   * Shows the profile picture of a contact
   *
   * @param image  image that would be set to show the avatar
   * @param contact    contact that is being displayed
   * @param size       desired avatar size
   */
  public void loadAvatarForContact(@NonNull ImageView image,
                                   @Nullable Contact contact,
                                   @NonNull AvatarSize size) {
    // A null contact gets the regular (non-cross-pod) silhouette.
    ImageLoader.instance().loadAvatar(image, contact, getSilhouette(contact != null && contact.getCrossPod()), size);
  }

  /**
   * Shows the profile picture of a requested connection
   *
   * @param image               image that would be set to show the avatar
   * @param requestedConnection requestedConnection that is being displayed
   */
  public void loadAvatarForConnectionRequest(@NonNull ImageView image, @NonNull RequestedConnection requestedConnection) {
    Contact contact = requestedConnection.getContact();
    // Without a contact nothing is loaded, and the view keeps whatever drawable it had.
    if (contact != null) {
      ImageLoader.instance().loadAvatar(image,
          contact,
          getSilhouette(contact.getCrossPod()),
          AvatarSize.REGULAR);
    }
  }

  public void loadAvatarForRoomName(@NonNull ImageView image, @NonNull Context context, @Nullable String roomName, boolean crossPod) {
    // Set the initials of the room name as drawable
    image.setImageDrawable(getInitialsImage(context, roomName, crossPod));
  }

  /**
   * Cancel avatar disk and memory requests for a view
   * @param image
   *  The view where cancellation must be applied
   */
  public void cancelAvatarRequests(@NonNull ImageView image) {
    ImageLoader.instance().cancelRequests(image);
  }

  /**
   * This method gets the image composed of initials : circular image with white initials of a room name
   * example : hello world will be composed of a circular image and the initials hw in white
   *
   * @param context  Context to be used when creating the image
   * @param roomName room name that is to be displayed
   * @return rounded drawable to use with the image view
   */
  @NonNull
  private Drawable getInitialsImage(@NonNull Context context, @Nullable String roomName, boolean isCrossPod) {
    String initials = Utils.getInitials(roomName, MAX_INITIALS_COUNT);

    // The key uses the initials rather than the full name, so rooms with the same initials and the
    // same cross-pod flag share one cached drawable.
    CacheKey cacheKey = new CacheKey(initials, isCrossPod);
    CacheableDrawable cacheableDrawable = avatarCache.get(cacheKey);
    if (cacheableDrawable != null) {
      // The same drawable instance is returned to every caller with this key.
      return cacheableDrawable.getDrawable();
    }

    // This gives the size in pixels; e.g. 50dp at density 2.0 is 100px, which makes a text size of
    // about 43.5px.
    int avatarSize = (int) ViewUtils.convertDpToPixel(INITIALS_IMAGE_SIZE_DP);

    Bitmap initialsSquareBitmap;
    if (!isCrossPod) {
      int idDrawable = getRoomBackground(initials);
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Canvas needs a mutable bitmap, so the resource is decoded as mutable.
      options.inMutable = true;
      initialsSquareBitmap = BitmapFactory.decodeResource(context.getResources(), idDrawable, options);
    } else {
      initialsSquareBitmap = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(initialsSquareBitmap);

    // Paint instantiation
    Paint p = new Paint();
    p.setAntiAlias(true);
    p.setStyle(Paint.Style.FILL);
    p.setColor(Color.WHITE);

    p.setTextSize((float) avatarSize / 2.3f);
    p.setTextAlign(Paint.Align.LEFT);
    p.setTypeface(Typeface.DEFAULT);

    // To compute the X and Y coordinate, to center it we have to compute the bounds of the text
    Rect bounds = new Rect();
    p.getTextBounds(initials, 0, initials.length(), bounds);

    // Compute X and Y coordinate of each letter to be Centered, linked to the text size
    float xPos = -bounds.left + (avatarSize / 2.0f) - (bounds.width() / 2.0f);
    float yPos = -bounds.top + (avatarSize / 2.0f) - (bounds.height() / 2.0f);

    // The background must be drawn before the text, or it would cover the initials.
    if (isCrossPod) {
      // Cross-Pod : draw a colored background
      drawXPodBackgroundColor(context, canvas);
    }

    canvas.drawText(initials, xPos, yPos, p);

    // Make a round bitmap with the initials on the top
    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), initialsSquareBitmap);
    roundedBitmapDrawable.setCircular(true);

    Bitmap bitmap = roundedBitmapDrawable.getBitmap();
    // The drawable is cached only when it exposes a bitmap, since its byte count is the cache
    // weight.
    if (bitmap != null) {
      avatarCache.put(cacheKey, new CacheableDrawable(roundedBitmapDrawable, bitmap.getByteCount()));
    }
    return roundedBitmapDrawable;
  }

  @DrawableRes
  public static int getRoomBackground(@Nullable String roomName) {
    // A null or empty name falls back to the fourth background.
    if (TextUtils.isEmpty(roomName)) {
      return R.drawable.room_avatar_4;
    }
    String firstLetter = String.valueOf(roomName.charAt(0));
    // Based on First letter, infer background color
    if (firstLetter.compareTo("A") >= 0 && firstLetter.compareTo("I") <= 0) {
      return R.drawable.room_avatar_1;
    } else if (firstLetter.compareTo("J") >= 0 && firstLetter.compareTo("R") <= 0) {
      return R.drawable.room_avatar_2;
    } else if (firstLetter.compareTo("S") >= 0 && firstLetter.compareTo("Z") <= 0) {
      return R.drawable.room_avatar_3;
    } else {
      return R.drawable.room_avatar_4;
    }
  }

  @DrawableRes
  private int getSilhouette(boolean isCrossPod) {
    return isCrossPod ? R.drawable.default_external_im_avatar : R.drawable.default_im_avatar;
  }

  /**
   * Draw the cross-pod background color.
   *
   * @param context used to load a color resource.
   * @param initialsSquareBitmap canvas that is being modified directly in this method.
   */
  private void drawXPodBackgroundColor(@NonNull Context context, @NonNull Canvas initialsSquareBitmap) {
    // SRC mode replaces every pixel with the color instead of blending it.
    initialsSquareBitmap.drawColor(context.getResources().getColor(R.color.avatar_xpod_background), PorterDuff.Mode.SRC);
  }

  public static class CacheKey {
    @NonNull private final String mName;
    private final boolean mIsCrossPod;

    public CacheKey(@NonNull String name, boolean isCrossPod) {
      this.mName = name;
      this.mIsCrossPod = isCrossPod;
    }

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) return true;
      // Comparing exact classes means a subclass key never equals a CacheKey.
      if (o == null || getClass() != o.getClass()) return false;

      CacheKey that = (CacheKey) o;

      if (mIsCrossPod != that.mIsCrossPod) return false;
      return mName.equals(that.mName);
    }

    @Override
    public int hashCode() {
      int result = mName.hashCode();
      // Both fields feed the hash, matching equals.
      result = 31 * result + (mIsCrossPod ? 1 : 0);
      return result;
    }
  }

  public static class CacheableDrawable {
    @NonNull private final Drawable mDrawable;
    private final int mSizeInBytes;

    public CacheableDrawable(@NonNull Drawable drawable, int sizeInBytes) {
      this.mDrawable = drawable;
      this.mSizeInBytes = sizeInBytes;
    }

    @NonNull
    public Drawable getDrawable() {
      return mDrawable;
    }

    public int getSizeInBytes() {
      return mSizeInBytes;
    }
  }

  /**
   * List the size for the contact avatar
   */
  public enum AvatarSize {
    SMALL, REGULAR, LARGE
  }

}
