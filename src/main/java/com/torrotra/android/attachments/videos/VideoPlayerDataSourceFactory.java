package com.torrotra.android.attachments.videos;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.FileDataSource;

/**
 * Reads the local copy of a video attachment: through the content resolver for a content URI,
 * from the file otherwise.
 */
@UnstableApi
public class VideoPlayerDataSourceFactory implements DataSource.Factory {

  @NonNull
  private final Context context;
  @NonNull
  private final Uri videoUri;

  public VideoPlayerDataSourceFactory(@NonNull Context context, @NonNull Uri videoUri) {
    this.context = context.getApplicationContext();
    this.videoUri = videoUri;
  }

  @NonNull
  @Override
  public DataSource createDataSource() {
    if (ContentResolver.SCHEME_CONTENT.equals(videoUri.getScheme())) {
      return new ContentDataSource(context);
    }
    return new FileDataSource();
  }
}
