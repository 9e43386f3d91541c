package com.torrotra.android.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DependenciesContainer;

/**
 * Base class for symphony activities that are based on Symphony Common Framework.
 */
public abstract class SymphonyFrameworkInitializableActivity extends BaseReactiveActivity {

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean initializationResult = BaseApp.getCoreComponentFactory()
        .activityInit(this);
    if (initializationResult) {
      onInitializedCreate(savedInstanceState);
    } else {
      this.finish();
    }
  }

  @Override
  public final void setContentView(@LayoutRes int layoutResId) {
    // inflate the layout and set it as the content view
    View content = getLayoutInflater().inflate(layoutResId, null);
    // Inflated with no parent, so root layout params are ignored. This delegates to the View
    // overload.
    setContentView(content);
  }

  @NonNull
  public DependenciesContainer getDependenciesContainer() {
    // Assumes the application object is a BaseApp.
    return ((BaseApp)getApplicationContext()).getDependenciesContainer();
  }

  /**
   * Invoked step when Symphony common framework initialization is done without failure during {@link
   * #onCreate(Bundle)}.
   *
   * @param savedInstanceState As passed in {@link #onCreate(Bundle)}
   */
  public abstract void onInitializedCreate(@Nullable Bundle savedInstanceState);
}
