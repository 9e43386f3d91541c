/*
 * Loads images from content-scheme URIs for Picasso and reports their EXIF rotation so they can be
 * shown upright. load calls getInputStream for the image data, then getFileExifRotation calls it
 * again, so the content is read into memory twice. Only the orientation tag is used, mapped to 0,
 * 90, 180 or 270 degrees.
 */
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.torrotra.android.utils.IOUtils;
import com.torrotra.modules.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ExifContentStreamRequestHandler extends RequestHandler {
  @NonNull
  private final Context context;

  public ExifContentStreamRequestHandler(@NonNull Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(@NonNull Request data) {
    return ContentResolver.SCHEME_CONTENT.equals(data.uri.getScheme());
  }

  @Override public Result load(@NonNull Request request, int networkPolicy) throws IOException {
    // Java evaluates arguments left to right, so a failed first read throws before the rotation
    // step runs.
    return new Result(null, getInputStream(request), Picasso.LoadedFrom.DISK, getFileExifRotation(request));
  }

  @NonNull
  private InputStream getInputStream(@NonNull Request request) throws FileNotFoundException {
    final byte data[] = IOUtils.readFully(context.getCacheDir(), request.uri);
    // A null read result becomes FileNotFoundException, which load passes on to the caller.
    if (data == null) {
      throw new FileNotFoundException();
    }
    return new ByteArrayInputStream(data);
  }

  private int getFileExifRotation(@NonNull Request request) {
    try {
      try (InputStream is = getInputStream(request)) {
        ExifInterface exifInterface = new ExifInterface(is);
        // A missing tag defaults to normal; it falls through the switch to 0, as do flipped or
        // transposed orientations.
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL)) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;
          case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;
          case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;
        }
      }
    } catch (IOException e) {
      // Read or parse failures only lose the rotation, and the image still loads unrotated.
      Log.w(e, "Error getting Exif rotation");
    }
    return 0;
  }
}
