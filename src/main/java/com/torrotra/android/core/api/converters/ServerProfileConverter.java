/*
 * Builds the current user's ContactSettings from a profile JSON map. The numeric user id is stored
 * as a string, and the pod id is derived from that id's high bits. Two filters, picked by name,
 * become the following and mentions channels. A Contact built from the same map, including its
 * image, is attached to the settings. parsePublicContentKeyRotationId separately reads the
 * accepted rotation id from the nested crypto rotation info.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.utils.MapParser;

import java.util.List;
import java.util.Map;

public class ServerProfileConverter {

  public static ContactSettings convertFromJSON(Map<String, Object> jsonMap) {

    ContactSettings contactSettings = new ContactSettings();
    String myCurrentThreadId = (String) jsonMap.get("myCurrentThreadId");
    // JSON numbers arrive as Double; longValue truncates, so 12345.0 becomes the user id string
    // "12345".
    Double userName = (Double) jsonMap.get("userName");
    int jPodId = getPodByUserId(userName.longValue());

    List<Map> filters = (List<Map>) jsonMap.get("filters");

    contactSettings.setMyCurrentThreadId(myCurrentThreadId);
    contactSettings.setUserId(Long.valueOf(userName.longValue()).toString());
    contactSettings.setPodId(jPodId);

    // Only filters named "Following" or "Mentions" are used and others are ignored; if a name
    // repeats, the later filter overwrites the earlier channel.
    for (Map filter : filters) {
      String name = (String) filter.get("name");
      if ("Following".equals(name)) {
        contactSettings.setFollowingChannel(ServerChannelConverter.convertFromJSON(filter));
      } else if ("Mentions".equals(name)) {
        contactSettings.setMentionsChannel(ServerChannelConverter.convertFromJSON(filter));
      }
    }

    // Build the current user's contact from the profile JSON
    Contact contact = new Contact();
    Image image = ImageConverter.convertFromContactJSON(jsonMap);

    // The contact copies the ids already stored on contactSettings, so the settings setters above
    // must run first.
    contact.setUserId(contactSettings.getUserIdAsString());
    contact.setThreadId(contactSettings.getMyCurrentThreadId());

    String prettyName = (String) jsonMap.get("prettyName");
    String screenName = (String) jsonMap.get("screenName");
    String email = (String) jsonMap.get("emailAddress");
    // Prefers "company" and falls back to "companyName" when "company" is absent or null.
    String companyField = (jsonMap.get("company") == null) ? "companyName" : "company";
    String companyName = (String) jsonMap.get(companyField);
    contact.setPrettyName(prettyName);
    contact.setScreenName(screenName);
    contact.setEmail(email);
    contact.setCompanyName(companyName);

    String deptName = (String) jsonMap.get("deptName");
    String title = (String) jsonMap.get("title");
    contact.setDeptName(deptName);
    contact.setTitle(title);

    ConverterUtils.setImageUrl(contact, image);

    contactSettings.setContact(contact);

    return contactSettings;
  }

  /**
   * Reads "acceptedRotationId" from the nested "cryptoRotationInfo" object.
   */
  public static long parsePublicContentKeyRotationId(Map<String, Object> jsonMap) {
    MapParser mapParser = new MapParser(jsonMap);
    MapParser cryptoRotationInfo = mapParser.getMapParserValue("cryptoRotationInfo");
    return cryptoRotationInfo.getLongValue("acceptedRotationId");
  }

  /** Calculate podId by userId */
  private static int getPodByUserId(Long userId) {
    // Keeps only the bits above bit 35, so a user id of 68719476741 (2^36 + 5) gives pod 1; the
    // result is then cast to int.
    return (int) (userId >> 36);
  }
}
