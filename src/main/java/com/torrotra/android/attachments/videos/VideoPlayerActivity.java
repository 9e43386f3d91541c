/*
 * Hosts a single VideoPlayerFragment for a video URI. createIntent stores the URI as an extra, and
 * onInitializedCreate reads it back to build the fragment. The fragment calls
 * displayErrorAndFinish when it cannot play, which shows a toast and closes the screen.
 */
package com.torrotra.android.attachments.videos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.ToastUtils;

public class VideoPlayerActivity extends BaseActivity {

  /**
   * Extra key written by createIntent and read in onInitializedCreate; both must use this
   * constant.
   */
  private static final String EXTRA_VIDEO_URI = "video_uri";

  @NonNull
  public static Intent createIntent(@NonNull Context context, @NonNull Uri videoUri) {
    Intent intent = new Intent(context, VideoPlayerActivity.class);
    intent.putExtra(EXTRA_VIDEO_URI, videoUri);
    return intent;
  }

  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);

    setContentView(R.layout.activity_video_player);
    // Toolbar with a close action and an empty title.
    setupToolbarWithClose("");

    if (savedInstanceState != null) {
      // On restore the fragment manager restores the fragment into the layout set above
      return;
    }

    Uri videoUri = getIntent().getParcelableExtra(EXTRA_VIDEO_URI);
    // Started without a URI extra, the activity shows the error toast and closes without adding a
    // fragment.
    if (videoUri == null) {
      displayErrorAndFinish();
      return;
    }

    VideoPlayerFragment fragment = VideoPlayerFragment.createFragment(videoUri);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace rather than add, so the container holds only this one player fragment.
    transaction.replace(R.id.video_player_fragment, fragment);
    transaction.commit();
  }


  public void displayErrorAndFinish() {
    ToastUtils.showDefaultToast(this, R.string.str_video_play_error);
    finish();
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    // Final so subclasses cannot turn on screenshot blocking for the video screen.
    return false;
  }
}
