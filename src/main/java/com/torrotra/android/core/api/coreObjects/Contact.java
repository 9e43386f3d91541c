/*
 * Holds one user's profile as a contact record, filled either field by field through setters or
 * from a parsed JSON map by jsonToContact, which also derives objectId from userId and threadId.
 * Permission checks read the entitlements map through the Entitlement enum's key strings, and a
 * few checks also consult DataServer or EntitlementProviderBridge for the signed-in user's state.
 * Instances cross Android component boundaries as Parcelables: writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order. CLONING_BOOTH builds copies
 * through the private copy constructor, and equals and hashCode rest on the same nine identity and
 * display fields.
 */
package com.torrotra.android.core.api.coreObjects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.converters.ImageConverter;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.entitlement.domain.UserEntitlement;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Represents a contact.
 */
public class Contact implements Parcelable, IGenericItem
{
    /**
     * Each constant carries the exact key string under which the server-side flag is stored in the
     * entitlements map; getEntitlement looks flags up by that string, not by the constant's name.
     */
    public enum Entitlement
    {
        POST_READ_ENABLED("postReadEnabled"),
        IS_WEB_RTC_ENABLED("isWebRtcEnabled"),
        IM_WRITE_ENABLED("imWriteEnabled"),
        IS_EXTERNAL_ROOM_ENABLED("isExternalRoomEnabled"),
        ROOM_READ_ENABLED("roomReadEnabled"),
        SEND_FILES_ENABLED("sendFilesEnabled"),
        ROOM_WRITE_ENABLED("roomWriteEnabled"),
        CAN_CREATE_PUBLIC_ROOM("canCreatePublicRoom"),
        CAN_UPDATE_AVATAR("canUpdateAvatar"),
        DELEGATES_ENABLED("delegatesEnabled"),
        IM_READ_ENABLED("imReadEnabled"),
        IS_EXTERNAL_IM_ENABLED("isExternalIMEnabled"),
        CAN_SHARE_FILES_EXTERNALLY("canShareFilesExternally"),
        POST_WRITE_ENABLED("postWriteEnabled"),
        CAN_USE_DIAL_IN("canUseDialIn"),
        CAN_FETCH_MEETING_LINKS("canFetchMeetingLinks");

        /**
         * Set once by the constructor; renaming a value string changes which map key is read and
         * silently turns that permission off.
         */
        private String value;

        Entitlement(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * Builds the composite id: with a null or empty threadId the result is userId alone, otherwise
     * the two joined by a hyphen, e.g. userId "42" with threadId "7" gives "42-7".
     */
    @NonNull
    private static String generateObjectId(@NonNull String userId, @Nullable String threadId)
    {
        if (StringUtils.isEmpty(threadId))
        {
            return userId;
        }
        return userId + "-" + threadId;
    }

    /**
     * Checks whether the current user follows this contact.
     *
     * @return true, if this contact is in the current user's following list
     */
    public boolean isFollowed() {
        // Fetches the signed-in user's following list afresh on each call and scans it linearly,
        // matching on userId only; each entry's userId must be non-null for the comparison.
        for (Contact entry : DataServer.instance().getFollowing(DataServer.instance().getUserId())) {
            if (entry.getUserId().equals(userId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * objectId is not refreshed automatically when userId or threadId change, so callers must call
     * this after setting both; jsonToContact does so as its last step.
     */
    public void generateObjectId()
    {
        objectId = generateObjectId(userId, threadId);
    }

    /**
     * userId must be set before calling, since equals is invoked on it; a null id from DataServer
     * simply yields false.
     */
    public boolean isCurrentUser()
    {
        String myUserId = DataServer.instance().getUserId();
        return userId.equals(myUserId);
    }

    /**
     * Truncates the number toward zero with longValue before formatting, so 12345.0 becomes
     * "12345" rather than "12345.0", and 3.9 becomes "3".
     */
    public void setUserId(Double id)
    {
        userId = Long.valueOf(id.longValue()).toString();
    }

    /**
     * Returns false at once when no entitlements map has been set; otherwise the flag is read
     * under the enum's key string and passed through BooleanUtils.nullToFalse, so a key missing
     * from the map reads as false.
     */
    public boolean getEntitlement(@NonNull Entitlement entitlement)
    {
        return (entitlements != null) && BooleanUtils.nullToFalse(entitlements.get(entitlement.getValue()));
    }

    public boolean isExternalIMEnabled()
    {
        return getEntitlement(Entitlement.IS_EXTERNAL_IM_ENABLED);
    }

    /**
     * Both conditions must hold: this contact's own avatar flag and the signed-in user's internal
     * file sharing entitlement from EntitlementProviderBridge.
     */
    public boolean canUpdateAvatar()
    {
        final UserEntitlement userEntitlement = EntitlementProviderBridge.getUserEntitlement();
        return getEntitlement(Entitlement.CAN_UPDATE_AVATAR) && userEntitlement.getHasShareInternalFileEnabled();
    }

    public boolean isExternalRoomEnabled()
    {
        return getEntitlement(Entitlement.IS_EXTERNAL_ROOM_ENABLED);
    }

    public boolean canReadPosts()
    {
        return getEntitlement(Entitlement.POST_READ_ENABLED);
    }

    public boolean canWritePosts()
    {
        return getEntitlement(Entitlement.POST_WRITE_ENABLED);
    }

    public boolean canUseDialIn()
    {
        return getEntitlement(Entitlement.CAN_USE_DIAL_IN);
    }

    public boolean canFetchMeetingLinks()
    {
        return getEntitlement(Entitlement.CAN_FETCH_MEETING_LINKS);
    }

    /**
     * Two contacts are equal when userId, threadId, prettyName, screenName, the four image URLs
     * and email all match; owner, counts, entitlements, objectId and the contact details are
     * ignored.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof Contact))
        {
            return false;
        }

        Contact other = (Contact) obj;
        // Each field is compared with nulls ordered first, so two nulls count as equal and a null
        // never equals a non-null; the chain yields zero only when every one of the nine
        // comparisons does.
        return ComparisonChain.start()
                .compare(getUserId(), other.getUserId(), Ordering.natural().nullsFirst())
                .compare(getThreadId(), other.getThreadId(), Ordering.natural().nullsFirst())
                .compare(getPrettyName(), other.getPrettyName(), Ordering.natural().nullsFirst())
                .compare(getScreenName(), other.getScreenName(), Ordering.natural().nullsFirst())
                .compare(getImageUrl(), other.getImageUrl(), Ordering.natural().nullsFirst())
                .compare(getImageUrl50(), other.getImageUrl50(), Ordering.natural().nullsFirst())
                .compare(getImageUrl150(), other.getImageUrl150(), Ordering.natural().nullsFirst())
                .compare(getImageUrl500(), other.getImageUrl500(), Ordering.natural().nullsFirst())
                .compare(getEmail(), other.getEmail(), Ordering.natural().nullsFirst())
                .result() == 0;
    }

    /**
     * Hashes exactly the nine fields equals compares, which keeps equal contacts in the same hash
     * bucket; a field added to one of the two methods must be added to the other.
     */
    @Override
    public int hashCode()
    {
        return Objects.hashCode(getUserId(), getThreadId(), getPrettyName(), getScreenName(), getImageUrl(),
                                getImageUrl50(), getImageUrl150(), getImageUrl500(), getEmail());
    }

    /**
     * Sorts owners ahead of non-owners, then by prettyName ignoring case, e.g. an owner "zoe"
     * comes before a non-owner "Adam", and "adam" and "Bob" among non-owners sort in that order.
     */
    public static class SortByPrettyNameAndOwnershipComparator implements Comparator<Contact>
    {
        @Override
        public int compare(Contact entry1, Contact entry2)
        {
            // owners are sorted before non-owners
            int result = entry2.isOwner().compareTo(entry1.isOwner());

            // Arguments are passed as entry2 then entry1 because Boolean orders TRUE above FALSE,
            // so reversing them puts owners first; both isOwner values and both prettyNames must
            // be non-null.
            if (result != 0)
                return result;

            String prettyName1 = entry1.getPrettyName();

            String prettyName2 = entry2.getPrettyName();

            return prettyName1.compareToIgnoreCase(prettyName2);
        }
    }


    /**
     * The id.
     */
    private String userId;

    /**
     * The thread id.
     */
    private String threadId;

    /**
     * The pretty name.
     */
    private String prettyName;

    /**
     * The screen name.
     */
    private String screenName;

    /**
     * The image url.
     */
    private String imageUrl;

    /**
     * The image url50.
     */
    private String imageUrl50;

    /**
     * The image url150.
     */
    private String imageUrl150;

    /**
     * The image url500.
     */
    private String imageUrl500;

    /**
     * The email.
     */
    private String email;

    /**
     * The owner.
     */
    private Boolean owner = Boolean.FALSE;

    /**
     * The company name.
     */
    private String companyName;

    /**
     * The dept name.
     */
    private String deptName;

    /**
     * The title.
     */
    private String title;

    /**
     * The post stream id.
     */
    private String postStreamId;

    /**
     * The followers.
     */
    private int followers;

    /**
     * The active followers.
     */
    private int activeFollowers;

    /**
     * Xpod.
     */
    private boolean crossPod;

    /**
     * The following.
     */
    private int following;

    /**
     * The room count.
     */
    private int roomCount;

    /**
     * The object id.
     */
    private String objectId;

    /**
     * Map of entitlement_key -> entitlement_value, ex. isExternalIMEnabled -> True.
     */
    private HashMap<String, Boolean> entitlements;

    /**
     * The connection status.
     */
    private User.ConnectionStatus connectionStatus;

    /**
     * The location.
     */
    private String location;

    /**
     * The username.
     */
    private String username;

    /**
     * The mobile phone number.
     */
    private String mobilePhoneNumber;

    /**
     * The work phone number.
     */
    private String workPhoneNumber;

    /**
     * Instantiates a new contact.
     */
    public Contact()
    {
    }

    /**
     * The cloning booth.
     */
    public static final CloningBooth<Contact> CLONING_BOOTH = Contact::new;

    /**
     * Instantiates a new contact.
     *
     * @param otherContact the other contact
     */
    private Contact(@NonNull Contact otherContact)
    {
        // References are copied as they stand, because the String and Boolean values they point to
        // cannot be changed; connectionStatus is not carried over and stays null in the copy.
        userId = otherContact.userId;
        threadId = otherContact.threadId;
        prettyName = otherContact.prettyName;
        screenName = otherContact.screenName;
        imageUrl = otherContact.imageUrl;
        imageUrl50 = otherContact.imageUrl50;
        imageUrl150 = otherContact.imageUrl150;
        imageUrl500 = otherContact.imageUrl500;
        email = otherContact.email;
        owner = otherContact.owner;
        companyName = otherContact.companyName;
        deptName = otherContact.deptName;
        title = otherContact.title;
        postStreamId = otherContact.postStreamId;
        followers = otherContact.followers;
        activeFollowers = otherContact.activeFollowers;
        crossPod = otherContact.crossPod;
        following = otherContact.following;
        roomCount = otherContact.roomCount;
        objectId = otherContact.objectId;
        // The entitlements map is rebuilt rather than shared, so changing the copy's permissions
        // leaves the original untouched.
        entitlements = CloningBooth.clone(otherContact.entitlements, CloningBooth.STRING_CLONING_BOOTH,
                CloningBooth.BOOLEAN_CLONING_BOOTH);
        location = otherContact.location;
        username = otherContact.username;
        mobilePhoneNumber = otherContact.mobilePhoneNumber;
        workPhoneNumber = otherContact.workPhoneNumber;
    }

    /**
     * Describe contents.
     *
     * @return the int
     */
    @Override
    public int describeContents()
    {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Write to parcel.
     *
     * @param out the out
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The write order here is the contract the Parcel constructor reads back; adding, removing
        // or reordering a field in one place without the other shifts every later value.
        out.writeString(userId);
        out.writeString(threadId);
        out.writeString(prettyName);
        out.writeString(screenName);
        out.writeString(imageUrl);
        out.writeString(imageUrl50);
        out.writeString(imageUrl150);
        out.writeString(imageUrl500);
        out.writeString(email);
        // Parcel has no boolean call here, so the flags travel as 1 or 0; owner is unboxed and
        // must not be null at this point.
        out.writeInt(owner ? 1 : 0);
        out.writeString(companyName);
        out.writeString(deptName);
        out.writeString(title);
        out.writeString(postStreamId);
        out.writeInt(followers);
        out.writeInt(crossPod ? 1 : 0);
        out.writeInt(following);
        out.writeInt(roomCount);
        out.writeString(objectId);
        // activeFollowers, connectionStatus, location, username and both phone numbers are not
        // written, so a contact rebuilt from a parcel has them at their defaults.
        out.writeSerializable(entitlements);
    }

    /**
     * The CREATOR.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>()
    {
        // Android calls this when rebuilding a Contact from a parcel made by writeToParcel.
        @Override
        public Contact createFromParcel(Parcel in)
        {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size)
        {
            return new Contact[size];
        }
    };

    /**
     * Instantiates a new contact.
     *
     * @param in the in
     */
    public Contact(Parcel in)
    {
        // Reads fields in exactly the order writeToParcel writes them.
        userId = in.readString();
        threadId = in.readString();
        prettyName = in.readString();
        screenName = in.readString();
        imageUrl = in.readString();
        imageUrl50 = in.readString();
        imageUrl150 = in.readString();
        imageUrl500 = in.readString();
        email = in.readString();

        // The same int slot is reused for both flags; any value other than 1 reads as false.
        int i = in.readInt();
        owner = (i == 1);
        companyName = in.readString();
        deptName = in.readString();
        title = in.readString();
        postStreamId = in.readString();
        followers = in.readInt();
        i = in.readInt();
        crossPod = (i == 1);
        following = in.readInt();
        roomCount = in.readInt();
        objectId = in.readString();
        // The cast is unchecked; a parcel whose entitlements slot was written as null comes back
        // as a null map, which getEntitlement treats as all flags off.
        entitlements = (HashMap<String, Boolean>) in.readSerializable();
    }

    /**
     * A Guava predicate that matches contacts by userId; equals is called on the stored non-null
     * id, so a contact whose userId is null simply does not match.
     */
    private static class UserIdFilterPredicate implements Predicate<Contact>
    {
        @NonNull
        private final String userId;

        public UserIdFilterPredicate(@NonNull String userId)
        {
            this.userId = userId;
        }

        @Override
        public boolean apply(Contact input)
        {
            return userId.equals(input.getUserId());
        }
    }


    /**
     * Returns a fresh predicate per call, for use with Guava filtering over contact collections.
     */
    public static Predicate<Contact> userIdFilterPredicate(@NonNull final String userId)
    {
        return new UserIdFilterPredicate(userId);
    }

    /**
     * Builds a contact from a parsed JSON map, filling only the image URLs, userId, prettyName,
     * threadId and owner; every other field keeps its default.
     */
    public static Contact jsonToContact(Map jsonMap)
    {
        MapParser parser = new MapParser(jsonMap);
        final Contact contact = new Contact();
        // Image URL extraction is delegated to ImageConverter, which reads the same map.
        Image image = ImageConverter.convertFromContactJSON(jsonMap);
        contact.setImageUrl(image.getImageUrl());
        contact.setImageUrl50(image.getImageUrl50());
        contact.setImageUrl150(image.getImageUrl150());
        contact.setImageUrl500(image.getImageUrl500());
        // The id is read as a long and formatted in decimal, so a numeric id 42 becomes "42", the
        // string form compared everywhere else.
        contact.setUserId(String.valueOf(parser.getLongValue("userId")));
        contact.setPrettyName(parser.getStringValue("userPrettyName"));
        contact.setThreadId(parser.getStringValue("threadId"));
        contact.setIsOwner(parser.getBoolValue("userIsOwner"));
        // Must run after userId and threadId are set, e.g. userId 42 with threadId "abc" yields
        // objectId "42-abc".
        contact.generateObjectId();
        return contact;
    }

    /**
     * Serves userId as the generic search item id; being final, subclasses cannot change which id
     * search uses.
     */
    @Override
    public final String getId()
    {
        return userId;
    }

    @Override
    public String getThumbnail()
    {
        return getImageUrl();
    }

    @Override
    public String getHeader(@NonNull Context context)
    {
        // The context argument is not used; the display name comes from UiNameBridge.
        return UiNameBridge.toDisplayNameWithActualName(this);
    }

    /**
     * Joins the non-empty company, department and title with " · ", e.g. company "Acme", no
     * department and title "Engineer" gives "Acme · Engineer"; with all three empty the result is
     * an empty string.
     */
    @Override
    public String getSubHeader()
    {
        StringBuilder builder = new StringBuilder();

        if (StringUtils.isNotEmpty(getCompanyName()))
        {
            builder.append(getCompanyName());
        }
        if (StringUtils.isNotEmpty(getDeptName()))
        {
            // The separator is added only when something is already written, so no leading " · "
            // appears when the company name is empty.
            if (StringUtils.isNotEmpty(builder.toString()))
            {
                builder.append(" · ");
            }

            builder.append(getDeptName());
        }
        if (StringUtils.isNotEmpty(getTitle()))
        {
            if (StringUtils.isNotEmpty(builder.toString()))
            {
                builder.append(" · ");
            }

            builder.append(getTitle());
        }

        return builder.toString();
    }

    public int getActiveFollowers()
    {
        return activeFollowers;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    @Nullable
    public User.ConnectionStatus getConnectionStatus()
    {
        return connectionStatus;
    }

    /**
     * Exposes the crossPod flag through the generic search item interface.
     */
    @Override
    public boolean getCrossPod()
    {
        return crossPod;
    }

    public String getDeptName()
    {
        return deptName;
    }

    public String getEmail()
    {
        return email;
    }

    /**
     * Returns the live map rather than a copy, so changes by the caller alter this contact's
     * permissions directly.
     */
    public HashMap<String, Boolean> getEntitlements()
    {
        return entitlements;
    }

    public int getFollowers()
    {
        return followers;
    }

    public int getFollowing()
    {
        return following;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getImageUrl150()
    {
        return imageUrl150;
    }

    public String getImageUrl50()
    {
        return imageUrl50;
    }

    public String getImageUrl500()
    {
        return imageUrl500;
    }

    public String getLocation()
    {
        return location;
    }

    public String getMobilePhoneNumber()
    {
        return mobilePhoneNumber;
    }

    public String getObjectId()
    {
        return objectId;
    }

    public String getPostStreamId()
    {
        return postStreamId;
    }

    public String getPrettyName()
    {
        return prettyName;
    }

    public int getRoomCount()
    {
        return roomCount;
    }

    public String getScreenName()
    {
        return screenName;
    }

    public String getThreadId()
    {
        return threadId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUsername()
    {
        return username;
    }

    public String getWorkPhoneNumber()
    {
        return workPhoneNumber;
    }

    /**
     * Returns the boxed value, which is null only if setIsOwner was given null.
     */
    public Boolean isOwner()
    {
        return owner;
    }

    public void setActiveFollowers(int activeFollowers)
    {
        this.activeFollowers = activeFollowers;
    }

    public void setCompanyName(String newCompanyName)
    {
        companyName = newCompanyName;
    }

    public void setConnectionStatus(@Nullable User.ConnectionStatus connectionStatus)
    {
        this.connectionStatus = connectionStatus;
    }

    public void setCrossPod(boolean newCrossPod)
    {
        crossPod = newCrossPod;
    }

    public void setDeptName(String newDeptName)
    {
        deptName = newDeptName;
    }

    public void setEmail(String newEmail)
    {
        email = newEmail;
    }

    /**
     * Stores the caller's map by reference; its keys should be the Entitlement value strings for
     * getEntitlement to find them.
     */
    public void setEntitlements(HashMap<String, Boolean> entitlements)
    {
        this.entitlements = entitlements;
    }

    public void setFollowers(int followers)
    {
        this.followers = followers;
    }

    public void setFollowing(int newFollowing)
    {
        following = newFollowing;
    }

    public void setImageUrl(String newImageUrl)
    {
        imageUrl = newImageUrl;
    }

    public void setImageUrl150(String newImageUrl150)
    {
        imageUrl150 = newImageUrl150;
    }

    public void setImageUrl50(String newImageUrl50)
    {
        imageUrl50 = newImageUrl50;
    }

    public void setImageUrl500(String newImageUrl500)
    {
        imageUrl500 = newImageUrl500;
    }

    /**
     * Accepts null, but writeToParcel and the ownership comparator both unbox this value.
     */
    public void setIsOwner(Boolean newOwner)
    {
        owner = newOwner;
    }

    public void setLocation(String newLocation)
    {
        location = newLocation;
    }

    public void setMobilePhoneNumber(String newMobilePhoneNumber)
    {
        mobilePhoneNumber = newMobilePhoneNumber;
    }

    public void setPostStreamId(String newPostStreamId)
    {
        postStreamId = newPostStreamId;
    }

    public void setPrettyName(String newPrettyName)
    {
        prettyName = newPrettyName;
    }

    public void setRoomCount(int newRoomCount)
    {
        roomCount = newRoomCount;
    }

    public void setScreenName(String newScreenName)
    {
        screenName = newScreenName;
    }

    public void setThreadId(String newThreadId)
    {
        threadId = newThreadId;
    }

    public void setTitle(String newTitle)
    {
        title = newTitle;
    }

    /**
     * Changing the id leaves objectId as it was until generateObjectId is called again.
     */
    public void setUserId(String newUserId)
    {
        userId = newUserId;
    }

    public void setUsername(String newUsername)
    {
        username = newUsername;
    }

    public void setWorkPhoneNumber(String newWorkPhoneNumber)
    {
        workPhoneNumber = newWorkPhoneNumber;
    }
}
