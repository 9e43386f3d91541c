/*
 * Binds the login screen where a name is typed in. The screen has an error panel, a name input, a
 * next button, a loading modal, title and version text, and an included login header. Both inflate
 * overloads end in bind. bind resolves each required child by id in declaration order, wraps the
 * included header in its own HeaderLoginBinding, and builds the instance only when every lookup
 * succeeds. The first missing id aborts bind with an exception naming it.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;
import com.torrotra.android.views.layout.ErrorPanel;

public final class FragmentLoginGatherPodFromInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only this screen's binding has an error panel; it is bound like every other required view.
   */
  @NonNull
  public final ErrorPanel errorPanel;

  @NonNull
  public final ErrorEditText gatherPodPodname;

  /**
   * Holds the included header's binding, not a view, so header widgets are reached through it.
   */
  @NonNull
  public final HeaderLoginBinding header;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final TextView loginVersionText;

  @NonNull
  public final BindableButton next;

  @NonNull
  public final TextView signInTitle;

  /**
   * Private; bind supplies every argument after checking each one.
   */
  private FragmentLoginGatherPodFromInputBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorPanel errorPanel, @NonNull ErrorEditText gatherPodPodname,
      @NonNull HeaderLoginBinding header, @NonNull CircularLoadingModal loading,
      @NonNull TextView loginVersionText, @NonNull BindableButton next,
      @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.errorPanel = errorPanel;
    this.gatherPodPodname = gatherPodPodname;
    this.header = header;
    this.loading = loading;
    this.loginVersionText = loginVersionText;
    this.next = next;
    this.signInTitle = signInTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginGatherPodFromInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginGatherPodFromInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, while parent can
    // still provide layout params.
    View root = inflater.inflate(R.layout.fragment_login_gather_pod_from_input, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginGatherPodFromInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The error panel is checked first. If both it and the name input are missing, the message
      // names error_panel.
      id = R.id.error_panel;
      ErrorPanel errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }

      id = R.id.gather_pod_podname;
      ErrorEditText gatherPodPodname = ViewBindings.findChildViewById(rootView, id);
      if (gatherPodPodname == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a generic View because it roots an included layout. Typing happens through
      // HeaderLoginBinding.bind below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any failure inside the header's own bind happens before loading, next and the titles are
      // looked up.
      HeaderLoginBinding binding_header = HeaderLoginBinding.bind(header);

      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login_version_text;
      TextView loginVersionText = ViewBindings.findChildViewById(rootView, id);
      if (loginVersionText == null) {
        break missingId;
      }

      id = R.id.next;
      BindableButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      // Passes the nested header binding in place of the raw header view. The cast requires the
      // root to be a RelativeLayout.
      return new FragmentLoginGatherPodFromInputBinding((RelativeLayout) rootView, errorPanel,
          gatherPodPodname, binding_header, loading, loginVersionText, next, signInTitle);
    }
    // Turns the integer id that caused the break into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
