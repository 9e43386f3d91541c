/*
 * An alert view that shows its wrapper with a plural message naming a user and a count, and hides
 * it from its close icon. The header can be turned off from XML through the hasHeader attribute.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.utils.HtmlUtils;

public class ProfanityViolationView extends RelativeLayout {

    private TextView mSubHeader;
    private RelativeLayout mWrapper;

    public ProfanityViolationView(Context context) {
        super(context);
        init(null);
    }

    public ProfanityViolationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProfanityViolationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ProfanityViolationView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.rsc_util_profanity_alert, this);

        ImageView closeIcon = view.findViewById(R.id.close_icon);
        TextView header = view.findViewById(R.id.header);
        mSubHeader = view.findViewById(R.id.subheader);
        mWrapper = view.findViewById(R.id.wrapper);

        // With no attrs the header stays visible, but with attrs that do not set hasHeader the
        // false default hides it.
        if (attrs != null && !hasHeader(attrs)) {
            header.setVisibility(GONE);
        }

        closeIcon.setOnClickListener(view1 -> hide());
    }

    private boolean hasHeader(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ProfanityViolationView, 0, 0);
        // recycle runs in finally, so the TypedArray is released even when reading throws.
        try {
            return styledAttributes.getBoolean(R.styleable.ProfanityViolationView_hasHeader, false);
        } finally {
            styledAttributes.recycle();
        }
    }

    public void show(String user, int numberOfOccurrences) {
        // Posted to the main looper so it can be called from any thread, and the change appears on
        // a later main-thread pass; hide() is not posted and runs on the caller's thread.
        new Handler(getContext().getMainLooper()).post(() -> {
            // numberOfOccurrences selects the plural form and user fills its format argument, and
            // the result is parsed as HTML so the message can carry styling.
            mSubHeader.setText(HtmlUtils.fromHtml(getContext().getResources()
                    .getQuantityString(R.plurals.str_profanity_message, numberOfOccurrences,
                            user)));

            mWrapper.setVisibility(VISIBLE);
        });
    }

    public void hide() {
        mWrapper.setVisibility(GONE);
    }

}
