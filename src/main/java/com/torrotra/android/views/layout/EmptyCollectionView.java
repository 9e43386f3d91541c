/*
 * Placeholder for empty lists: it inflates a layout into itself and drives one TextView that shows
 * a message with an image above it. setTemplate picks the message and image from the enum value,
 * swaps in a loading message when isLoading is true, and makes the view visible; hide and show
 * only change visibility.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.torrotra.android.R;

public class EmptyCollectionView extends FrameLayout {
  private TextView placeholder;

  public EmptyCollectionView(@NonNull final Context context) {
    super(context);
    init();
  }

  public EmptyCollectionView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EmptyCollectionView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public EmptyCollectionView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    final View emptyView = View.inflate(getContext(), R.layout.rsc_util_empty_list, this);

    placeholder = emptyView.findViewById(R.id.placeholder);
  }

  public void setImage(@DrawableRes final int imageId) {
    // Sets only the top compound drawable. The zeros clear the other sides, and an imageId of 0
    // removes the top image too.
    placeholder.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
  }

  public void setText(final String text) {
    placeholder.setText(text);
  }

  public void setText(@StringRes final int textId) {
    placeholder.setText(textId);
  }

  public void setTextAndImage(@StringRes final int textId, @DrawableRes final int imageId) {
    // Making the view visible first means a call on a hidden view both fills and reveals it.
    this.show();

    this.setText(textId);
    this.setImage(imageId);
  }

  /**
   * isLoading is unboxed in each branch, so a null value throws NullPointerException; a null
   * template throws on the switch.
   */
  public void setTemplate(final Templates template, final Boolean isLoading) {
    this.show();

    // Chats and posts share the chat image. Attachments and bookmarks have their own loading
    // strings, while the other templates share the generic one.
    switch(template) {
      case EMPTY_NOTIFICATIONS:
        // For example, EMPTY_NOTIFICATIONS with isLoading true shows the generic loading string
        // over the notifications image; with false it shows the no-notifications message.
        this.setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_do_not_have_any_notification_yet, R.drawable.ic_empty_list_notifications);
        break;
      case EMPTY_SIGNALS:
        this.setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_have_no_signals, R.drawable.ic_empty_list_signals);
        break;
      case EMPTY_CHATS:
        this.setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_have_not_part_of_any_chat_yet, R.drawable.ic_empty_list_chat_black);
        break;
      case EMPTY_FOLLOWERS:
        this.setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_have_not_following_anyone_yet, R.drawable.ic_empty_list_following_black);
        break;
      case EMPTY_POSTS:
        this.setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_no_posts_to_show, R.drawable.ic_empty_list_chat_black);
        break;
      case EMPTY_ATTACHMENTS:
        this.setTextAndImage(isLoading ? R.string.str_attachments_loading : R.string.str_attachments_no_attachments_shared, R.drawable.ic_attachments_tab);
        break;
      case EMPTY_BOOKMARKS:
        this.setTextAndImage(isLoading ? R.string.bookmarks_loading : R.string.bookmarks_no_bookmarks, R.drawable.ic_tab_bookmarks);
        break;
    }
  }

  public void hide() {
    // Unlike INVISIBLE, GONE also removes the view from layout.
    setVisibility(GONE);
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  public enum Templates {
    EMPTY_CHATS, EMPTY_SIGNALS, EMPTY_NOTIFICATIONS, EMPTY_FOLLOWERS, EMPTY_POSTS, EMPTY_ATTACHMENTS, EMPTY_BOOKMARKS
  }
}
