/*
 * Shows a full-width status banner over the activity's window content that slides in from the top
 * and slides out again. Its text can end in ellipsis dots that fade in one after another. The
 * constructor inflates the layout, wraps the result in a separate container and loads the two
 * slide animations. show() attaches that container to the window, update() sets the background
 * colour and text, and dismiss() either plays the out animation, whose end listener posts the
 * removal, or removes the container at once. One AnimatorSet holds the running dot animation, and
 * update() ends it before applying new text.
 */
package com.torrotra.android.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class StatusBanner extends FrameLayout {
  /**
   * State codes shared with StatusBannerManager, which indexes its message array with them;
   * STATE_TAB_UNSELECTED is handled there as a reset request before any array lookup.
   */
  public static final int STATE_IDLE = 0;
  public static final int STATE_ESTABLISHING_CONNECTION = 1;
  public static final int STATE_LOADING_DATA = 2;
  public static final int STATE_FETCHING_KEYS = 3;
  public static final int STATE_LOADING_COMPLETE = 4;
  public static final int STATE_NO_INTERNET = 5;
  public static final int STATE_COUNT = 6;
  public static final int STATE_TAB_UNSELECTED = 7;

  private BaseActivity mActivity;
  private TextView mStatusTv;
  private FrameLayout mContainer;
  private Animation mAnimationIn;
  private Animation mAnimationOut;

  /**
   * The dot size factor scales the ellipsis glyphs and is reused below to estimate their enlarged
   * width; the alpha bounds run each dot from fully transparent (0) to opaque (255).
   */
  private static final float DOT_RELATIVE_SIZE = 1.2f;
  private static final int DOT_MAX_ALPHA = 255;
  private static final int DOT_MIN_ALPHA = 0;

  /**
   * The dot animation currently running, if any; it is replaced on each animated update and kept
   * so endTextAnimation can stop it.
   */
  private AnimatorSet mTextAnimatorSet;

  public StatusBanner(BaseActivity activity) {
    super(activity);

    mActivity = activity;
    initializeViews(mActivity);
    initializeAnimators(activity);
  }

  /**
   * mContainer is created before inflation so it can receive the inflated view and, on API 28 and
   * higher, the insets listener. On API 27 and lower the text view is instead given a minimum
   * height equal to the status bar height.
   */
  private void initializeViews(Context context) {
    mContainer = new FrameLayout(context);
    View v = LayoutInflater.from(getContext()).inflate(R.layout.app_status_bar, this);
    mStatusTv = v.findViewById(R.id.status_bar_tv);
    mStatusTv.setBackgroundColor(Color.TRANSPARENT);
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      mStatusTv.setMinimumHeight(ViewUtils.getStatusBarHeight(context));
    } else {
      ViewCompat.setOnApplyWindowInsetsListener(mContainer,
              (view, insets) -> {
                // This sets the top margin equal to the height of the status bar
                // This insures that the notification isn't hidden under the status bar
                ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.topMargin = insets.getSystemWindowInsetTop();
                // Returning consumed insets keeps them from being applied again to views inside
                // the container.
                return insets.consumeSystemWindowInsets();
              });
    }
    mContainer.addView(v);
  }

  /**
   * On API 27 and lower this is the status bar height set in initializeViews; otherwise it is
   * whatever minimum height the layout gives the text view.
   */
  public int getTextHeight() {
    return mStatusTv.getMinHeight();
  }

  /**
   * The container is detached from any earlier parent first, because adding a view that already
   * has a parent throws an IllegalStateException.
   */
  public void show() {
    mActivity.showSystemStatusBar(false);
    ViewUtils.removeViewFromParent(mContainer);
    mActivity.getWindow()
            .addContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    mContainer.startAnimation(mAnimationIn);
  }

  /**
   * The previous dot animation is ended before new text is set, so its final frame, which re-sets
   * the old spannable, cannot overwrite the new status.
   */
  public void update(String status, @ColorRes int bgColor, boolean animateText) {
    mContainer.setBackgroundColor(getResources().getColor(bgColor));
    endTextAnimation();
    if (animateText) {
      startTextAnimation(status);
    } else {
      mStatusTv.setText(status);
    }
  }

  /**
   * With animation, removal happens later in the out animation's end listener. Without it, both
   * slide animations are reset and cleared so neither can fire afterwards, and the container is
   * removed immediately.
   */
  public void dismiss(boolean animate) {
    if (animate) {
      mContainer.startAnimation(mAnimationOut);
    } else {
      mAnimationOut.reset();
      mAnimationIn.reset();
      mContainer.clearAnimation();
      removeNotification();
    }
  }

  /**
   * Detaching comes before showSystemStatusBar(true). If either step throws, the error is only
   * logged; when detaching throws, the system status bar call is skipped.
   */
  private void removeNotification() {
    try {
      ViewUtils.removeViewFromParent(mContainer);
      mActivity.showSystemStatusBar(true);
    } catch (Exception e) {
      Log.e(e, "Error removing notification from window");
    }
  }

  private void initializeAnimators(Context context) {
    mAnimationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
    mAnimationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
    mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (mContainer != null) {
          // Removal is posted rather than run inside the animation callback, so the view hierarchy
          // changes after the callback returns.
          mContainer.post(StatusBanner.this::removeNotification);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Builds the text as status plus the ellipsis resource. For a 7-character status and a
   * 3-character ellipsis, the text has length 10, the size span covers 7 to 10, and positions 7, 8
   * and 9 each get their own fading colour span.
   */
  private void startTextAnimation(String status) {
    String ellipsisText = getResources().getString(R.string.status_banner_text_ellipsis);
    SpannableStringBuilder ellipsisSpannable = new SpannableStringBuilder(
            status + ellipsisText);
    int ellipsisLength = ellipsisText.length();
    int statusLength = status.length();
    ellipsisSpannable.setSpan(new RelativeSizeSpan(DOT_RELATIVE_SIZE),
            statusLength,
            statusLength + ellipsisLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    Rect dotRect = new Rect();
    Paint textPaint = mStatusTv.getPaint();
    // The whole ellipsis string is measured at the paint's normal size. A bounds width of 20 px
    // gives shiftWidth 24, and every line is then indented by 12 px.
    textPaint.getTextBounds(ellipsisText, 0, ellipsisLength, dotRect);
    // the basic width of a dot is rect width * RelativeSizeSpan value (1.2)
    // it will be used as the additional indent width.
    int shiftWidth = (int) (dotRect.width() * DOT_RELATIVE_SIZE);
    // A zero width, such as from an empty ellipsis, adds no leading margin.
    if (shiftWidth != 0) {
      LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(shiftWidth / 2);
      ellipsisSpannable.setSpan(standard,
              0,
              statusLength + ellipsisLength,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    List<Animator> animators = new ArrayList<>();
    // Each animator fades in one dot. With an empty ellipsis the list is empty and the set
    // animates nothing.
    for (int i = 0; i < ellipsisLength; i++) {
      int currDotPos = statusLength + i;
      animators.add(createEllipsisDotAnimator(ellipsisSpannable, currDotPos));
    }

    mTextAnimatorSet = new AnimatorSet();
    mTextAnimatorSet.setStartDelay(
            getResources().getInteger(R.integer.status_banner_text_start_anim_delay));
    mTextAnimatorSet.playSequentially(animators);
    mTextAnimatorSet.start();
  }

  private void endTextAnimation() {
    if (mTextAnimatorSet != null) {
      mTextAnimatorSet.end();
    }
  }

  /**
   * Each dot's span starts at alpha 0, so the dot stays invisible until its turn in the sequence.
   * ObjectAnimator drives the span's "alpha" property through setAlpha(int). Changing the span's
   * field does not notify the TextView, so every animation frame re-sets the spannable as the text
   * to redraw it.
   */
  private ObjectAnimator createEllipsisDotAnimator(SpannableStringBuilder spannable, int pos) {
    EllipsisForegroundColorSpan eSpan = new EllipsisForegroundColorSpan(Color.WHITE,
            DOT_MIN_ALPHA);
    spannable.setSpan(eSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ObjectAnimator animator = ObjectAnimator.ofInt(eSpan,
            "alpha",
            DOT_MIN_ALPHA,
            DOT_MAX_ALPHA);
    animator.addUpdateListener(animation -> mStatusTv.setText(spannable));
    animator.setDuration(
            getResources().getInteger(R.integer.status_banner_text_dot_anim_duration));
    return animator;
  }

  /**
   * Keeps the red, green and blue of the constructor colour and swaps in mAlpha, so white with
   * alpha 128 draws as 0x80FFFFFF. updateDrawState uses the same computed colour, so the animated
   * alpha is what gets painted.
   */
  static public class EllipsisForegroundColorSpan extends ForegroundColorSpan {
    private final int mForegroundColor;
    private int mAlpha;

    public EllipsisForegroundColorSpan(int foregroundColor, int alpha) {
      super(foregroundColor);
      mForegroundColor = foregroundColor;
      mAlpha = alpha;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
      textPaint.setColor(getForegroundColor());
    }

    @Override
    public int getForegroundColor() {
      return Color.argb(mAlpha,
              Color.red(mForegroundColor),
              Color.green(mForegroundColor),
              Color.blue(mForegroundColor));
    }

    public float getAlpha() {
      return mAlpha;
    }

    @Keep
    public void setAlpha(int alpha) {
      mAlpha = alpha;
    }
  }
}
