/*
 * Finds web URLs in text with Android's Linkify and returns each as a URL entity whose offsets
 * refer to the original input. Markdown markers next to links are first blanked to spaces of equal
 * length, so Linkify does not absorb them and the indexes stay aligned. Each link's text is then
 * taken from the original input, with a trailing "?" or "==" appended. The link target is
 * normalised by formatUrl.
 */
package com.torrotra.android.entity;

import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.text.util.LinkifyCompat;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntityWebUrlMatcher {

    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    // Markdown markers (bold/italic) that directly follow a URL; the group is replaced by
    // the given same-length run of spaces so the link does not absorb them.
    private static final Pair<String, String> BOLD_ITALIC = new Pair<>("http.*?(_\\*\\*(?!\\S))","   ");
    private static final Pair<String, String> ITALIC_BOLD = new Pair<>("http.*?(\\*\\*_(?!\\S))","   ");
    private static final Pair<String, String> BOLD = new Pair<>("http.*?(\\*\\*(?!\\S))", "  ");
    private static final Pair<String, String> ITALIC = new Pair<>("http.*?(_(?!\\S))"," ");

    /**
     * The combined markers come first. For "**_", bold alone would not match because "_" follows
     * the asterisks, and a later italic pass would leave the "**" in place.
     */
    private static final List<Pair<String, String>> FORMATTER_PATTERNS = Arrays.asList(BOLD_ITALIC, ITALIC_BOLD, BOLD, ITALIC);
    
    // The markdown characters are converted to spaces rather than removed, so the indexes
    // of the URLs found stay valid for the original input.
    private static @NonNull String checkForFormatterPatterns(@NonNull String input) {

        //also need to check for _http
        String output = input.replaceAll("(?i:_http)", " http");

        for(Pair<String, String> PATTERN : FORMATTER_PATTERNS) {

            Matcher matcher = Pattern.compile(PATTERN.first).matcher(output);

            while (matcher.find()) {

                // The matcher keeps scanning the string it was built on while output is rebuilt.
                // This works because each replacement is as long as the group it replaces, so
                // later match positions stay valid for output.
                output = new StringBuilder(output).replace(matcher.start(1), matcher.end(1), PATTERN.second).toString();
            }
        }

        return output;
    }

    public static @NonNull List<Entity> getMatches(@NonNull String input) {

        List<Entity> entities = new ArrayList<>();

        //Check that if we have one of the special 4 sequence, we should make sure the markdown is not messed up
        String inputCheckedForMarkdown = checkForFormatterPatterns(input);

        SpannableString spannableString = new SpannableString(inputCheckedForMarkdown);
        // addLinks returns false when no URL was found, giving the empty list.
        boolean hasLinks = LinkifyCompat.addLinks(spannableString, Linkify.WEB_URLS);

        if (!hasLinks) {
            return entities;
        }

        int totalLength = spannableString.length() - 1;
        URLSpan[] URLs = spannableString.getSpans(0, totalLength, URLSpan.class);

        for (URLSpan span : URLs) {

            // These span positions apply to input because the blanking step kept the length
            // unchanged.
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);

            // taking the text from the original input
            String originalContent = input.subSequence(start, end).toString();
            // Linkify's URL may carry a scheme it added, while originalContent is exactly what was
            // typed.
            String linkedUrl = formatUrl(span.getURL(), originalContent);

            // include a trailing question mark in the link
            if (end < input.length() && input.charAt(end) == '?') {
                linkedUrl = linkedUrl + "?";
                originalContent = originalContent + "?";
                end = end + 1;
            }

            // include a trailing "==" in the link
            if (end < input.length() - 1 && input.charAt(end) == '=' && input.charAt(end + 1) == '=') {
                linkedUrl = linkedUrl + "==";
                originalContent = originalContent + "==";
                end = end + 2;
            }

            Entity entity = new Entity();
            entity.indexStart = start;
            entity.indexEnd = end;
            entity.entityId = originalContent;
            entity.typeString = "URL";
            entity.text = originalContent;
            // text and entityId keep the typed form, while expandedUrl holds the normalised
            // target.
            entity.expandedUrl = linkedUrl;
            entities.add(entity);
        }
        return entities;
    }

    /**
     * For http and https links, the URL is rebuilt with the host converted to ASCII by IDN and the
     * scheme picked by httpToHttpsProtocol. Other schemes and parse failures return rawLink
     * unchanged.
     */
    private static @NonNull String formatUrl(@NonNull String rawLink, @NonNull String content) {
        String formattedLink = rawLink;
        String protocol;
        try {
            URI uri = new URI(rawLink);
            protocol = uri.getScheme();
            switch (protocol) {
                case HTTPS:
                case HTTP:
                    URL url = new URL(rawLink);
                    protocol = httpToHttpsProtocol(url, content);
                    String authority = url.getUserInfo();
                    String host = url.getHost();
                    host = IDN.toASCII(host);
                    int port = url.getPort();
                    String path = url.getPath();
                    String query = url.getQuery();
                    String fragment = url.getRef();
                    // The multi-argument URI constructor quotes illegal characters in each
                    // component, and a port of -1 is left out of the result.
                    formattedLink = new URI(protocol, authority, host, port, path, query, fragment).toString();
            }
        } catch (URISyntaxException | MalformedURLException | IllegalArgumentException e) {
            NetworkLogKt.network(Log.INSTANCE).e(e, "The URI could not be parsed correctly %s", ObfuscationKt.obfuscate(formattedLink));
        }
        return formattedLink;
    }

    private static @NonNull String httpToHttpsProtocol(@NonNull URL url, @NonNull String content) {
        String protocol;
        String lowerCaseContent = content.toLowerCase();
        if (!(lowerCaseContent.startsWith(HTTP) || lowerCaseContent.startsWith(HTTPS))) {
            protocol = HTTPS;
        } else {
            protocol = url.getProtocol();
        }
        return protocol;
    }

}
