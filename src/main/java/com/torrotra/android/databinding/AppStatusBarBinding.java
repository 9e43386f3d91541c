/*
 * Wraps the app_status_bar layout, whose root is itself a TextView, so the root and statusBarTv
 * are the same object. The inflate methods produce a view and pass it to bind, which checks it for
 * null and casts it rather than searching for children.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class AppStatusBarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView statusBarTv;

  private AppStatusBarBinding(@NonNull TextView rootView, @NonNull TextView statusBarTv) {
    this.rootView = rootView;
    this.statusBarTv = statusBarTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_status_bar, parent, false);
    // Attaching is done apart from inflation, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppStatusBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is needed: the root is cast once, and a root that is not a TextView throws
    // ClassCastException.
    TextView statusBarTv = (TextView) rootView;

    return new AppStatusBarBinding((TextView) rootView, statusBarTv);
  }
}
