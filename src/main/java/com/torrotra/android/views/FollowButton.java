/*
 * A frame layout that inflates a follow-button layout into itself and switches its label, selected
 * state and accessibility description between following and not following.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;

public class FollowButton extends FrameLayout {

    private TextView button;

    public FollowButton(Context context) {
        super(context);
        init();
    }

    /**
     * Initialize the view
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.follow_button_layout, this);
        button = findViewById(R.id.follow_button);
    }

    /**
     * Update the follow button to indicate follow / unfollow.
     * @param isFollowing follow state.
     */
    public void update(boolean isFollowing) {
        // setSelected also passes the selected state to the children, so state-aware drawables can
        // show following. The label names the action a tap would take: unfollow while following,
        // follow otherwise.
        setSelected(isFollowing);
        button.setContentDescription(isFollowing ? "following" : "not-following");
        button.setText(isFollowing ? R.string.str_generic_token_unfollow : R.string.str_generic_token_follow);
    }

}
