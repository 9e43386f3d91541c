/*
 * Models one conversation (instant chat, chat room, post, filter or action thread) as a
 * serializable object with mostly public fields, plus helpers that classify it. ThreadType turns a
 * type into a chat-type string, and toThreadType parses only the chat room, instant chat and post
 * names back. isPublic, isMultipleParticipants and toRoomType derive categories from type,
 * memberCount, publicRoom and crossPod. The four image URLs are stored only through setters that
 * resolve relative URLs. equals and hashCode cover the same 30 fields, so they must change
 * together.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.utils.Utils;

import java.io.Serializable;

public class ConversationThread implements Serializable {

   /**
    * Size of the array that hashCode fills, which currently uses indices 0 to 29; a smaller value
    * would make those writes go out of bounds, so it must grow whenever a field is added there.
    */
   private static final int NUM_FIELDS = 30;

   public enum ThreadType {
      ThreadNone, ConversationThreadIm, ConversationThreadTeam, ConversationThreadFilter, ConversationThreadPost, ConversationThreadAction;

      /**
       * Converts a thread type to its chat-type string. Null and ThreadNone both give "none", and
       * ConversationThreadFilter gives the literal "filter" rather than a MessageChatType value.
       */
      @NonNull
      public static String toString(@Nullable final ThreadType threadType) {
         if (threadType == null) {
            return "none";
         }

         switch (threadType) {
            case ConversationThreadIm:
               return MessageChatType.INSTANT_CHAT.getValue();
            case ConversationThreadTeam:
               return MessageChatType.CHATROOM.getValue();
            case ConversationThreadFilter:
               return "filter";
            case ConversationThreadPost:
               return MessageChatType.POST.getValue();
            case ConversationThreadAction:
               return MessageChatType.ACTION.getValue();
            default:
               return "none";

         }
      }
   }

   /**
    * Drives isPublic and isMultipleParticipants; it may be null, and equals orders null first.
    */
   public ThreadType type;
   public String threadId;
   /**
    * title for thread (i.e. room name)
    */
   public String title;
   public String userId;
   public long lastMessageTime;
   /**
    * Written only by the setters below, so each getter returns the already resolved URL.
    */
   private String imageUrl;
   private String imageUrl50;
   private String imageUrl150;
   private String imageUrl500;
   public String created;
   public String email;
   public String lastMessageTyped;
   public Message lastMessage;
   public String userSignature;
   public String roomDescription;
   public long creationDate;
   /**
    * Read by isMultipleParticipants, where an instant chat counts as multi-party only above two
    * members.
    */
   public int memberCount;
   public boolean isOwner;
   public boolean multiLateralRoom;
   /**
    * Combined with crossPod in toRoomType, and required by isPublic together with a team or post
    * type.
    */
   public boolean publicRoom;

   public boolean discoverable;
   /**
    * whether the room is cross-pod
    */
   public boolean crossPod;
   public boolean memberAddUserEnabled;
   public boolean readOnly;
   /**
    * pending join request
    */
   public boolean requested;
   public boolean active;
   public long userJoinDate;
   public int unreadMessages;
   public long clientLastReadTime;
   public long rotationId;
   /**
    * Boxed, so unlike the other flags it may be null.
    */
   public Boolean muted;
   /**
      whether copying content is disabled or not
    */
   public boolean copyDisabled;

   public String lastMessageId;

   public boolean scheduledMeeting;

   public boolean shareHistoryEnabled;

   /**
    * Values that toRoomType can return: crossPod decides internal versus external, and publicRoom
    * decides public versus private.
    */
   public enum RoomType {
      None, InternalPrivateRoom, InternalPublicRoom, ExternalPrivateRoom, ExternalPublicRoom
   }

   /**
    * True only for chat rooms and posts that have publicRoom set; an instant chat with publicRoom
    * set is still not public.
    */
   public boolean isPublic() {
      return (type == ThreadType.ConversationThreadTeam || type == ThreadType.ConversationThreadPost) && publicRoom;
   }

   /**
    * A chat room always counts as multi-party, whatever memberCount says. An instant chat counts
    * only above two members: memberCount 3 gives true and 2 gives false. Every other type gives
    * false.
    */
   public boolean isMultipleParticipants() {
      return type == ThreadType.ConversationThreadTeam || (type == ThreadType.ConversationThreadIm && memberCount > 2);
   }

   public void setImageUrl(String imageUrl) {
      // Relative image urls are resolved before being stored
      this.imageUrl = Utils.parseForRelative(imageUrl);
   }

   /**
    * Resolved the same way as setImageUrl, as are the 150 and 500 variants below.
    */
   public void setImageUrl50(String imageUrl50) {
      this.imageUrl50 = Utils.parseForRelative(imageUrl50);
   }

   public void setImageUrl150(String imageUrl150) {
      this.imageUrl150 = Utils.parseForRelative(imageUrl150);
   }

   public void setImageUrl500(String imageUrl500) {
      this.imageUrl500 = Utils.parseForRelative(imageUrl500);
   }

   /**
    * Equality over 30 fields; rotationId, muted, copyDisabled, lastMessageId and
    * shareHistoryEnabled are not compared, so threads that differ only in those are equal.
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj instanceof ConversationThread) {
         ConversationThread other = (ConversationThread)obj;
         // Every value is boxed and ordered with nulls first, so two null fields count as equal
         // and nothing throws. The chain stops comparing at the first pair that differs, and
         // result() is 0 only when every pair matched.
         int comparison = ComparisonChain.start().compare(type, other.type, Ordering.natural().<ThreadType>nullsFirst())
                           .compare(threadId, other.threadId, Ordering.<String>natural().nullsFirst())
                           .compare(title, other.title, Ordering.<String>natural().nullsFirst())
                           .compare(userId, other.userId, Ordering.<String>natural().nullsFirst())
                           .compare(lastMessageTime, other.lastMessageTime, Ordering.<Long>natural().nullsFirst())
                           .compare(imageUrl, other.imageUrl, Ordering.<String>natural().nullsFirst())
                           .compare(imageUrl50, other.imageUrl50, Ordering.<String>natural().nullsFirst())
                           .compare(imageUrl150, other.imageUrl150, Ordering.<String>natural().nullsFirst())
                           .compare(imageUrl500, other.imageUrl500, Ordering.<String>natural().nullsFirst())
                           .compare(created, other.created, Ordering.<String>natural().nullsFirst())
                           .compare(email, other.email, Ordering.<String>natural().nullsFirst())
                           .compare(lastMessageTyped, other.lastMessageTyped, Ordering.<String>natural().nullsFirst())
                           .compare(userSignature, other.userSignature, Ordering.<String>natural().nullsFirst())
                           .compare(roomDescription, other.roomDescription, Ordering.<String>natural().nullsFirst())
                           .compare(creationDate, other.creationDate, Ordering.<Long>natural().nullsFirst())
                           .compare(memberCount, other.memberCount, Ordering.<Integer>natural().nullsFirst())
                           .compare(isOwner, other.isOwner, Ordering.natural().<Boolean>nullsFirst())
                           .compare(multiLateralRoom, other.multiLateralRoom, Ordering.natural().<Boolean>nullsFirst())
                           .compare(publicRoom, other.publicRoom, Ordering.natural().<Boolean>nullsFirst())
                           .compare(discoverable, other.discoverable, Ordering.natural().<Boolean>nullsFirst())
                           .compare(crossPod, other.crossPod, Ordering.natural().<Boolean>nullsFirst())
                           .compare(memberAddUserEnabled, other.memberAddUserEnabled, Ordering.natural().<Boolean>nullsFirst())
                           .compare(readOnly, other.readOnly, Ordering.natural().<Boolean>nullsFirst())
                           .compare(requested, other.requested, Ordering.natural().<Boolean>nullsFirst())
                           .compare(active, other.active, Ordering.natural().<Boolean>nullsFirst())
                           .compare(userJoinDate, other.userJoinDate, Ordering.<Long>natural().nullsFirst())
                           .compare(unreadMessages, other.unreadMessages, Ordering.<Integer>natural().nullsFirst())
                           .compare(clientLastReadTime, other.clientLastReadTime, Ordering.<Long>natural().nullsFirst())
                           .compare(scheduledMeeting, other.scheduledMeeting, Ordering.natural().nullsFirst())
                           .result();

         // lastMessage is checked with Objects.equal outside the chain, so Message needs only
         // equals and no ordering.
         return comparison == 0 && Objects.equal(lastMessage, other.lastMessage);

      }

      return false;
   }

   /**
    * Hashes the same 30 fields that equals compares, so equal threads get equal hashes. The array
    * order differs from the chain order, which keeps that rule intact.
    */
   @Override
   public int hashCode() {
      Object[] fields = new Object[NUM_FIELDS];

      fields[0] = type;
      fields[1] = threadId;
      fields[2] = title;
      fields[3] = userId;
      fields[4] = lastMessageTime;
      fields[5] = imageUrl;
      fields[6] = imageUrl50;
      fields[7] = imageUrl150;
      fields[8] = imageUrl500;
      fields[9] = created;
      fields[10] = email;
      fields[11] = lastMessageTyped;
      fields[12] = userSignature;
      fields[13] = roomDescription;
      fields[14] = creationDate;
      fields[15] = memberCount;
      fields[16] = isOwner;
      fields[17] = multiLateralRoom;
      fields[18] = publicRoom;
      fields[19] = discoverable;
      fields[20] = crossPod;
      fields[21] = memberAddUserEnabled;
      fields[22] = readOnly;
      fields[23] = requested;
      fields[24] = active;
      fields[25] = scheduledMeeting;
      fields[26] = userJoinDate;
      fields[27] = unreadMessages;
      fields[28] = clientLastReadTime;
      fields[29] = lastMessage;

      // Guava's Objects.hashCode hashes the array's elements, not the array's identity.
      return Objects.hashCode(fields);
   }

   /**
    * Matches MessageChatType constant names ignoring case: "chatroom" or "CHATROOM" gives
    * ConversationThreadTeam. Null, or any other string including filter and action names, gives
    * ThreadNone.
    */
   public static ThreadType toThreadType(String type) {
      if (MessageChatType.CHATROOM.name().equalsIgnoreCase(type)) {
         return ThreadType.ConversationThreadTeam;
      }
      else if (MessageChatType.INSTANT_CHAT.name().equalsIgnoreCase(type)) {
         return ThreadType.ConversationThreadIm;
      }
      else if (MessageChatType.POST.name().equalsIgnoreCase(type)) {
         return ThreadType.ConversationThreadPost;
      }
      return ThreadType.ThreadNone;
   }

   /**
    * The thread must be non-null because it is read at once. For example, publicRoom true with
    * crossPod false gives InternalPublicRoom, and both true give ExternalPublicRoom.
    */
   public static RoomType toRoomType(ConversationThread thread) {
      if (thread.publicRoom && !thread.crossPod) {
         return RoomType.InternalPublicRoom;
      }
      else if (!thread.publicRoom && !thread.crossPod) {
         return RoomType.InternalPrivateRoom;
      }
      else if (!thread.publicRoom && thread.crossPod) {
         return RoomType.ExternalPrivateRoom;
      }
      else if (thread.publicRoom && thread.crossPod) {
         return RoomType.ExternalPublicRoom;
      }
      else {
         return RoomType.None;
      }
   }

   public String getImageUrl() {
      return imageUrl;
   }

   public String getImageUrl150() {
      return imageUrl150;
   }

   public String getImageUrl50() {
      return imageUrl50;
   }

   public String getImageUrl500() {
      return imageUrl500;
   }

   /**
    * Reads the same public field that callers can also access directly.
    */
   public boolean isCopyDisabled() {
      return copyDisabled;
   }

   public void setCopyDisabled(final boolean copyDisabled) {
      this.copyDisabled = copyDisabled;
   }
}
