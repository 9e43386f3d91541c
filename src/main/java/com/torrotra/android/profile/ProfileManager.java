/*
 * Loads a user's profile, checks whether the current user follows that user, and uploads a new
 * profile picture, reporting each outcome to listeners through allListeners(). Each public method
 * builds a request, runs it through DataServer and subscribes a private handler that turns the
 * response into a listener callback. The profile user's id travels with the request as an
 * additional property under USER_ID, so a handler can read it back from response.getRequest(). The
 * follow check takes two steps: it first resolves the current user id to build the
 * FollowingRequest, then on the response reads that user's following list again and looks for the
 * target id.
 */
package com.torrotra.android.profile;

import androidx.annotation.NonNull;

import com.google.common.collect.Collections2;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.UploadProfilePictureRequest;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.core.api.request.follow.FollowingRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.StringUtils;

import java.io.File;
import java.util.Collection;

public class ProfileManager
        extends NonObservingBaseManager<ProfileManager.IProfileManagerListener>
{
    /**
     * Key under which the target user id is stored on a request and read back by the response
     * handlers.
     */
    public static final String USER_ID = "USER_ID";

    public ProfileManager()
    {
        super(IProfileManagerListener.class);
    }

    public void retrieveContact(@NonNull String userId) {
        DataRequest request = new UserInfoRequest(userId);
        // Stored on the request because receivedUserInfo gets only the response and must recover
        // the id from response.getRequest().
        request.addAdditionalProperty(USER_ID, userId);

        // Execute Request
        DataServer.instance().execute(request).subscribe(this::receivedUserInfo);
    }

    public void retrieveIsFollowingUserInfo(@NonNull String userId) {
        DataServer.instance().getUserIdAsync().subscribe(currentUserId -> {
            // The request is built for the current user, while the profile user's id goes along
            // under USER_ID for receivedFollowing.
            FollowingRequest followingRequest = new FollowingRequest(currentUserId);
            followingRequest.addAdditionalProperty(USER_ID, userId);

            DataServer.instance().execute(followingRequest).subscribe(this::receivedFollowing);
        });
    }

    private void receivedUserInfo(DataResponse response) {
        if (!response.isError()) {
            String userId = (String) response.getRequest().getAdditionalProperty(USER_ID);

            // A successful response with an empty contacts collection is reported as restricted
            // access, not as not found.
            if (CollectionUtils.isEmpty((Collection<?>) response.get("contacts"))) {
                allListeners().profileAccessRestricted();
            } else {
                // The contact is read through getContactAsync instead of from the response; a null
                // result notifies no listener.
                DataServer.instance().getContactAsync(userId).subscribe(contact -> {
                    if (contact != null) {
                        allListeners().onReceivedContact(contact);
                    }
                });
            }
        } else {
            // Only a 404 status means not found; every other error status is reported as
            // restricted access.
            if (response.getStatusCode() == 404) {
                allListeners().profileNotFound();
            } else {
                allListeners().profileAccessRestricted();
            }
        }
    }

    private void receivedFollowing(DataResponse response) {
        String foundUserId = (String) response.getRequest().getAdditionalProperty(USER_ID);

        // Chain: current user id, then that user's following list, then only the entries whose
        // user id equals foundUserId; a non-empty result means following. Example: a list with
        // users A and B and foundUserId B filters to one entry, so isFollowing is true.
        DataServer.instance()
                .getUserIdAsync()
                .flatMap(DataServer.instance()::getFollowingAsync)
                .map(followers -> Collections2.filter(followers,
                        input -> input != null && input.getUserId().equals(foundUserId)))
                .map(following -> following.size() > 0)
                .subscribe(isFollowing -> allListeners().onFollowingUpdate(foundUserId, isFollowing));
    }

    public void uploadProfileImage(@NonNull File image)
    {
        // The upload is named from the current time, not from the image file's name.
        UploadProfilePictureRequest request = new UploadProfilePictureRequest(image,
                StringUtils.genFileNameBasedOnTime());
        DataServer.instance().execute(request).subscribe(this::receivedProfileUploadResponse);
    }

    private void receivedProfileUploadResponse(@NonNull DataResponse response)
    {
        if (response.isError())
        {
            // The status code is passed on so the listener can choose the message; the presenter
            // maps 403 to a forbidden message.
            allListeners().onProfileUploadFail(response.getStatusCode());
        }
        else
        {
            allListeners().onProfileUploadSuccess();
        }
    }

    public interface IProfileManagerListener
    {
        void onReceivedContact(Contact contact);
        void onFollowingUpdate(String userId, boolean isFollowing);
        void onProfileUploadSuccess();
        void onProfileUploadFail(int statusCode);
        void profileAccessRestricted();
        void profileNotFound();
    }
}
