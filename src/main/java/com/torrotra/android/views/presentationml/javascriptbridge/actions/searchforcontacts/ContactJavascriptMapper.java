/*
 * Converts contacts into org.json values for the web page. One Contact becomes a JSONObject, and a
 * list becomes a JSONArray of those objects in the same order.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactJavascriptMapper {

    private static final String ID = "id";
    private static final String ACTIVE = "active";
    private static final String PRETTY_NAME = "prettyName";
    private static final String CROSS_POD = "isCrossPod";
    private static final String IMAGE = "image";
    private static final String TITLE = "title";
    private static final String COMPANY = "company";

    @NonNull
    public static JSONObject map(@NonNull Contact contact) throws JSONException {
        JSONObject contactJSON = new JSONObject();
        contactJSON.put(ID, contact.getUserId());
        contactJSON.put(ACTIVE, true);
        contactJSON.put(PRETTY_NAME, contact.getPrettyName());
        contactJSON.put(CROSS_POD, contact.getCrossPod());
        if (contact.getImageUrl50() != null) {
            contactJSON.put(IMAGE, contact.getImageUrl50());
        }
        if (contact.getTitle() != null) {
            contactJSON.put(TITLE, contact.getTitle());
        }
        if (contact.getCompanyName() != null) {
            contactJSON.put(COMPANY, contact.getCompanyName());
        }
        return contactJSON;
    }

    @NonNull
    public static JSONArray map(@NonNull List<Contact> contactList) throws JSONException {
        JSONArray jsonContacts = new JSONArray();
        for (int i = 0; i < contactList.size(); i++) {
            Contact contact = contactList.get(i);
            JSONObject contactJSON = map(contact);
            jsonContacts.put(contactJSON);
        }
        return jsonContacts;
    }
}
