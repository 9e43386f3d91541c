/*
 * Finds email addresses in the message text with a regular expression and turns each one into a
 * Change that puts a clickable span over the address. Each address is unescaped and its domain
 * converted to ASCII before it becomes the mailto link target. The span asks the app's auto-link
 * manager to handle a click first, and calls the optional EmailClickListener only when the manager
 * declines. Styling comes from the optional TextPaint given at construction.
 */
package com.torrotra.android.formatting;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.framework.IAutoLinkManager;

import java.net.IDN;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generate clickable email addresses.  Also convert all international domains to the ASCII version.
 */
public class EmailFormatter implements MessageFormatter {

    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+\\\\]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    private static final String SCHEME = "mailto:";

    @Nullable
    private final EmailClickListener emailClickListener;
    @Nullable
    private final TextPaint textPaint;

    public EmailFormatter(@Nullable EmailClickListener emailClickListener) {
        this(null, emailClickListener);
    }

    public EmailFormatter(@Nullable TextPaint textPaint, @Nullable EmailClickListener emailClickListener) {
        this.textPaint = textPaint;
        this.emailClickListener = emailClickListener;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();

        String text = formattableMessage.getEditable().toString();
        Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(text);
        String email;

        while (matcher.find()) {
            // Unescaping "\_" changes only the link target and replacement text; the match range
            // still covers the backslash, so the replacement is shorter than the matched text.
            email = matcher.group().replaceAll("\\\\_", "_");
            // Neither side of the pattern allows '@', so a match splits into exactly two parts:
            // the local part and the domain.
            String[] parts = email.split("@");
            if (parts.length != 0) {
                // The link target uses the ASCII form of the domain when it can be converted.
                String domainString;
                try {
                    domainString = IDN.toASCII(parts[1]);
                } catch (IllegalArgumentException e) {
                    domainString = parts[1];
                }
                email = parts[0] + "@" + domainString;
            }

            int emailStart, emailEnd;
            emailStart = matcher.start();
            emailEnd = matcher.end();
            if (matcher.group().startsWith("_")) {
                emailStart++;
                email = email.substring(1);
            }
            Range range = new Range(emailStart, emailEnd - emailStart);

            // The span's target carries the "mailto:" prefix, while the Change's replacement text
            // is the bare address.
            ClickableSpan replacementSpan = new EmailClickableSpan(SCHEME + email, emailClickListener, this.textPaint, BaseApp.getCoreComponentFactory().getAutoLinkManager());
            changes.add(new Change(range, email, replacementSpan));
        }
        return changes;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(EmailClickableSpan.class);
    }

    @NonNull
    @Override
    public MessageFormatter.Priority getPriority() {
        return Priority.MARKDOWN_FORMATTER;
    }

    public static class EmailClickableSpan extends ClickableSpan {
        @NonNull
        private final String email;
        @Nullable
        private final EmailClickListener emailClickListener;
        @Nullable
        private final TextPaint textPaint;
        @NonNull
        private final IAutoLinkManager autoLinkManager;

        /**
         * @param email             This will be passed to the listener's onEmailClick call.
         */
        public EmailClickableSpan(@NonNull String email, @Nullable EmailClickListener emailClickListener,
                                  @Nullable TextPaint textPaint, @NonNull IAutoLinkManager autoLinkManager) {
            this.email = email;
            this.emailClickListener = emailClickListener;
            this.textPaint = textPaint;
            this.autoLinkManager = autoLinkManager;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // With no paint, the draw state is left untouched, because super is not called and the
            // default link colour and underline are not applied.
            if (textPaint != null) {
                ds.setUnderlineText(true);
                ds.linkColor = textPaint.getColor();
                ds.setColor(textPaint.getColor());
                ds.setFakeBoldText(textPaint.isFakeBoldText());
            }
        }

        @Override
        public void onClick(@NonNull View view) {
            // Clicks do nothing without a listener. The listener receives the full "mailto:"
            // string, but only when the auto-link manager returns false.
            if (emailClickListener != null) {
                Uri uri = Uri.parse(email);
                if (!autoLinkManager.onEmailClick(view.getContext(), uri, "", "")) {
                    emailClickListener.onEmailClick(email);
                }
            }
        }
    }

    public interface EmailClickListener {

        /**
         * Defaults to a no-op, so implementers override only what they need.
         */
        default void onEmailClick(@NonNull String email) {
        }
    }
}
