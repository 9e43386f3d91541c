/*
 * A zoomable image view that Picasso can load into directly, because it also acts as a Picasso
 * Target. A loaded bitmap is fitted to the centre of the view. Placeholder and error drawables are
 * shown centred at their own size.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class TargetTouchImageView extends TouchImageView implements Target {

  public TargetTouchImageView(@NonNull Context context) {
    super(context);
  }

  @Override
  public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull Picasso.LoadedFrom from) {
    // The scale type is switched before the image is set, so the bitmap is laid out with
    // FIT_CENTER and not the CENTER left by onPrepareLoad.
    setScaleType(ScaleType.FIT_CENTER);
    setImageBitmap(bitmap);
  }

  @Override
  public void onBitmapFailed(@Nullable Drawable errorDrawable) {
    setScaleType(ScaleType.CENTER);
    setImageDrawable(errorDrawable);
  }

  @Override
  public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {
    setScaleType(ScaleType.CENTER);
    setImageDrawable(placeHolderDrawable);
  }
}
