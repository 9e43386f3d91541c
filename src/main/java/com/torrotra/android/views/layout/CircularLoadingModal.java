/*
 * Overlay layout that inflates its own content into itself and starts hidden. show makes the inner
 * container visible, clickable and focusable, with the progress card either shown or left out, and
 * hide reverses that.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.torrotra.android.R;

public class CircularLoadingModal extends RelativeLayout {

  private RelativeLayout mContainer;

  private CardView mCircularProgressBar;

  public CircularLoadingModal(final Context context) {
    super(context);
    init();
  }

  public CircularLoadingModal(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CircularLoadingModal(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public CircularLoadingModal(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // Both views are looked up once here, so show and hide depend on the inflated layout holding
    // both ids.
    final View view = View.inflate(getContext(), R.layout.rsc_util_login_loading, this);

    this.mContainer = view.findViewById(R.id.container);
    this.mCircularProgressBar = view.findViewById(R.id.circularProgressBar);

    this.hide();
  }

  public void show() {
    this.show(true);
  }

  public void show(final boolean displayProgressBar) {
    // A clickable container takes touches on its area, so views beneath it don't get them while it
    // is shown.
    this.mContainer.setClickable(true);
    this.mContainer.setFocusable(true);
    this.mContainer.setVisibility(View.VISIBLE);

    this.mCircularProgressBar.setVisibility(displayProgressBar ? View.VISIBLE : View.GONE);
  }

  public void hide() {
    this.mContainer.setClickable(false);
    this.mContainer.setFocusable(false);
    // The card's visibility is left as it is; the next show call sets it again.
    this.mContainer.setVisibility(View.GONE);
  }

}
