package com.torrotra.android.streams;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.domain.ConversationAndAllDetailInterface;
import com.torrotra.modules.domain.ConversationInterface;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.ui.alias.ConversationAndAllDetailExtensionKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Completable;
import rx.Subscription;

/**
 * This class acts as a bridge between the old design and the new one. It receives the new style request to open
 * the conversation and transforms, the data to the old style and perform the old operation.
 *
 * It should not be used for new code.
 */
@Deprecated
public class NewConversationBridge {

    /**
     * Shared by all callers. It is set before the upsert starts and cleared after the
     * conversation activity has been started, or when the operation fails or is unsubscribed,
     * so only one opening runs through this bridge at a time.
     */
    private static final AtomicBoolean hasPendingConversationOpening = new AtomicBoolean(false);

    /**
     * Provides an async method to ensure that conversation data is inserted in the local database in the old format and after that
     * the conversation activity is opened.
     *
     * While an opening is still pending, further calls are ignored.
     *
     * @param context Required to perform the operation to open the conversation
     * @param localDataManager Required to update the conversation data
     * @param conversationAndAllDetail New format data that will be transformed to the old one
     * @param topParentTrace The trace passed on to the conversation activity
     * @return A Subscription for the async operation
     */
    @NonNull
    public static Subscription openConversation(@NonNull Context context,
                                                @NonNull LocalDataManager localDataManager,
                                                @NonNull ConversationAndAllDetail conversationAndAllDetail,
                                                @NonNull ExecutionTrace topParentTrace) {
        // Skip the request while another conversation opening is still pending
        if (hasPendingConversationOpening.get()) {
            // Returns a subscription that has already finished, so callers always get a non-null
            // Subscription even when the request is dropped.
            return Completable.complete().subscribe();
        }

        // Set before subscribing, so a second call that arrives while the upsert is still running
        // sees the flag and is skipped.
        hasPendingConversationOpening.set(true);
        // The activity is started only after the insert completes, so the conversation screen
        // finds the stream already stored in the old format. The open step runs on the IO
        // scheduler.
        return upsertConversation(localDataManager, conversationAndAllDetail)
            .observeOn(RxScheduler.getIoScheduler())
            .doOnError(throwable -> hasPendingConversationOpening.set(false))
            .doOnUnsubscribe(() -> hasPendingConversationOpening.set(false))
            .subscribe(() -> openConversation(context, conversationAndAllDetail, topParentTrace));
    }

    /**
     * Provide an async method that will be completed when the related conversation is set as muted.
     *
     * @param conversationId The id of the target conversation that will be muted
     * @param localDataManager Required to update the value
     * @return A Completable that will notify after the value was persisted
     */
    @NonNull
    public static Completable markConversationAsMuted(@NonNull String conversationId,
                                                      @NonNull LocalDataManager localDataManager) {
        return RxUtils.makeCompletable(() -> localDataManager.updateMuteSetting(conversationId, true));
    }

    /**
     * Provide an async method that will be completed when the related conversation is set as unmuted.
     *
     * @param conversationId The id of the target conversation that will be unmuted
     * @param localDataManager Required to update the value
     * @return A Completable that will notify after the value was persisted
     */
    @NonNull
    public static Completable markConversationAsUnmuted(@NonNull String conversationId,
                                                        @NonNull LocalDataManager localDataManager) {
        return RxUtils.makeCompletable(() -> localDataManager.updateMuteSetting(conversationId, false));
    }

    /**
     * Provide an async way to notify when the provided data was upserted in the local storage in the old format.
     *
     * @param localDataManager Required to insert the local data
     * @param conversationAndAllDetail New format data that will be transformed to the old one
     * @return The Completable is  notified then the data is inserted in the storage
     */
    @NonNull
    public static Completable upsertConversation(@NonNull LocalDataManager localDataManager,
                                                 @NonNull ConversationAndAllDetail conversationAndAllDetail) {
        return RxUtils.makeCompletable(
            () -> {
                // Exactly one stream is inserted per call, built from the conversation and its
                // full member list.
                List<StreamData> streams = Collections.singletonList(
                    toStreamData(conversationAndAllDetail.getConversation(), conversationAndAllDetail.getMembers())
                );

                localDataManager.insertStreams(streams);
            }
        );
    }

    private static void openConversation(@NonNull Context context,
                                         @NonNull ConversationAndAllDetail conversationAndAllDetail,
                                         @NonNull ExecutionTrace topParentTrace) {
        Router.startConversationActivity(context,
            conversationAndAllDetail.getConversation().getRemoteId(),
            null,
            false,
            ConversationAndAllDetailExtensionKt.toDisplayName(conversationAndAllDetail),
            topParentTrace
        );

        // Cleared only after the activity start call returns. The next openConversation request is
        // accepted from this point on.
        hasPendingConversationOpening.set(false);

    }

    @NonNull
    public static StreamData toStreamData(@NonNull ConversationAndAllDetailInterface conversationAndAllDetail) {
        return toStreamData(conversationAndAllDetail.getConversation(), conversationAndAllDetail.getMembers());
    }

    @NonNull
    private static StreamData toStreamData(@NonNull ConversationInterface conversation, @NonNull List<UserInflated> members) {
        ConversationThread thread = new ConversationThread();
        StreamData mStreamData = new StreamData(thread);
        mStreamData.stream.threadId = conversation.getRemoteId();

        // Partial fields are copied first. When the conversation also carries complementary
        // fields, the block below overwrites readOnly with the value read directly from them.
        if (conversation instanceof ConversationInterface.InflatedFieldsPartial) {
            ConversationInterface.InflatedFieldsPartial partialConversation = (ConversationInterface.InflatedFieldsPartial) conversation;
            mStreamData.stream.title = partialConversation.getTitle();
            mStreamData.stream.roomDescription = partialConversation.getDescription();
            mStreamData.stream.type = toThreadType(partialConversation.getType());
            mStreamData.stream.active = unbox(
                partialConversation.isActive(),
                false
            );
            mStreamData.stream.memberCount = unbox(partialConversation.getMemberCount(), 0);
            mStreamData.stream.publicRoom = unbox(partialConversation.isPublicRoom(), false);
            mStreamData.stream.crossPod = unbox(partialConversation.isCrossPod(), false);

            // readOnly comes from the complementary data only when it is present. Otherwise it
            // keeps the value set when StreamData was created.
            if (partialConversation.getComplementary() != null) {
                mStreamData.stream.readOnly = unbox(
                    partialConversation.getComplementary().isReadOnly(),
                    false
                );
            }
        }

        if (conversation instanceof ConversationInterface.InflatedFieldsComplementary) {
            ConversationInterface.InflatedFieldsComplementary fullConversation = (ConversationInterface.InflatedFieldsComplementary) conversation;
            mStreamData.stream.discoverable = unbox(fullConversation.isDiscoverable(), false);
            mStreamData.stream.memberAddUserEnabled = unbox(fullConversation.isMemberCanAddOtherMember(), false);
            mStreamData.stream.readOnly = unbox(fullConversation.isReadOnly(), false);
            mStreamData.stream.copyDisabled = unbox(fullConversation.isCopyDisabled(), false);
            mStreamData.stream.requested = unbox(fullConversation.isAccessRequested(), false);
            mStreamData.stream.muted = unbox(fullConversation.isMuted(), false);
            mStreamData.stream.isOwner = unbox(fullConversation.isUserOwner(), false);
            // A null rotation id becomes 0L, just as missing flags become false and a missing
            // member count becomes 0.
            mStreamData.stream.rotationId = unbox(fullConversation.getRotationId(), 0L);
            mStreamData.hidden = unbox(fullConversation.isHidden(), false);
        }

        // Every member is added as a contact, including the current user.
        mStreamData.addContacts(toContacts(members));

        String userId = ((BaseApp) BaseApp.getContext()).getDependenciesContainer()
                .getSessionProviderDependencies().getUserInformationProvider().getCurrentUserId();

        // Only a two-member conversation gets a peer user id: the member whose id differs from the
        // current user. With one member or three or more, stream.userId keeps its default. If both
        // members differ from the current user, the last one in the list wins.
        if (members.size() == 2) {
            for (UserInflated user : members) {
                if (!user.getRemoteId().equals(userId)) {
                    mStreamData.stream.userId = user.getRemoteId();
                }
            }
        }

        return mStreamData;
    }

    @NonNull
    private static ConversationThread.ThreadType toThreadType(@NonNull Conversation.Type type) {
        // Any type other than IM or ROOM maps to ThreadNone.
        switch (type) {
            case IM:
                return ConversationThread.ThreadType.ConversationThreadIm;
            case ROOM:
                return ConversationThread.ThreadType.ConversationThreadTeam;
            default:
                return ConversationThread.ThreadType.ThreadNone;
        }
    }

    @NonNull
    private static List<Contact> toContacts(@NonNull List<UserInflated> users) {
        List<Contact> contacts = new ArrayList<>();

        for (UserInflated user : users) {
            contacts.add(toContact(user));
        }

        return contacts;
    }

    @NonNull
    private static Contact toContact(@NonNull UserInflated userInflated) {
        Contact contact = new Contact();
        User.Properties properties = userInflated.getProperties();

        contact.setUserId(userInflated.getRemoteId());
        contact.setPrettyName(properties.getPrettyName());

        User.Avatar avatar = properties.getAvatar();
        // Image URLs are left unset when the user has no avatar.
        if (avatar != null) {
            contact.setImageUrl150(avatar.getThumbnailUrl());
            contact.setImageUrl500(avatar.getDefaultUrl());
        }

        contact.setEmail(properties.getEmail());
        contact.setCompanyName(properties.getCompanyName());
        contact.setDeptName(properties.getDepartmentName());
        contact.setTitle(properties.getTitle());
        contact.setCrossPod(properties.isCrossPod());
        contact.setLocation(properties.getLocation());
        contact.setMobilePhoneNumber(properties.getMobilePhoneNumber());
        contact.setWorkPhoneNumber(properties.getWorkPhoneNumber());

        return contact;
    }

    /**
     * The default is returned only for null. Any non-null value, including false or 0, is kept.
     */
    private static <T> T unbox(@Nullable T value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        return value;
    }
}
