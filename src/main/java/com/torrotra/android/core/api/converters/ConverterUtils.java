/*
 * Turns raw search and message-search response maps into app objects. convertSearchResponse reads
 * the first query result, converts directory entries into contacts and chat rooms into streams,
 * and returns both lists under the KEY_PEOPLE and KEY_STREAM_LIST keys. messageMatchesFromJSON
 * converts social messages into matches and attaches each sender's contact from DataServer through
 * a per-call cache. setImageUrl copies the four image sizes from an Image onto a Contact.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.ContainerNullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverterUtils {
    public static final String KEY_PEOPLE = "people";
    public static final String KEY_STREAM_LIST = "streamList";

    /**
     * Both keys are always present, and with no queryResults the two lists are simply empty. The
     * returned ImmutableMap rejects later puts.
     */
    public static Map convertSearchResponse(Map responseJson, boolean includeCrossPod) {
        List<Contact> people = new ArrayList<>();
        List<StreamData> streamList = new ArrayList<>();
        List queryResults = (List) responseJson.get("queryResults");
        if(queryResults == null) {
            return ImmutableMap.of(
                KEY_PEOPLE, people,
                KEY_STREAM_LIST, streamList
            );
        }

        // Only the first query result is read, and any further entries are ignored.
        Map queryResult = (Map) queryResults.get(0);
        List<Map> directoryObjects = (List) queryResult.get("directoryObjects");
        if (directoryObjects != null) {
            for (int i = 0; i < directoryObjects.size(); i++) {
                Map userInfo = directoryObjects.get(i);
                Contact contact = ServerUserInfoConverter.convertUserInfoResponse(userInfo, null);
                // Cross-pod contacts are kept only when includeCrossPod is true.
                if (includeCrossPod || !contact.getCrossPod()) {
                        people.add(contact);
                }
            }
        }

        List<Map> results = (List) queryResult.get("results");
        if (results != null) {
            for (Map room : results) {
                String type = (String) room.get("roomType");
                // Room types are compared case-insensitively, so "chatroom" and "CHATROOM" both
                // match, and any other type is skipped.
                if ("CHATROOM".equalsIgnoreCase(type)) {
                    StreamData stream = ServerStreamConverter.convertFromRoom(room);
                    // Hidden rooms are dropped after conversion.
                    if (!stream.hidden) {
                        streamList.add(stream);
                    }
                }
            }
        }
        return ImmutableMap.of(
            KEY_PEOPLE, people,
            KEY_STREAM_LIST, streamList
        );
    }

    public static void setImageUrl(@NonNull Contact contact, @NonNull Image image) {
        contact.setImageUrl(image.getImageUrl());
        contact.setImageUrl50(image.getImageUrl50());
        contact.setImageUrl150(image.getImageUrl150());
        contact.setImageUrl500(image.getImageUrl500());
    }

    /**
     * Returns an empty list when queryResults or socialMessages is missing. Otherwise it returns
     * one match per social message, in response order.
     */
    public static List<MessageMatch> messageMatchesFromJSON(Map response) {

        List<Map> queryResults = (List<Map>) response.get("queryResults");
        List<MessageMatch> messageMatches = new ArrayList<>();
        if(queryResults != null) {


            List<Map> socialMessages = (List) queryResults.get(0).get("socialMessages");
            if(socialMessages == null) {
                return messageMatches;
            }
            Map<String, Contact> temporaryUserList = new HashMap<>();

            // One container is shared by every message converted from this response.
            final ContainerNullable<Integer> podIdContainer =
                            ContainerNullable.createPodIdContainer();

            for(Map socialMessageJson : socialMessages) {
                Message message = ServerMessageConverter.convert(socialMessageJson,podIdContainer);
                // A missing chatRoomName stays null.
                String chatRoomName = socialMessageJson.get("chatRoomName") == null ? null : (String)socialMessageJson.get("chatRoomName");

                MessageMatch match = new MessageMatch(message, chatRoomName);

                // The map caches contacts by userId for this call only, so a repeated sender hits
                // DataServer once. A sender that DataServer can't find isn't cached, is looked up
                // again each time, and leaves match.contact null.
                Contact contact = temporaryUserList.get(message.userId);
                if(contact == null) {
                    contact = DataServer.instance().getContact(message.userId);
                    if(contact != null) {
                        temporaryUserList.put(message.userId, contact);
                    }
                }

                match.contact = contact;

                messageMatches.add(match);

            }
        }
        return messageMatches;
    }
}
