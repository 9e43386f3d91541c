/*
 * Shows the incoming-call card for the stream id in its arguments: caller text, avatar, ringtone
 * and pulsing animations. Each resume reloads the stream from DataServer, closing the host
 * activity if the id or stream is missing, then restarts ringing and animations; each pause stops
 * both. Accept asks the RTC manager to start the meeting and closes the host on either outcome;
 * decline closes it directly. The fragment is on the EventBus from onCreate to onDestroy, and
 * onDestroy also releases the media player and removes the incoming-call notification.
 */
package com.torrotra.android.rtc;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseSecureFragment;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtcIncomingCallFragment extends BaseSecureFragment
{
    /**
     * Argument keys. The stream key is the same "streamId" extra that RtcActivity reads.
     */
    public static final String ARG_STREAM_ID = "streamId";
    public static final String ARG_INITIATOR_ID = "initiatorUserId";
    public static final String ARG_INITIATOR_NAME = "initiatorName";

    private TextView textViewTitle;
    private TextView textViewStatus;
    private TextView textViewInfo;
    private AvatarView imageViewContactAvatar;
    private View viewProfileAvatarRing;
    private View viewAvatarFrame;
    private TextView buttonAcceptTitle;
    private FloatingActionButton buttonAccept;
    private TextView buttonDeclineTitle;
    private FloatingActionButton buttonDecline;
    /**
     * Created lazily, and only on the default-ringtone path.
     */
    @Nullable
    private Ringtone ringtone;
    /**
     * Never changed in this class, so start and stop always take the MediaPlayer path.
     */
    private boolean useDefaultRingtone = false;
    /**
     * Created lazily, reused on every resume, and released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Filled by animate and emptied on pause, so each resume starts four fresh animators instead
     * of stacking them.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d("[Call] Displaying incoming call (fullscreen)");
        final View view = inflater.inflate(R.layout.fragment_incoming_call, container, false);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        viewAvatarFrame = view.findViewById(R.id.avatar_frame);
        viewProfileAvatarRing = view.findViewById(R.id.profile_avatar_ring);
        imageViewContactAvatar = view.findViewById(R.id.contact_avatar);
        textViewTitle = view.findViewById(R.id.textView_title);
        textViewStatus = view.findViewById(R.id.textView_status);
        textViewInfo = view.findViewById(R.id.textView_info);
        buttonAcceptTitle = view.findViewById(R.id.button_accept_title);
        buttonAccept = view.findViewById(R.id.button_accept);
        buttonAccept.setOnClickListener(v -> {
            Log.d("[Call] Starting call");
            // Ringing stops first. If there is no stream id, the click does nothing more and the
            // screen stays open.
            stopRingTone();

            String streamId = getStreamId();
            if (streamId == null) {
                return;
            }

            // The host activity is finished whether the user confirms or cancels the meeting.
            BaseApp.getCoreComponentFactory().getRTCManager()
                    .startMeetingForStreamId(requireActivity(), streamId, new IRTCManager.NewMeetingCallback()
                    {
                        @Override
                        public void onConfirmed(boolean usingVideo)
                        {
                            finishActivity();
                        }

                        @Override
                        public void onCancelled()
                        {
                            finishActivity();
                        }
                    });
        });
        buttonDeclineTitle = view.findViewById(R.id.button_decline_title);
        buttonDecline = view.findViewById(R.id.button_decline);
        buttonDecline.setOnClickListener(v -> {
            Log.d("[Call] Declining call");
            stopRingTone();
            finishActivity();
        });
        return view;
    }

    private void finishActivity()
    {
        // Null-checked because this is reached from click callbacks and EventBus events, not only
        // while the fragment is attached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Ringing and animation stop on every pause; onResume starts them again.
        stopRingTone();
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Text, avatar, ringing and animation start only after both the id and its stream data are
        // found.
        String streamId = getStreamId();
        if (streamId == null) {
            finishActivity();
            return;
        }
        StreamData streamData = DataServer.instance()
                .getStream(streamId);
        if (streamData == null) {
            finishActivity();
            return;
        }
        updateDisplayedInfo(streamData);
        setAvatarImage();
        startRingtone();
        animate();
    }

    @Nullable
    private String getStreamId() {
        // Returns null when the arguments hold no stream id.
        return requireArguments().getString(ARG_STREAM_ID);
    }

    @Override
    public void onDestroy()
    {
        // Ringing is stopped before the player is released, then the fragment leaves the EventBus
        // and the incoming-call notification is removed.
        stopRingTone();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
        BaseApp.getCoreComponentFactory().getRTCManager()
                .removeIncomingCallNotification();
        super.onDestroy();
    }

    private void startRingtone()
    {
        if (useDefaultRingtone) {
            startDefaultRingtone();
        } else {
            startCustomRingtone();
        }
    }

    private void stopRingTone()
    {
        if (useDefaultRingtone) {
            stopDefaultRingtone();
        } else {
            stopCustomRingtone();
        }
    }

    private void startDefaultRingtone()
    {
        // The Ringtone is reused, and play is skipped when it is already playing, so repeated
        // resumes don't restart it.
        if (ringtone == null) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone =  RingtoneManager.getRingtone(getContext(), uri);
        }
        if (!ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    private void stopDefaultRingtone()
    {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    private void startCustomRingtone()
    {
        // Points at the raw "ringtone" resource in this app's own package.
        String path = "android.resource://" + requireActivity().getPackageName() + "/raw/ringtone";
        Uri uri = Uri.parse(path);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        try {
            // Reset first so a player left stopped or in any earlier state can take a new data
            // source. It then plays looping on the ring stream. Any failure is only logged, and
            // the screen stays up without sound.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(requireActivity(), uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException exception) {
            Log.e(exception, "Error while starting custom ringtone");
        }
    }

    private void stopCustomRingtone()
    {
        if (mediaPlayer != null) {
            // Stops without reset or release; the next startCustomRingtone resets it.
            mediaPlayer.stop();
        }
    }

    private void updateDisplayedInfo(StreamData streamData)
    {
        Context context = requireActivity();
        // A group IM thread or any non-IM thread gets "join now" and "join later" with the
        // join-later tint. Only a one-to-one IM thread gets "accept" and "decline" with the reject
        // tint.
        if (streamData.stream.isMultipleParticipants() && streamData.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            buttonAcceptTitle.setText(R.string.str_rtc_incoming_call_join_now);
            buttonDeclineTitle.setText(R.string.str_rtc_incoming_call_join_later);
            buttonDecline.setBackgroundTintList(ColorStateList.valueOf((ContextCompat.getColor(context, R.color.rtc_join_later_call_color))));
        } else if (streamData.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            buttonAcceptTitle.setText(R.string.str_rtc_incoming_call_accept);
            buttonDeclineTitle.setText(R.string.str_rtc_incoming_call_decline);
            buttonDecline.setBackgroundTintList(ColorStateList.valueOf((ContextCompat.getColor(context, R.color.rtc_reject_call_color))));
        } else {
            buttonAcceptTitle.setText(R.string.str_rtc_incoming_call_join_now);
            buttonDeclineTitle.setText(R.string.str_rtc_incoming_call_join_later);
            buttonDecline.setBackgroundTintList(ColorStateList.valueOf((ContextCompat.getColor(context, R.color.rtc_join_later_call_color))));
        }

        // Title, info and status come from the stream converted with the initiator id from the
        // arguments.
        RtcCallSessionData dataInfo = StreamDataUtilsKt.toRtcCallSessionData(streamData, requireContext(), requireArguments().getString(ARG_INITIATOR_ID));

        textViewTitle.setText(dataInfo.getTitle());
        textViewInfo.setText(dataInfo.getInfo());
        textViewStatus.setText(dataInfo.getStatus());
    }

    private void setAvatarImage()
    {
        // With no initiator id or no matching contact, the avatar view stays as laid out.
        String userId = requireArguments().getString(ARG_INITIATOR_ID);
        if (userId == null) {
            return;
        }
        Contact contact = DataServer.instance()
                .getContact(userId);
        if (contact == null) {
            return;
        }
        imageViewContactAvatar.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(contact));
    }

    private void animate()
    {
        final Drawable drawableScreenBackground = (viewAvatarFrame.getBackground());
        // The frame background fades between alpha 96 and 255 over 1500 ms each way. Below, the
        // ring fades from 255 to 0 and scales from 1.0 to 1.1 over 1000 ms. All four repeat
        // without end (count -1), reversing each time.
        ObjectAnimator alpha = ObjectAnimator.ofPropertyValuesHolder(drawableScreenBackground, PropertyValuesHolder
                .ofInt("alpha", 96, 255));
        alpha.setDuration(1500);
        alpha.setRepeatCount(-1);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);
        alpha.start();

        final Drawable drawableProfileAvatarRingBackground = viewProfileAvatarRing.getBackground();
        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(drawableProfileAvatarRingBackground,
                PropertyValuesHolder.ofInt("alpha", 255, 0));
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatMode(ObjectAnimator.REVERSE);
        alphaAnim.setRepeatCount(-1);
        alphaAnim.start();

        ObjectAnimator animX = ObjectAnimator.ofFloat(viewProfileAvatarRing, "ScaleX", 1.0F, 1.1F);
        animX.setDuration(1000);
        animX.setRepeatCount(-1);
        animX.setRepeatMode(ObjectAnimator.REVERSE);
        animX.start();

        ObjectAnimator animY = ObjectAnimator.ofFloat(viewProfileAvatarRing, "ScaleY", 1.0F, 1.1F);
        animY.setDuration(1000);
        animY.setRepeatCount(-1);
        animY.setRepeatMode(ObjectAnimator.REVERSE);
        animY.start();
        // Kept so onPause can cancel all four.
        Collections.addAll(animators, alpha, alphaAnim, animX, animY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(MeetingEvent meetingEvent)
    {
        MeetingEvent.EventType type = meetingEvent.mType;
        // A stop-screensharing event always closes the screen. A join-screensharing event closes
        // it only when the current user made the request. Other event types are ignored.
        if (type == MeetingEvent.EventType.STOP_SCREENSHARING) {
            finishActivity();
        } else if (type == MeetingEvent.EventType.JOIN_SCREENSHARING
                && meetingEvent.mRequestingUserId.equals(DataServer.instance()
                        .getUserId())) {
            finishActivity();
        }
    }
}
