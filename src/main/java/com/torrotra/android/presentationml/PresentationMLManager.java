package com.torrotra.android.presentationml;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import kotlin.Pair;
import kotlin.collections.SetsKt;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Manager responsible for all things PresentationML.
 */
public final class PresentationMLManager {

    private static final String PRESENTATIONML_ROOT_TAG = "div";
    private static final String PRESENTATIONML_FORM_TAG = "form";
    private static final String PRESENTATIONML_DATA_FORMAT_KEY = "data-format";
    private static final String PRESENTATIONML_DATA_FORMAT_VALUE = "PresentationML";
    private static final String PRESENTATIONML_JSON_BINDING_ATTRIBUTE_NAME = "data-entity-id";
    private static final String ENTITY_JSON_TYPE_KEY = "type";
    private static final Set<String> HTML_TAGS_WHITELIST = SetsKt.hashSetOf("a", "p", "br", "b", "i", "ul", "ol", "li", "span");
    private static final Set<String> ENTITY_JSON_SUPPORTED_ENTITIES = SetsKt.hashSetOf("com.torrotra.user.mention",
                                                                                       "com.torrotra.emoji",
                                                                                       "org.symphonyoss.taxonomy",
                                                                                       "org.symphonyoss.fin.security",
                                                                                       "com.torrotra.media.image",
                                                                                       "com.torrotra.media.video");

    private PresentationMLManager() {
        // utility class
    }

    /**
     * Parses XML content and returns its PresentationML tree.
     *
     * @param presentationML XML content to be parsed.
     * @return parsed PresentationML tree.
     * @throws ParserConfigurationException when xml parser configuration is invalid.
     * @throws IOException when xml is malformed.
     * @throws SAXException when provided data is invalid.
     */
    @NonNull
    private static Element createPresentationMLTree(@NonNull String presentationML)
            throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // do not expand entity references coming from untrusted content
        dbFactory.setExpandEntityReferences(false);
        // do not accept document type declarations in message content
        try {
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser cannot refuse them itself
            if (presentationML.contains("<!DOCTYPE")) {
                throw new SAXException("Document type declarations are not allowed");
            }
        }
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        InputStream inputStream = new ByteArrayInputStream(presentationML.getBytes(StandardCharsets.UTF_8));
        Document doc = dBuilder.parse(inputStream);
        return doc.getDocumentElement();
    }

    /**
     * Checks if there is any occurrence of rich or symphony-interactive tags in PresentationML tree.
     *
     * @param presentationMLTree PresentationML tree to be checked.
     * @return {@link Pair} where first value tells if there is any rich tag and second one if there is any
     * symphony-interactive tag.
     */
    private static Pair<Boolean, Boolean> hasRichTagsOrSymphonyElementsTags(@NonNull Element presentationMLTree) {
        boolean containRichTag = false;
        boolean containSymphonyElement = false;
        NodeList nodes = presentationMLTree.getElementsByTagName("*");
        int numNodes = nodes.getLength();
        Node currentNode;
        int i = 0;
        while (i < numNodes) {
            currentNode = nodes.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                containRichTag |= !HTML_TAGS_WHITELIST.contains(currentNode.getNodeName());
                containSymphonyElement |= PRESENTATIONML_FORM_TAG.equals(currentNode.getNodeName());
            }

            // there is nothing more to find
            if (containRichTag && containSymphonyElement) {
                return new Pair<>(true, true);
            }
            i++;
        }
        return new Pair<>(containRichTag, containSymphonyElement);
    }

    /**
     * Returns JSON entity type of given element.
     *
     * @param element to get entity type from.
     * @return JSON entity type for given element.
     */
    @NonNull
    private static String getJsonEntityType(@NonNull Element element) {
        return element.getAttribute(PRESENTATIONML_JSON_BINDING_ATTRIBUTE_NAME);
    }

    /**
     * Checks if given element has corresponding JSON entity.
     *
     * @param element to check.
     * @return positive result if given element has corresponding JSON entity.
     */
    private static boolean hasCorrespondingJsonEntity(@NonNull Element element) {
        return "entity".equals(element.getAttribute("class"))
                && !"".equals(element.getAttribute(PRESENTATIONML_JSON_BINDING_ATTRIBUTE_NAME));
    }

    /**
     * In PresentationML Root node should be <code>&lt;div&gt;</code>, any other root node is
     * considered invalid.
     *
     * @param presentationMLTree PresentationML tree to be checked.
     * @return positive result if given document is valid.
     */
    private static boolean ensureValidPresentationMLRootTag(@NonNull Element presentationMLTree) {
        return PRESENTATIONML_ROOT_TAG.equals(presentationMLTree.getTagName());
    }

    /**
     * In PresentationML Root node should have <code>data-format="PresentationML"</code> attribute,
     * otherwise it is considered invalid.
     *
     * @param presentationMLTree PresentationML tree to be checked.
     * @return positive result if given document is valid.
     */
    private static boolean ensureValidPresentationMLAttribute(@NonNull Element presentationMLTree) {
        return PRESENTATIONML_DATA_FORMAT_VALUE.equals(presentationMLTree.getAttribute(PRESENTATIONML_DATA_FORMAT_KEY));
    }

    /**
     * Creates bindings of PresentationML nodes to corresponding JSON entities.
     *
     * @param presentationMLTree to be checked.
     * @param json to be bind with PresentationML tree.
     * @param bindings to be filled with JSON entities.
     */
    private static void createBindings(@NonNull Node presentationMLTree,
                                       @NonNull JSONObject json,
                                       @NonNull Map<Node, JSONObject> bindings) {
        Node child;
        NodeList children = presentationMLTree.getChildNodes();
        int numChildren = children.getLength();
        int i = 0;
        while (i < numChildren) {
            child = children.item(i);
            JSONObject actualJson = json;
            if (child.getNodeType() == Node.ELEMENT_NODE && hasCorrespondingJsonEntity((Element) child)) {
                String entityType = getJsonEntityType((Element) child);
                try {
                    actualJson = json.getJSONObject(entityType);
                } catch (JSONException e) {
                    i++;
                    continue;
                }
                bindings.put(child, actualJson);
            }
            createBindings(child, actualJson, bindings);
            i++;
        }
    }

    /**
     * Creates error message to be tracked.
     *
     * @param messageId of the message containing erroneous PresentationML content.
     * @param error data to be logged.
     * @return error message to be tracked.
     */
    @VisibleForTesting
    public static String createErrorMessage(@Nullable String messageId, @NonNull String error) {
        StringBuilder errorMessageBuilder = new StringBuilder();
        if (messageId != null) {
            errorMessageBuilder.append(String.format("Error while processing PresentationML for message with id=%s",
                                                     messageId));
            errorMessageBuilder.append("\n");
        }
        errorMessageBuilder.append(error);
        return errorMessageBuilder.toString();
    }

    /**
     * Creates PresentationML content by determining if PresentationML is considered as rich and if
     * it contains interactive elements.
     *
     * @param presentationML PresentationML markup.
     * @param json corresponding JSON data to PresentationML.
     * @return newly created {@link PresentationMLContent}
     */
    @NonNull
    public static PresentationMLContent createPresentationMLContent(@NonNull String presentationML,
                                                                    @Nullable String json) {
        Pair<Boolean, Boolean> richAndHasSymphonyElements = isRichAndHasSymphonyElements(presentationML, json);
        return new PresentationMLContent(presentationML, json, richAndHasSymphonyElements.getFirst(), richAndHasSymphonyElements.getSecond());
    }

    /**
     * Returns tuple of boolean values (richness, hasSymphonyElements) after PresentationML has been checked.
     *
     * @param presentationML PresentationML markup.
     * @param json corresponding JSON data to PresentationML.
     * @return {@link Pair} of values where first one means whether this PresentationML is A rich message and second
     * one means if this PresentationML has interactive elements.
     */
    private static Pair<Boolean, Boolean> isRichAndHasSymphonyElements(@NonNull String presentationML,
                                                                       @Nullable String json) {
        Element presentationMLTree;
        try {
            presentationMLTree = createPresentationMLTree(presentationML);
        } catch (ParserConfigurationException | IOException | SAXException | DOMException e) {
            return new Pair<>(false, false);
        }
        // ensure what we are trying to render is a valid PresentationML
        boolean isValidPresentationMLTree = ensureValidPresentationMLRootTag(presentationMLTree);
        if (!isValidPresentationMLTree) {
            return new Pair<>(false, false);
        }
        boolean isPresentationMLtag = ensureValidPresentationMLAttribute(presentationMLTree);
        if (!isPresentationMLtag) {
            return new Pair<>(false, false);
        }

        Pair<Boolean, Boolean> richAndHasSymphonyElements = hasRichTagsOrSymphonyElementsTags(presentationMLTree);
        boolean isRich = richAndHasSymphonyElements.getFirst();
        boolean hasSymphonyElements = richAndHasSymphonyElements.getSecond();

        if (isRich) {
            return new Pair<>(true, hasSymphonyElements);
        }

        if (!StringUtils.isNotEmpty(json)) {
            return new Pair<>(false, false);
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            return new Pair<>(false, false);
        }

        Map<Node, JSONObject> bindings = new HashMap<>();
        // bind PresentationML nodes with JSON entities
        createBindings(presentationMLTree, jsonObject, bindings);

        for (Map.Entry<Node, JSONObject> elem : bindings.entrySet()) {
            JSONObject value = elem.getValue();
            try {
                String jsonType = value.getString(ENTITY_JSON_TYPE_KEY);
                if (!ENTITY_JSON_SUPPORTED_ENTITIES.contains(jsonType)) {
                    return new Pair<>(true, hasSymphonyElements);
                }
            } catch (JSONException e) {
                continue;
            }
        }

        return new Pair<>(false, false);
    }

    /**
     * A message is rendered as rich if its {@link PresentationMLContent} is marked as rich
     * and it contains no tabular data.
     *
     * @param message to be checked.
     * @return {@code true} if the message is considered as rich, otherwise {@code false}
     */
    public static boolean shouldRenderAsRichMessage(@NonNull Message message) {
        @Nullable PresentationMLContent presentationMLContent = message.getDecryptedPresentationMLContent();
        return presentationMLContent != null && presentationMLContent.isRich && !hasTabularData(message);
    }

    /**
     * A quote is rendered as rich if its {@link PresentationMLContent} is marked as rich
     * and it contains no tabular data.
     *
     * @param quote to be checked.
     * @return {@code true} if the quote is considered as rich, otherwise {@code false}
     */
    public static boolean shouldRenderAsRichQuote(@NonNull Quote quote) {
        @Nullable PresentationMLContent presentationMLContent = quote.getPresentationMLContent();
        return presentationMLContent != null && presentationMLContent.isRich && !hasTabularData(quote);
    }

    /**
     * Returns if message has symphony elements tracked.
     *
     * @param message to be checked.
     * @return if message has symphony elements tracked or not.
     */
    public static boolean hasSymphonyElements(@NonNull Message message) {
        @Nullable PresentationMLContent presentationMLContent = message.getDecryptedPresentationMLContent();
        return presentationMLContent != null && presentationMLContent.hasSymphonyElements;
    }

    /**
     * Checks if any of {@link RichMessageData} of specified {@code message} has tabular data.
     *
     * @param message to be checked.
     * @return if any of {@link RichMessageData} of specified {@code message} has tabular data.
     */
    @VisibleForTesting
    public static boolean hasTabularData(@NonNull Message message) {
        return hasTabularData(message.getRichMessageData());
    }

    /**
     * Checks if any of {@link RichMessageData} of specified {@code quote} has tabular data.
     *
     * @param quote to be checked.
     * @return if any of {@link RichMessageData} of specified {@code quote} has tabular data.
     */
    @VisibleForTesting
    public static boolean hasTabularData(@NonNull Quote quote) {
        return hasTabularData(quote.getRichMessageData());
    }

    /**
     * Checks if any of given {@link RichMessageData} has tabular data.
     *
     * @param richMessageDataList to be checked.
     * @return {@code true} if any of given {@link RichMessageData} has tabular data,
     * otherwise {@code false}
     */
    private static boolean hasTabularData(@Nullable List<RichMessageData> richMessageDataList) {
        if (CollectionUtils.isEmpty(richMessageDataList)) {
            return false;
        }
        for (RichMessageData richMessageData : richMessageDataList) {
            if (richMessageData.hasTabularData()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Creates a preview of {@link Message} that has {@code PresentationML} format.
     *
     * @param message object containing {@code PresentationML} data.
     * @param presentationMLContent PresentationML content of given message.
     * @param textPaint To obtain the needed width of elements.
     * @param quote optional {@link Quote} of given message.
     * @return {@link SpannableStringBuilder} with poorman preview.
     */
    @Nullable
    public static SpannableStringBuilder createPoorManPreview(@NonNull Message message,
                                                              @NonNull String presentationMLContent,
                                                              @Nullable TextPaint textPaint,
                                                              @Nullable Quote quote) {
        return MessageFormatterChain.presentationMLChain(textPaint, presentationMLContent).format(message, quote);
    }

    /**
     * Creates a preview of {@link Quote} that has {@code PresentationML} format.
     *
     * @param quote object containing {@code PresentationML} data.
     * @param presentationMLContent PresentationML content of given quote.
     * @param textPaint To obtain the needed width of elements.
     * @return {@link SpannableStringBuilder} with poorman preview.
     */
    @Nullable
    public static SpannableStringBuilder createPoorManPreview(@NonNull Quote quote,
                                                              @NonNull String presentationMLContent,
                                                              @Nullable TextPaint textPaint) {
        return MessageFormatterChain.presentationMLChain(textPaint, presentationMLContent).format(quote);
    }
}
