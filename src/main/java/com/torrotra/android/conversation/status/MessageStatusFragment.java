/*
 * Shows who has read, received, been sent or imported one message, as a list, and routes taps on
 * the message's content to its presenter. The presenter pushes MessageStatusModel values through
 * updateModel. The adapter that renders them is built only after the screen-sharing entitlement
 * emits, so the latest model and pinned flag are cached in fields and replayed once the adapter
 * exists. Clicks on entities, URLs and PresentationML go to the presenter, which checks policy and
 * then calls back into view methods such as openUrl or showCopyUrlNotAllowed. The presenter is
 * built by PresenterFactory from the message and pinned flag in the fragment arguments.
 */
package com.torrotra.android.conversation.status;

import android.content.ClipData;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.presentationml.PresentationMLWebViewActivity;
import com.torrotra.modules.ui.core.ViewExtension;

/**
 * A simple {@link Fragment} subclass to display the read / delivered states of a message.
 */
public class MessageStatusFragment extends BaseReactiveFragment<MessageStatusPresenter> implements IMessageStatusView, OnMessageClickListener {

    private RecyclerView mMessageStateList;
    @Nullable
    private MessageStatusAdapter mAdapter;
    @Nullable
    private MessageStatusModel mLastModel;
    /**
     * Pinned flag that goes with mLastModel; initAdapter replays the two together into the
     * adapter.
     */
    private boolean mLastIsPinnedMessage;
    /**
     * Set in onViewCreated; each use of it checks for null first.
     */
    @Nullable
    private MessageStatusViewModel messageStatusViewModel;

    public MessageStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_status, container, false);

        mMessageStateList = view.findViewById(R.id.message_state_list);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageStatusViewModel = getDependenciesContainer().getViewModelFactory().create(MessageStatusViewModel.class);

        // The adapter is built only after the entitlement emits, with null read as false. Until
        // then mAdapter is null and the last model passed to updateModel is kept for it.
        addSubscription(BaseApp.getCoreComponentFactory().getRTCManager().entitlementsIsScreenSharingOnlyAsync()
                .subscribe(isScreenSharingOnly -> initAdapter(BooleanUtils.nullToFalse(isScreenSharingOnly))));

        // Starts the activity's postponed enter transition once the list is about to draw.
        schedulePostponedEnterTransition();
    }

    @Override
    public void onEntityClick(@NonNull Entity entity) {
        getPresenter().onEntityClick(entity);
    }

    @Override
    public void onPresentationMLClick(@NonNull String url) {
        getPresenter().onPresentationMLClick(url);
    }

    @Override
    public void onUrlClick(@NonNull String url) {
        getPresenter().onUrlClick(url);
    }

    @Override
    public void onUrlLongClick(@NonNull String url) {
        getPresenter().onURLLongClick(url);
    }

    @Override
    public void onRichDataClick(@NonNull RichMessageData richMessageData) {
        // Rich data opens directly here, without passing through the presenter's policy checks.
        Router.startRichDataActivity(requireContext(), richMessageData);
    }

    /**
     * Builds and attaches the adapter. The bookmark feature starts as false when there is no view
     * model, and the pod-entitlement observer below then keeps it current.
     */
    private void initAdapter(boolean isScreenSharingEnabled) {
        final boolean isBookmarkEnabled = messageStatusViewModel != null && messageStatusViewModel.hasMessageBookmarkEnabled();
        mAdapter = new MessageStatusAdapter(requireContext(), isBookmarkEnabled, isScreenSharingEnabled);
        mAdapter.setOnItemClickListener(this);
        // The layout manager is also set here, so the list has neither adapter nor layout manager
        // until the entitlement emits.
        mMessageStateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageStateList.setAdapter(mAdapter);
        if (mLastModel != null) {
            // Replays the model that updateModel cached while mAdapter was null, so data loaded
            // before the entitlement emitted is not lost.
            mAdapter.updateModel(mLastModel, mLastIsPinnedMessage);
        }

        if (messageStatusViewModel != null) {
            // LiveData observer
            messageStatusViewModel.getPodEntitlement().observe(getViewLifecycleOwner(), podEntitlement -> {
                mAdapter.setFeatureBookmarksEnabled(podEntitlement.getHasMessageBookmarkEnabled());
            });
        }

        ViewExtension.addDivider(mMessageStateList, R.drawable.divider_full_width);
    }

    @Override
    public void onResume() {
        super.onResume();
        // States are requested from the server on every resume; the presenter skips the request
        // for pinned messages or when no stream is cached.
        getPresenter().loadMessageStates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With mAdapter null, later updateModel calls only cache the model, and initAdapter for a
        // new view replays it.
        mAdapter = null;
    }

    private void schedulePostponedEnterTransition() {
        mMessageStateList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first so the transition is started on the first pre-draw only.
                mMessageStateList.getViewTreeObserver().removeOnPreDrawListener(this);
                ActivityCompat.startPostponedEnterTransition(requireActivity());
                // Returning false cancels this drawing pass; the next frame draws with the
                // transition running.
                return false;
            }
        });
    }

    @Override
    public void copyUrlToClipboard(String url) {
        ClipData clip = BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromUrl(url, requireContext());
        BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(clip);
        ToastUtils.showDefaultToast(requireContext(), R.string.str_copy_url_allow);
    }

    @Override
    public void openUrl(String url) {
        BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl(requireContext(), url);
    }

    @Override
    public void openPresentationMLWebViewActivity(StreamData mStream, String url) {
        // Does nothing without a stream, since the web view activity needs the stream's content
        // key type.
        if (mStream != null) {
            startActivity(PresentationMLWebViewActivity.createIntent(requireContext(), mStream.getContentKeyType(), url));
        }
    }

    @Override
    public void showOpenUrlNotAllowed() {
        DialogUtil.showAlertDialog(requireContext(), null, R.string.str_open_url_and_attachment_not_allow);
    }

    @Override
    public void showUserProfile(String userId) {
        Router.startProfileActivity(requireContext(), userId, false);
    }

    @Override
    public void showCopyUrlNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_copy_url_not_allow);
    }

    @Override
    public void updateModel(@NonNull MessageStatusModel model, boolean isPinnedMessage) {
        // A model that arrives before the adapter exists is kept and applied when the adapter is
        // built.
        mLastModel = model;
        mLastIsPinnedMessage = isPinnedMessage;
        // mAdapter is null before the entitlement emits and after onDestroyView.
        if (mAdapter != null) {
            mAdapter.updateModel(model, isPinnedMessage);
        }
    }

    @Override
    public void showLoadingError() {
        ToastUtils.showToast(requireContext(), R.string.str_message_state_loading_error, Toast.LENGTH_LONG);
    }

    @Nullable
    @Override
    public IPresenterFactory<MessageStatusPresenter> createPresenterFactory() {
        Message message = null;
        boolean displayPinnedMessage = false;
        if (getArguments() != null) {
            // Both values come from the fragment arguments under these fixed keys, so the caller
            // must put the message there.
            message = (Message) getArguments().get("com.torrotra.android.extra.EXTRA_MESSAGE");
            displayPinnedMessage = (Boolean) getArguments().get("DISPLAY_PINNED_MESSAGE");
        }
        if (message == null) {
            // Absent arguments or a missing message end here, so the fragment cannot run without a
            // message.
            throw new RuntimeException("MessageStatusFragment invoked without a message or thread ID");
        }

        if (messageStatusViewModel != null) {
            // Observed with the fragment's own lifecycle rather than the view's, and ignored while
            // no adapter exists.
            messageStatusViewModel.isVoiceDirect(message.threadId).observe(this, isVoiceDirect -> {
                if (mAdapter != null) {
                    mAdapter.setIsVoiceDirect(isVoiceDirect);
                    // Setting the same adapter again makes the list rebind every row with the new
                    // voice-direct flag.
                    mMessageStateList.setAdapter(mAdapter);
                }
            });
        }

        return new PresenterFactory(message, displayPinnedMessage);
    }

    /**
     * Carries the message and pinned flag out of the fragment so the presenter can be created from
     * them.
     */
    public static class PresenterFactory implements IPresenterFactory<MessageStatusPresenter> {

        @NonNull
        private final Message mMessage;
        private final boolean mDisplayPinnedMessage;

        public PresenterFactory(@NonNull Message message, boolean isPinnedMessage) {
            mMessage = message;
            mDisplayPinnedMessage = isPinnedMessage;
        }

        @Override
        public MessageStatusPresenter createPresenter() {
            return new MessageStatusPresenter(mMessage, mDisplayPinnedMessage);
        }
    }
}
