/*
 * Hosts a call screen for one stream id taken from the fragment arguments. It first resolves the
 * conversation's meeting entitlement type, then refreshes the conversation members, then loads the
 * full conversation detail. It then asks the RTC manager to join and places the returned view in
 * the rtc_content container through an RtcViewObserver bound to the view lifecycle. Each use case
 * is wrapped by rxSingle and runs on the IO scheduler, with results delivered on the UI scheduler,
 * and any failure along the way shows the meet-failed dialog. Clicking any of the four alert
 * dialogs asks the presenter to leave the call, and PresenterFactory builds that presenter from
 * the same stream id argument.
 */
package com.torrotra.android.rtc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxSingleKt;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.domain.ConversationMeetingEntitlement;
import com.torrotra.modules.usecase.GetConversationAndAllDetailUseCase;
import com.torrotra.modules.usecase.GetConversationMeetingEntitlementTypeUseCase;
import com.torrotra.modules.usecase.RefreshConversationMemberUseCase;
import com.torrotra.modules.usecase.di.UseCases;

import rx.Single;

public class RtcFragment extends BaseReactiveFragment<RtcPresenter> implements IRtcView, AlertDialogFragment.OnClickListener {

    /**
     * Argument key for the stream id, read by both onViewCreated and createPresenterFactory;
     * requireArguments throws if the fragment has no arguments bundle.
     */
    public static final String ARG_STREAM_ID = "streamId";

    /**
     * These strings identify each alert, and onClick switches on them as the action value.
     */
    private static final String DIALOG_MESSAGE_MEET_FAILED = "DIALOG_MESSAGE_MEET_FAILED";
    private static final String DIALOG_MESSAGE_AT_CAPACITY = "DIALOG_MESSAGE_AT_CAPACITY";
    private static final String DIALOG_MESSAGE_PARTICIPANT_LIMIT_REACHED = "DIALOG_MESSAGE_PARTICIPANT_LIMIT_REACHED";
    private static final String DIALOG_MESSAGE_CHAT_TOO_LARGE = "DIALOG_MESSAGE_CHAT_TOO_LARGE";

    @Nullable
    private RtcViewObserver rtcViewObserver;
    public RtcFragment() {

    }

    @NonNull
    public static RtcFragment newInstance() {
        return new RtcFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment is destroyed. A back press moves the whole task to the background
        // instead of closing the call screen.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().moveTaskToBack(true);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_rtc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing id finishes the host activity without loading anything.
        final String streamId = requireArguments().getString(ARG_STREAM_ID);
        if (streamId != null) {
            // A null entitlement type falls back to INTERNAL_MEETING, and an error in the lookup
            // shows the meet-failed dialog rather than finishing the activity.
            addSubscription(getConversationMeetingEntitlementType(streamId)
                    .subscribeOn(RxScheduler.getIoScheduler())
                    .observeOn(RxScheduler.getUiScheduler())
                    .subscribe(
                            type -> this.onViewCreated(
                                    streamId,
                                    type == null ?
                                            ConversationMeetingEntitlement.Type.INTERNAL_MEETING :
                                            type
                            ),
                            error -> showMeetFailed()
                    )
            );
        } else {
            finishActivity();
        }
    }

    @NonNull
    private Single<ConversationMeetingEntitlement.Type> getConversationMeetingEntitlementType(@NonNull final String streamId) {
        // rxSingle wraps the use-case call and hands it the cont argument. The result arrives
        // untyped, so map casts it, and a null result passes through the cast unchanged.
        final GetConversationMeetingEntitlementTypeUseCase getConversationMeetingEntitlementTypeUseCase =
                UseCases.INSTANCE.invoke().getGetConversationMeetingEntitlementTypeUseCase();

        // The use case result may be null. The caller maps null to INTERNAL_MEETING.
        return RxSingleKt.rxSingle(
                (__, cont) -> getConversationMeetingEntitlementTypeUseCase.invoke(
                        streamId,
                        cont
                )
        ).map(o -> (ConversationMeetingEntitlement.Type) o);
    }

    /**
     * The true flag goes to the use case unchanged. The caller ignores the emitted value and only
     * waits for this step to succeed before loading details.
     */
    private Single<?> refreshConversationMembers(@NonNull final String streamId) {
        final RefreshConversationMemberUseCase useCase =
                UseCases.INSTANCE.invoke().getRefreshConversationMemberUseCase();
        return RxSingleKt.rxSingle(
                (__, cont) -> useCase.invoke(
                        streamId,
                        true,
                        cont
                )
        );
    }

    private Single<ConversationAndAllDetail> getConversationAndAllDetail(@NonNull final String streamId) {
        final GetConversationAndAllDetailUseCase useCase =
                UseCases.INSTANCE.invoke().getGetConversationAndAllDetailUseCase();
        return RxSingleKt.rxSingle(
                (__, cont) -> useCase.invoke(streamId, cont)
        );
    }

    /**
     * flatMap runs the refresh first and the detail load only after it succeeds. A failure in
     * either step skips the join and shows the meet-failed dialog.
     */
    private void onViewCreated(@NonNull final String streamId, @NonNull final ConversationMeetingEntitlement.Type type) {
        addSubscription(
            refreshConversationMembers(streamId)
                .flatMap(__ -> getConversationAndAllDetail(streamId))
                .subscribeOn(RxScheduler.getIoScheduler())
                .observeOn(RxScheduler.getUiScheduler())
                .subscribe(conversationAndAllDetail -> {
                    // requireView throws IllegalStateException if the fragment has no view when
                    // the result arrives.
                    final ViewGroup viewGroup = requireView().findViewById(R.id.rtc_content);

                    final View rtcView = getRtcView(conversationAndAllDetail, type);
                    rtcViewObserver = new RtcViewObserver(
                        viewGroup,
                        rtcView
                    );

                    // The observer is added to the view lifecycle rather than the fragment
                    // lifecycle, and onDestroyView removes it again.
                    getViewLifecycleOwner().getLifecycle().addObserver(rtcViewObserver);
                }, error -> showMeetFailed())
        );
    }

    @NonNull
    private View getRtcView(@NonNull ConversationAndAllDetail conversationAndAllDetail, @NonNull ConversationMeetingEntitlement.Type type) {
        View rtcView = BaseApp.getCoreComponentFactory()
                .getRTCManager()
                .doJoin(requireActivity(), conversationAndAllDetail, type);

        // doJoin may return null, so an empty View stands in to keep this method's @NonNull result
        // and give the observer a view in every case.
        return rtcView != null ? rtcView : new View(requireActivity());
    }

    @Override
    public void onResume() {
        // This is checked on every resume, so a failure the presenter recorded while the fragment
        // was paused shows the dialog when the fragment returns.
        if (getPresenter().meetingHasFailed()) {
            showMeetFailed();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The observer is removed and cleared before super runs, so a recreated view does not
        // start with an old observer.
        if (rtcViewObserver != null) {
            getViewLifecycleOwner().getLifecycle().removeObserver(rtcViewObserver);
            rtcViewObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // region Presenter creation
    @Nullable
    @Override
    public IPresenterFactory<RtcPresenter> createPresenterFactory() {
        // Reads the same argument as onViewCreated, so the presenter and the join flow use the
        // same stream id.
        String streamId = requireArguments().getString(ARG_STREAM_ID);
        return new PresenterFactory(streamId);
    }

    /**
     * A static nested class, so it keeps no reference to the fragment, only the stream id.
     */
    public static class PresenterFactory implements IPresenterFactory<RtcPresenter> {
        @NonNull
        private final String streamId;

        public PresenterFactory(@NonNull String streamId) {
            this.streamId = streamId;
        }

        @NonNull
        @Override
        public RtcPresenter createPresenter() {
            return new RtcPresenter(streamId);
        }
    }
    // endregion

    // region Dialogs
    @Override
    public void leaveCall() {
        // Finishes the host activity, which ends the call screen.
        finishActivity();
    }

    @Override
    public void showAtCapacity(boolean isStarting) {
        // isStarting chooses between the start and join titles, while the body text stays the same
        // in both cases.
        DialogUtil.showAlertDialog(
                this,
                DIALOG_MESSAGE_AT_CAPACITY,
                isStarting ? R.string.str_rtc_dialog_at_capacity_start_title : R.string.str_rtc_dialog_at_capacity_join_title,
                R.string.str_rtc_dialog_at_capacity_error_text,
                false);
    }

    @Override
    public void showParticipantLimitReached() {
        DialogUtil.showAlertDialog(
                this,
                DIALOG_MESSAGE_PARTICIPANT_LIMIT_REACHED,
                R.string.str_rtc_dialog_participant_limit_reached_title,
                R.string.str_rtc_dialog_participant_limit_reached_text,
                false
        );
    }

    @Override
    public void showChatTooLarge() {
        DialogUtil.showAlertDialog(
                this,
                DIALOG_MESSAGE_CHAT_TOO_LARGE,
                R.string.str_rtc_dialog_chat_too_large_title,
                R.string.str_rtc_dialog_chat_too_large_text,
                false
        );
    }

    @Override
    public void showMeetFailed() {
        DialogUtil.showAlertDialog(
                this,
                DIALOG_MESSAGE_MEET_FAILED,
                R.string.str_rtc_call_failed,
                R.string.str_rtc_please_try_to_join_the_call_again,
                false);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, String action, int which, @Nullable ParcelUtils.Persistent[] data) {
        // All four alerts lead to the same outcome, and any other action falls through the switch
        // with no effect.
        switch (action) {
            case DIALOG_MESSAGE_MEET_FAILED:
            case DIALOG_MESSAGE_AT_CAPACITY:
            case DIALOG_MESSAGE_PARTICIPANT_LIMIT_REACHED:
            case DIALOG_MESSAGE_CHAT_TOO_LARGE:
                getPresenter().leaveCall();
                break;
        }
    }
    // endregion

    // region interface method
    @Override
    public void hideCall() {
        // Goes through the activity's back handling, which reaches the callback registered in
        // onCreate and moves the task to the background.
        requireActivity().onBackPressed();
    }

    @Override
    public void showParticipants() {
        // The participant count comes from the cached StreamData contacts, and a stream the
        // DataServer does not know gives 0.
        StreamData streamData = DataServer.instance().getStream(getPresenter().getStreamId());
        Router.startMeetingDetailsActivity(
                requireActivity(),
                getPresenter().getStreamId(),
                streamData != null ? streamData.getContacts().size() : 0);
    }
    // endregion
}
