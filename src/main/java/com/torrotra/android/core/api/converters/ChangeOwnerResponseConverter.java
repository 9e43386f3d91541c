/*
 * Builds a Contact from the member JSON returned after a room's ownership changes, reading the
 * user, the thread, the display name, the owner flag and the avatar images.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

/**
 * Reads the room member that a change of ownership returns.
 */
public class ChangeOwnerResponseConverter {

    /**
     * Private: the class offers only its static method.
     */
    private ChangeOwnerResponseConverter() {
    }

    @NonNull
    public static Contact convertFromJSON(@Nullable Map json) {
        // The parser accepts a null map.
        MapParser parser = new MapParser(json);
        Contact contact = new Contact();
        contact.setUserId(parser.getStringValue("userId"));
        contact.setThreadId(parser.getStringValue("threadId"));
        contact.setPrettyName(parser.getStringValue("prettyName"));
        contact.setIsOwner(parser.getBoolValue("owner"));
        // The same raw map also feeds the image converter.
        ConverterUtils.setImageUrl(contact, ImageConverter.convertFromContactJSON(json));
        return contact;
    }
}
