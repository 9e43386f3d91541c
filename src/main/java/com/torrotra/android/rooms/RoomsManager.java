/*
 * Drives room membership flows against DataServer: joining a room, creating a room with
 * participants, and listing the rooms a user takes part in. There are three ways to join: members
 * join directly, public rooms add the current user, and private rooms send an access request. Each
 * public entry point builds a request, executes it through DataServer.instance() and subscribes a
 * handler. The handler turns the DataResponse into an IRoomsManagerListener callback via
 * allListeners(). The StreamData a flow starts with travels on its request as the STREAM
 * additional property, so handlers read it back from dataResponse.getRequest(); rooms are
 * identified throughout by stream.threadId.
 */
package com.torrotra.android.rooms;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.AddToRoomRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageRequest;
import com.torrotra.android.core.api.request.room.CreateRoomAndAddParticipantsRequest;
import com.torrotra.android.core.api.request.room.JoinRoomRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.request.room.RoomsParticipationRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.modules.coroutine.dispatchers.Dispatchers;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs operations involving {@link ConversationThread}
 */
public class RoomsManager extends NonObservingBaseManager<RoomsManager.IRoomsManagerListener> {

    /**
     * Additional-property key under which the first round's rooms list is stored on the follow-up
     * RoomsParticipationRequest, so receivedCommandJoinedRooms can report it after the second
     * round.
     */
    private static final String USER_ROOMS = "USER_ROOMS";
    /**
     * Key used both to attach the originating StreamData to a request and to read a StreamData out
     * of a successful room-detail response; package-private so other classes in this package can
     * use the same key.
     */
    static final String STREAM = "stream";

    /**
     * Receives the outcome of the flows this manager starts; results reach callers only through
     * these callbacks, fired from the response handlers below.
     */
    public interface IRoomsManagerListener {

        /**
         * Called when the joining request room was rejected or failed
         */
        void onFailToJoinRoom(FailToJoinRoomReason reason);

        /**
         * Called when joining request for a room was sent
         */
        void onRequestJoinRoom(@NonNull StreamData streamData);

        /**
         * Called when the user had successfully joined a chat room
         */
        void onJoinRoom(@NonNull StreamData streamData);

        /**
         * Called when the user cancels the request for access by pressing No
         */
        void onRejectRequestForAccessToRoom(@NonNull StreamData streamData);

        /**
         * Called when the user confirms the request for access by pressing Yes
         */
        void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData);

        /**
         * Called when creating a room succeeded
         *
         * @param streamData   The room's data that was created
         * @param participants The participants to add to the room
         */
        void onCreatedRoom(@NonNull StreamData streamData, @NonNull List<Contact> participants);

        /**
         * Called when creation of a room failed
         *
         * @param streamData   The room's data
         * @param errorMessage The error message if any from the server
         * @param efError      true if error is from an EF
         */
        void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String errorMessage, boolean efError);

        /**
         * Called when finding the user's rooms succeed. Passes all the the rooms
         * the user participates in,
         *
         * @param userRooms - List<StreamData> of user rooms
         */
        void onFindRooms(@NonNull List<StreamData> userRooms, @NonNull List<StreamData> tribes);

        /**
         * Called when finding the user's rooms request failed
         */
        void onFindRoomsFailed();
    }

    public enum FailToJoinRoomReason {

        GENERIC_ERROR,
        INFORMATION_BARRIER_VIOLATION,
        USER_IS_NOT_A_ROOM_MEMBER;

        /**
         * Checks in order: a 403 whose message equals the not-a-member text exactly
         * (case-sensitive), then the information-barrier status code, otherwise GENERIC_ERROR; so
         * a 403 with any other message falls through to the next checks.
         */
        public static FailToJoinRoomReason reasonFromResponse(DataResponse response) {
            if (response.getStatusCode() == 403 &&
                    response.getMessage().equals("User is not a member of this room.")) {
                return USER_IS_NOT_A_ROOM_MEMBER;
            } else if (response.getStatusCode() == BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER) {
                return INFORMATION_BARRIER_VIOLATION;
            } else {
                return GENERIC_ERROR;
            }
        }
    }

    public RoomsManager() {
        super(IRoomsManagerListener.class);
    }

    /**
     * Asks the user whether to request access to a private room; it only reports the Yes or No
     * choice to listeners and sends no request itself.
     */
    private void confirmRequestRoomAccess(@NonNull Context context, final @NonNull StreamData streamData) {

        // One listener serves both buttons: BUTTON_POSITIVE reports confirmation, and any other
        // button id (here only No) reports rejection.
        DialogInterface.OnClickListener dialogClickListener = (dialog, i) -> {
            if (i == DialogInterface.BUTTON_POSITIVE) {
                allListeners().onConfirmedRequestForAccessToRoom(streamData);
            }
            else {
                allListeners().onRejectRequestForAccessToRoom(streamData);
            }
        };

        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.str_room_alert_request_join_title));
        builder.setMessage(context.getString(R.string.str_room_alert_request_join_message));
        builder.setPositiveButton(context.getString(R.string.str_generic_button_yes), dialogClickListener);
        builder.setNegativeButton(context.getString(R.string.str_generic_button_no), dialogClickListener);
        builder.create().show();
    }

    /**
     * For a user who already belongs to the room: goes straight to ackJoinRoom with no add or
     * access request.
     */
    public void joinMemberRoom(@NonNull final StreamData streamData) {
        ackJoinRoom(streamData);
    }

    /**
     * Makes sure the room is known locally before reporting a join. If DataServer already has a
     * stream for the threadId, onJoinRoom fires at once; otherwise it fetches the room, then its
     * messages, and reports onJoinRoom only when the message response succeeds.
     */
    private void ackJoinRoom(@NonNull final StreamData streamData) {
        final String threadId = streamData.stream.threadId;
        if (DataServer.instance().getStreamById(threadId) == null) {
            RoomRequest roomRequest = new RoomRequest(threadId);
            DataServer.instance().execute(roomRequest)
                    .flatMap(dataResponse -> {
                        // A failed room response becomes an Observable error, so the message
                        // request is skipped and onError reports GENERIC_ERROR rather than a
                        // mapped reason.
                        if (dataResponse.isError()) //error
                            return Observable.error(new Exception("Failed to request room detail"));
                        // Runs only after the room details loaded, because flatMap chains it onto
                        // the room response.
                        MessageRequest messageRequest = new MessageRequest(threadId, null, 4);
                        return DataServer.instance().execute(messageRequest);
                    })
                    .subscribe(new Subscriber<DataResponse>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            // Any error in the chain, including the room-detail failure above,
                            // maps to GENERIC_ERROR since no DataResponse is available here.
                            allListeners().onFailToJoinRoom(FailToJoinRoomReason.GENERIC_ERROR);
                        }

                        @Override
                        public void onNext(DataResponse dataResponse) {
                            // Only the message response reaches onNext; its error status is mapped
                            // to a specific reason via reasonFromResponse.
                            if (dataResponse.isError()) {
                                allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
                            } else {
                                allListeners().onJoinRoom(streamData);
                            }
                        }
                    });
        } else {
            allListeners().onJoinRoom(streamData);
        }
    }

    /**
     * Starts a join for a non-member. For a public room it adds the current user as the sole
     * participant, and receivedCommandAddTeam continues to ackJoinRoom. For a private room not yet
     * requested, it sends a join request handled by receivedCommandJoinRoom. Returns true when a
     * request was sent. Returns false when a private room's request is already pending
     * (stream.requested); then nothing is sent and no callback fires.
     */
    public boolean joinRoom(@NonNull StreamData streamData) {
        if (streamData.stream.isPublic()) {

            // add current user to room as current user was not a participant of this room
            Contact user = ContactUtils.getCurrentUserContact();
            List<Contact> participants = Collections.singletonList(user);
            DataRequest addTeamCommand = new AddToRoomRequest(participants, streamData.stream.threadId);
            // The StreamData rides on the request so receivedCommandAddTeam can recover it from
            // the response.
            addTeamCommand.addAdditionalProperty(STREAM, streamData);
            DataServer.instance().execute(addTeamCommand).subscribe(this::receivedCommandAddTeam);
            return true;
        }
        else if (!streamData.stream.requested){

            // room is private, get permission from administrators
            DataRequest requestJoinRoomCommand = new JoinRoomRequest(streamData.stream.threadId);
            requestJoinRoomCommand.addAdditionalProperty(STREAM, streamData);
            DataServer.instance().execute(requestJoinRoomCommand).subscribe(this::receivedCommandJoinRoom);
            return true;
        }
        return false;
    }

    /**
     * Success continues in receivedCommandCreateRoom, which fetches room details before
     * onCreatedRoom fires, so listeners get the server's view of the new room.
     */
    public void createRoom(@NonNull final ConversationThread thread,
                           @NonNull final List<Contact> participants,
                           final boolean isPublic) {
        final CreateRoomAndAddParticipantsRequest createRoom = new CreateRoomAndAddParticipantsRequest(thread, participants, isPublic);
        DataServer.instance().execute(createRoom).subscribe(this::receivedCommandCreateRoom);
    }

    public void findRoomsByUserId(@Nullable final String userId) {
        // A null or empty id returns silently: no request and no callback, not even
        // onFindRoomsFailed.
        if (StringUtils.isEmpty(userId)) {
            return;
        }

        RoomsParticipationRequest roomsParticipationRequest = new RoomsParticipationRequest(userId);
        DataServer.instance().execute(roomsParticipationRequest)
                .subscribe(this::receivedCommandJoinedRooms);
    }

    /**
     * On success continues the join via ackJoinRoom with the StreamData attached in joinRoom; if
     * none is attached, nothing is reported.
     */
    public void receivedCommandAddTeam(DataResponse dataResponse) {
        if (!dataResponse.isError()) {
            StreamData streamData = (StreamData) dataResponse.getRequest().getAdditionalProperty(STREAM);
            if (streamData != null) {
                ackJoinRoom(streamData);
            }
        }
        else {
            allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
        }
    }

    /**
     * Completes room creation. On success it takes the StreamData from the response under STREAM;
     * on error it uses the StreamData that getRoomDetails attached to the request. In both cases
     * listeners get onCreatedRoom with that stream's contacts as participants.
     */
    public void receivedRoomDetail(@NonNull DataResponse dataResponse) {
        StreamData streamData;
        if (dataResponse.isError()) {
            streamData = (StreamData) dataResponse.getRequest().getAdditionalProperty(STREAM);
        } else {
            streamData = (StreamData) dataResponse.get(STREAM);
        }
        allListeners().onCreatedRoom(streamData, streamData.getContacts());
    }

    /**
     * Get details for a room
     *
     * @param streamData - StreamData corresponding to the room
     */
    public void getRoomDetails(@NonNull StreamData streamData) {
        DataRequest roomRequest = new RoomRequest(streamData.stream.threadId);
        roomRequest.addAdditionalProperty(STREAM, streamData);
        DataServer.instance().execute(roomRequest).subscribe(this::receivedRoomDetail);
    }

    /**
     * Success here means only that the access request was sent, so listeners get
     * onRequestJoinRoom, not onJoinRoom.
     */
    public void receivedCommandJoinRoom(DataResponse dataResponse) {
        if (!dataResponse.isError()) {
            StreamData streamData = (StreamData) dataResponse.getRequest().getAdditionalProperty(STREAM);
            allListeners().onRequestJoinRoom(streamData);
        }
        else {
            allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
        }
    }

    /**
     * On success the response's STREAM_DATA goes to getRoomDetails rather than straight to
     * listeners; on failure the server's ERROR_MESSAGE and EF_ERROR flag (default false) are
     * passed on with a null StreamData.
     */
    private void receivedCommandCreateRoom(final DataResponse dataResponse) {
        if (!dataResponse.isError()) {
            final StreamData streamData = (StreamData) dataResponse.get("STREAM_DATA");
            getRoomDetails(streamData);
        } else {
            final String message = (String) dataResponse.get("ERROR_MESSAGE");
            boolean efError = dataResponse.getBoolean("EF_ERROR", false);
            allListeners().onFailToCreateRoom(null, message, efError);
        }
    }

    /**
     * Handles both rounds of the rooms lookup. If the response's userId is the current user, it
     * reports userRooms and tribes and stops. Otherwise it stores that user's result and
     * re-queries for the current user, so the second call takes the first branch. E.g.
     * findRoomsByUserId(other) yields other's rooms as userRooms and the current user's visible
     * then hidden rooms as tribes.
     */
    private void receivedCommandJoinedRooms(final DataResponse dataResponse) {
        if (!dataResponse.isError()) {
            Object requestUserId = dataResponse.get("userId");
            String currentUserId = DataServer.instance().getUserId();
            if (requestUserId.equals(currentUserId)) {
                // Present only on the second round; on a direct lookup for the current user it is
                // null, and the same result list serves as both userRooms and tribes.
                List<StreamData> otherRooms = (List<StreamData>) dataResponse.getRequest().getAdditionalProperty(USER_ROOMS);
                if (otherRooms == null) {
                    otherRooms = (List<StreamData>) dataResponse.get("result");
                }
                List<StreamData> tribes = (List<StreamData>) dataResponse.get("result");
                List<StreamData> hiddenTribes = (List<StreamData>) dataResponse.get("hidden_result");
                // Copied into a new list before addAll so the response's own result list is left
                // unchanged; visible rooms come first, hidden ones after.
                List<StreamData> allTribes = new ArrayList<>(tribes);
                allTribes.addAll(hiddenTribes);
                allListeners().onFindRooms(otherRooms, allTribes);
            } else {
                List<StreamData> initialRooms = (List<StreamData>) dataResponse.get("result");
                DataRequest roomsParticipationRequest = new RoomsParticipationRequest(currentUserId);
                roomsParticipationRequest.addAdditionalProperty(USER_ROOMS, initialRooms);
                DataServer.instance().execute(roomsParticipationRequest)
                        .subscribe(this::receivedCommandJoinedRooms);
            }
        } else {
            allListeners().onFindRoomsFailed();
        }
    }

    /**
     * Picks a join path: members join directly and public rooms go through joinRoom. For a private
     * room, a local conversation lookup decides: if one is found the user is treated as a member,
     * otherwise they are asked to confirm an access request.
     */
    public void joinRoomHelper(Context context, StreamData stream, boolean isCurrentUserMember) {
        if (isCurrentUserMember) {
            joinMemberRoom(stream);
        } else if (stream.stream.isPublic()) {
            joinRoom(stream);
        } else {
            // runBlocking on the IO dispatcher holds the calling thread until the use case returns
            // the conversation for this threadId.
            ConversationAndAllDetail conversationAndAllDetail = JavaCoroutinesKt.runBlocking(
                    Dispatchers.INSTANCE.getIo(),
                    (_scope, _continuation) -> ((BaseApp) BaseApp.getContext()).getDependenciesContainer()
                            .getUseCaseDependencies().getGetConversationAndAllDetailUseCase()
                            .invoke(stream.stream.threadId, _continuation));

            if (conversationAndAllDetail != null) {
                joinMemberRoom(stream);
            } else {
                confirmRequestRoomAccess(context, stream);
            }
        }
    }
}
