/*
 * A final LinearLayout used as a VIP token that reacts to selection: selecting shows the
 * clear-token child and darkens the avatar with a grey multiply filter, deselecting hides that
 * action and removes the filter.
 */
package com.torrotra.android.vip.add;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;

public final class VipTokenLayout extends LinearLayout {
    public VipTokenLayout(@NonNull Context context) {
        super(context);
    }

    public VipTokenLayout(@NonNull Context context,
                          @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipTokenLayout(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass call comes first so the view's own selected and drawable state update
        // before the children are restyled.
        super.setSelected(selected);

        // Children are found by id on each call; the layout must already contain both.
        ImageView contactAvatar = findViewById(R.id.vip_avatar);
        ImageView removeTokenAction = findViewById(R.id.clear_token);

        if (selected) {
            removeTokenAction.setVisibility(View.VISIBLE);
            // Each colour channel is multiplied by 123/255, so a pure red pixel (255, 0, 0)
            // becomes (123, 0, 0).
            contactAvatar.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        } else {
            // GONE frees the clear action's space, letting the token shrink back when deselected.
            removeTokenAction.setVisibility(View.GONE);
            contactAvatar.clearColorFilter();
        }
    }
}
