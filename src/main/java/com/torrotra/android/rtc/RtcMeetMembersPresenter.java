/*
 * Connects a ConversationMembersManager for one stream to the members view. The constructor
 * creates the manager and registers itself as its listener. Each takeView starts a load. Loaded
 * stream data is forwarded to the view's onRoomDetailsLoaded, while load failures are dropped and
 * leave the view unchanged. onDestroyed unregisters from the manager before the base teardown.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.conversation.ConversationMembersManager;
import com.torrotra.android.conversation.details.IConversationMembersView;
import com.torrotra.android.core.api.coreObjects.StreamData;

public class RtcMeetMembersPresenter extends BasePresenter<IConversationMembersView> implements ConversationMembersManager.IConversationMembersManagerListener {

    private ConversationMembersManager mRoomMembersManager;
    private String mStreamId;

    public RtcMeetMembersPresenter(String streamId) {
        super(new IConversationMembersView.Proxy());
        mStreamId = streamId;
        mRoomMembersManager = new ConversationMembersManager(mStreamId);
        mRoomMembersManager.addListener(this);
    }

    @Override
    public void takeView(@NonNull IConversationMembersView rtcMembersView) {
        super.takeView(rtcMembersView);
        // Every view attach, including after recreation, triggers a new load.
        load();
    }

    @Override
    public void load() {
        mRoomMembersManager.load();
    }

    @Override
    public void onDestroyed() {
        // Unregistering first stops a late load result from reaching a presenter that is being
        // destroyed.
        mRoomMembersManager.removeListener(this);
        super.onDestroyed();
    }

    @Override
    public void onContactsLoaded(@NonNull StreamData stream) {
        getView().onRoomDetailsLoaded(stream);
    }

    @Override
    public void onContactsLoadingFailed() {

    }
}
