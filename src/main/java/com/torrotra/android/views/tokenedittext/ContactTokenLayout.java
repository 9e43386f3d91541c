/*
 * A LinearLayout used as a contact token whose look follows its selected state: selecting it shows
 * the clear-token child and darkens the avatar, deselecting hides the clear action and restores
 * the avatar.
 */
package com.torrotra.android.views.tokenedittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrotra.android.R;

public class ContactTokenLayout extends LinearLayout {

    public ContactTokenLayout(Context context) {
        super(context);
    }

    public ContactTokenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactTokenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Both children are looked up on every call, so the inflated layout must hold views with
        // these ids before setSelected runs.
        ImageView avatar = (ImageView) findViewById(R.id.contact_avatar);
        ImageView removeTokenAction = (ImageView) findViewById(R.id.clear_token);
        if (selected) {
            removeTokenAction.setVisibility(View.VISIBLE);
            // MULTIPLY with grey 123 scales each channel by 123/255, about 48%, so a white pixel
            // becomes (123, 123, 123).
            avatar.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        } else {
            // GONE rather than INVISIBLE, so the hidden clear action takes no space in the row.
            removeTokenAction.setVisibility(View.GONE);
            avatar.clearColorFilter();
        }
    }

}
