/*
 * Builds a Contact from a user-info response in which person fields sit under "person" while
 * follower and followee counts sit at the outer level. convertFromJSON wraps a bare person map so
 * it takes the same path, with no counts and no thread id. The entitlement list becomes a
 * name-to-boolean map, and the object id is generated last.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ServerUserInfoConverter {

  public static Contact convertFromJSON(Map jsonMap) {
    Map<String, Object> userMap = new HashMap<>();
    // Wrapping the bare map means the outer count keys are absent, so the follower fields stay
    // unset.
    userMap.put("person", jsonMap);
    return convertUserInfoResponse(userMap, null);
  }

  public static Contact convertUserInfoResponse(@NonNull Map userMap, String threadId) {
    Map jsonMap = (Map<String, Object>) userMap.get("person");
    Contact contact = new Contact();

    Image image = ImageConverter.convertFromContactJSON(jsonMap);
    ConverterUtils.setImageUrl(contact, image);

    // The id is a JSON Double truncated to long, so 42.0 becomes "42".
    Double userId = (Double) jsonMap.get("id");
    contact.setUserId(Long.toString(userId.longValue()));
    contact.setThreadId(threadId);

    contact.setPrettyName((String) jsonMap.get("prettyName"));
    contact.setScreenName((String) jsonMap.get("screenName"));

    String companyField = (jsonMap.get("company") == null) ? "companyName" : "company";
    contact.setCompanyName((String) jsonMap.get(companyField));
    contact.setDeptName((String) jsonMap.get("deptName"));
    contact.setEmail((String) jsonMap.get("emailAddress"));

    contact.setTitle((String) jsonMap.get("title"));
    contact.setLocation((String) jsonMap.get("location"));

    contact.setWorkPhoneNumber((String) jsonMap.get("workPhone"));
    contact.setMobilePhoneNumber((String) jsonMap.get("mobileNumber"));

    // A normalized username is preferred and lowercased; otherwise the raw "username" is stored as
    // is.
    Object usernameNormalizedObj = jsonMap.get("usernameNormalized");
    if (usernameNormalizedObj != null) {
      contact.setUsername(usernameNormalizedObj.toString().toLowerCase());
    } else {
      Object usernameObj = jsonMap.get("username");
      if (usernameObj != null) {
        contact.setUsername(usernameObj.toString());
      }
    }

    Double followers = (Double) userMap.get("followerCount");
    if (followers != null) {
      contact.setFollowers(followers.intValue());
    }

    Double activeFollowers = (Double) userMap.get("activeFollowerCount");
    if (activeFollowers != null) {
      contact.setActiveFollowers(activeFollowers.intValue());
    }

    contact.setPostStreamId((String) jsonMap.get("myCurrentThreadId"));

    // Only a true flag sets cross-pod; null or false leaves the contact's default.
    if (BooleanUtils.nullToFalse((Boolean) jsonMap.get("isCrossPodUser"))) {
      contact.setCrossPod(true);
    }

    // conversion of entitlements into a map and set it on contact
    List<Map> entitlements = (List<Map>) jsonMap.get("entitlement");

    if (entitlements != null) {
      HashMap<String, Boolean> map = new HashMap<>();

      // Entries without a String name and a Boolean value are skipped; for a repeated name the
      // later value wins.
      for (Map entitlement : entitlements) {
        Object entitlementName = entitlement.get("name");
        Object entitlementValue = entitlement.get("value");

        if (entitlementName instanceof String && entitlementValue instanceof Boolean) {
          map.put((String) entitlementName, (Boolean) entitlementValue);
        }
      }

      // Assign to the contact
      contact.setEntitlements(map);
    }

    // following is either a number or a String
    Object following = userMap.get("followeeCount");

    // The count is either a number or a string. For a string, the part after the last ":" is
    // parsed, so "x:12" gives 12; a string without ":" is parsed whole.
    if (following instanceof Double) {
      contact.setFollowing(((Double) following).intValue());
    } else if (StringUtils.isNotEmpty(((String) following))) {
      String[] followingSplit = StringUtils.splitByWholeSeparator(((String) following), ":");
      contact.setFollowing(NumberUtils.parseIntSafely(followingSplit[followingSplit.length - 1]));
    }

    // Runs after every field is filled in.
    contact.generateObjectId();

    return contact;
  }
}
