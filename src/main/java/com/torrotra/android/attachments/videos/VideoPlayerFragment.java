package com.torrotra.android.attachments.videos;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import com.torrotra.android.R;
import com.torrotra.android.attachments.BaseAttachmentFragment;
import com.torrotra.modules.logging.Log;

/**
 * Fragment to play a video from a given URI within a PlayerView.
 */
public class VideoPlayerFragment extends BaseAttachmentFragment {

  private static final String ARGUMENT_VIDEO_URI = "video_uri";
  private static final String KEY_VIDEO_SEEK_POSITION = "video_seek_position";

  private ProgressBar loadingView;
  private PlayerView playerView;
  private ExoPlayer exoPlayer;

  @Nullable
  private Uri videoUri;

  public VideoPlayerFragment() {
    // It needs an empty public constructor if we have constructors with arguments
    // for this fragment to be restored when the activity is destroyed
  }

  @NonNull
  public static VideoPlayerFragment createFragment(@NonNull Uri videoUri) {
    Bundle arguments = new Bundle();
    // The URI travels in the arguments Bundle so it is still available when the system recreates
    // the fragment through the empty constructor.
    arguments.putParcelable(ARGUMENT_VIDEO_URI, videoUri);
    VideoPlayerFragment fragment = new VideoPlayerFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Nullable
  @Override
  @OptIn(markerClass = UnstableApi.class)
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_video_player, container, false);

    loadingView = rootView.findViewById(R.id.loading_view);
    playerView = rootView.findViewById(R.id.video_view);
    // A new player is built each time the view is created, and the same instance is used for
    // saving state and for the lifecycle observer.
    exoPlayer = new ExoPlayer.Builder(requireContext())
        .setTrackSelector(new DefaultTrackSelector(requireContext()))
        .build();

    // Bundle.getLong returns 0 for a missing key, so both a fresh start and a restored state
    // without the key begin at 0 ms.
    long seekPosition = savedInstanceState != null ? savedInstanceState.getLong(KEY_VIDEO_SEEK_POSITION) : 0L;
    setupExoPlayer(seekPosition);

    // The observer is given the same player instance built above, tied to this fragment's
    // lifecycle.
    getLifecycle().addObserver(new VideoPlayerLifecycleObserver(exoPlayer));

    return rootView;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the playback position in milliseconds so that onCreateView can seek back to it after
    // recreation.
    outState.putLong(KEY_VIDEO_SEEK_POSITION, exoPlayer.getCurrentPosition());
  }

  @OptIn(markerClass = UnstableApi.class)
  private void setupExoPlayer(long seekPosition) {
    Bundle arguments = getArguments();
    if (arguments == null) {
      displayErrorAndFinish();
      return;
    }

    videoUri = arguments.getParcelable(ARGUMENT_VIDEO_URI);
    Context context = getContext();
    // getContext is null once the fragment is detached; in either failure case no media source is
    // created.
    if (context == null || videoUri == null) {
      displayErrorAndFinish();
      return;
    }

    playerView.setPlayer(exoPlayer);
    loadingView.setVisibility(View.VISIBLE);

    // Bytes are read through VideoPlayerDataSourceFactory built for this URI, and the MediaItem
    // points at the same URI.
    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new VideoPlayerDataSourceFactory(context, videoUri))
        .createMediaSource(MediaItem.fromUri(videoUri));
    exoPlayer.addListener(new Player.Listener() {
      @Override
      public void onPlayerError(@NonNull PlaybackException error) {
        Log.e(error, "Could not play video");

        // Any playback error is logged and then ends the host activity through the same path as a
        // missing URI.
        displayErrorAndFinish();
      }
    });
    exoPlayer.setMediaSource(mediaSource);
    // seekPosition is 0 or a saved position, so the seek runs in both cases; a value of 0 seeks to
    // the start.
    if (seekPosition > -1) {
      exoPlayer.seekTo(seekPosition);
    }
  }

  private void displayErrorAndFinish() {
    // The cast requires the host to be a VideoPlayerActivity; when the fragment is detached,
    // getActivity is null and nothing happens.
    VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) getActivity();
    if (videoPlayerActivity != null) {
      videoPlayerActivity.displayErrorAndFinish();
    }
  }

  @Nullable
  @Override
  public Uri getAttachmentUri() {
    // Null until setupExoPlayer reads the arguments, and it stays null if the arguments or the URI
    // were missing.
    return videoUri;
  }
}
