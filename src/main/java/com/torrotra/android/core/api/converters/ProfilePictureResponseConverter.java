package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.Map;

/**
 * Reads the answer to an avatar upload: the new images of the user.
 */
public class ProfilePictureResponseConverter {

    private ProfilePictureResponseConverter() {
    }

    /**
     * The contact holds only the images; its user id is for the caller to set.
     */
    @NonNull
    public static Contact convertFromJSON(@Nullable Map<String, Object> json) {
        Contact contact = new Contact();
        ConverterUtils.setImageUrl(contact, ImageConverter.convertFromContactJSON(json));
        return contact;
    }
}
