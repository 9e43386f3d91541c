/*
 * Builds the JSON body used to send a chat message, plus a client identification string that is
 * cached for the life of the process. The three getMessagePayload overloads all end in the
 * three-argument form, with the shorter ones passing false for each missing EF flag. That form
 * copies fixed fields and Message fields into one flat map and adds each optional section only
 * when its source data is present. It then appends the cached client version info, lets EFUtil add
 * its parameters, and serializes the map with JsonConverter. Any EF keys must therefore be added
 * before the final conversion.
 */
package com.torrotra.android.core.api.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.BuildConfig;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerAttachmentConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.android.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MessageSendRequestUtils {
	/**
	 * Holds the result of getClientVersionInfo; it is null until the first call and then reused by
	 * every later payload.
	 */
	private static String clientVersionInfo;

	private MessageSendRequestUtils() {
		// utility class
	}

	@NonNull
	public static String getClientVersionInfo() {
		// Built only on first use, from the app package name, the release and app version name,
		// the library version code and name, the Android release, the manufacturer and the model.
		// The result has the shape "package/release-code [Framework Version: name] (Android
		// release; maker/model)".
		if (clientVersionInfo == null) {
			clientVersionInfo = String.format("%s/%s-%s [Framework Version: %s] (Android %s; %s/%s)",
					BaseApp.getContext().getPackageName(),
					BaseApp.getCoreComponentFactory().getSymphonyReleaseAndAppVersionName(),
					BuildConfig.LIBRARY_VERSION_CODE,
					BuildConfig.LIBRARY_VERSION_NAME,
					Build.VERSION.RELEASE,
					Build.MANUFACTURER,
					Build.MODEL);
		}
		return clientVersionInfo;
	}

	@NonNull
	public static String getMessagePayload(@NonNull Message message) {
		// Same as passing efV3Enabled = false and efV3Flag = false.
		return getMessagePayload(message, false);
	}

	public static String getMessagePayload(@NonNull Message message, boolean efV3Enabled) {
		// efV3Flag defaults to false here.
		return getMessagePayload(message, efV3Enabled, false);
	}

	@NonNull
	public static String getMessagePayload(@NonNull Message message, boolean efV3Enabled, boolean efV3Flag) {
		Map<String, Object> from = new HashMap<>();
		from.put("userType", "lc");
		from.put("id", NumberUtils.parseLongSafely(message.userId));
		from.put("images", new ArrayList<String>());

		Map<String, Object> insideContent = new HashMap<>();
		insideContent.put("sendingApp", "lc");
		insideContent.put("messageDate", message.ingestionDate);
		insideContent.put("externalOrigination", false);
		insideContent.put("isPrivate", false);
		insideContent.put("msgFeatures", message.msgFeatures);
		insideContent.put("text", message.body);
		insideContent.put("threadId", message.threadId);
		insideContent.put("from", from);
		insideContent.put("version", MessageVersion.SOCIAL_MESSAGE.getValue());
		// Encrypted entities are sent only when the string is non-empty and the message reports
		// itself as encrypted. Plain entities go under "entities" whenever they are non-null, so
		// both keys can appear in one payload.
		if (StringUtils.isNotEmpty(message.getEncryptedEntities()) && message.isEncrypted()) {
			insideContent.put("encryptedEntities", message.getEncryptedEntities());
		}
		if (message.unencryptedEntities != null) {
			insideContent.put("entities", message.unencryptedEntities);
		}

		PresentationMLContent encryptedPresentationMLContent = message.getEncryptedPresentationMLContent();
		// "format" and "presentationML" are added together only when encrypted PresentationML
		// exists, and entityJSON is added only if it is also non-null.
		if (encryptedPresentationMLContent != null) {
			insideContent.put("format", "com.torrotra.messageml.v2");
			insideContent.put("presentationML", encryptedPresentationMLContent.presentationML);
			if (encryptedPresentationMLContent.entityJSON != null) {
				insideContent.put("entityJSON", encryptedPresentationMLContent.entityJSON);
			}
		}

		if (StringUtils.isNotEmpty(message.encryptedCustomEntitiesString)) {
			insideContent.put("customEntities", message.encryptedCustomEntitiesString);
		}

		if (CollectionUtils.isNotEmpty(message.tokens)) {
			insideContent.put("tokenIds", message.tokens);
		}

		if (CollectionUtils.isNotEmpty(message.attachments)) {
			insideContent.put("attachments", ServerAttachmentConverter.convertToJson(message.attachments));
		}

		if (StringUtils.isNotEmpty(message.getEncryptedMedia())) {
			insideContent.put("encryptedMedia", message.getEncryptedMedia());
		}

		if (message.shareMessage != null) {
			// For a share of a share, the id points to the innermost message. If the message
			// shares B and B shares C, then "messageId" is C's id while "previousMsgId" is B's id.
			String shareMessageId = message.shareMessage.shareMessage != null ?
					message.shareMessage.shareMessage.messageId : message.shareMessage.messageId;

			final Map<String, Object> mapMessage = new HashMap<>();
			mapMessage.put("messageId", shareMessageId);
			mapMessage.put("version", message.shareMessage.version.getValue());

			Map<String, Object> mapShare = new HashMap<>();
			mapShare.put("previousMsgId", message.shareMessage.messageId);
			mapShare.put("message", mapMessage);

			insideContent.put("share", mapShare);
			// "chatType" is set only for shares; ordinary messages carry no chatType key.
			insideContent.put("chatType","POST");
		}

		SymphonyElementsProperties symphonyElementsProperties = message.getSymphonyElementsProperties();
		// Any elements properties mark the message as a form reply, and directedTo and
		// parentMessageId are added only when non-null.
		if (symphonyElementsProperties != null) {
			insideContent.put("isFormReply", true);
			if (symphonyElementsProperties.getDirectedTo() != null) {
				insideContent.put("directedTo", symphonyElementsProperties.getDirectedTo());
			}
			if (symphonyElementsProperties.getParentMessageId() != null) {
				insideContent.put("parentMessageId", symphonyElementsProperties.getParentMessageId());
			}
		}

		// Added last, just before EF parameters, so that EFUtil works on the otherwise complete
		// map before it is serialized.
		insideContent.put("clientVersionInfo", MessageSendRequestUtils.getClientVersionInfo());
		EFUtil.addEFV3Params(insideContent, efV3Enabled, efV3Flag);

		return JsonConverter.convertMapToJson(insideContent);
	}
}
