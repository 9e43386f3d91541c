package com.torrotra.android.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DependenciesContainer;
import com.torrotra.android.main.IContentLoadingListener;
import com.torrotra.modules.androidsupport.ContextKt;

/**
 * Abstract base class which provides convenience methods for initializing or restoring the view
 * state, and interacting with the environment.
 *
 * @param <P> The type of presenter which this fragment should interact with.
 */
public abstract class BaseFragment<P extends BasePresenter> extends BaseSecureFragment
        implements IBaseView {

    /**
     * The ID of the {@link Loader} used by the fragment.
     */
    private static final int LOADER_ID = 101;

    /**
     * Set in onActivityCreated. It is true only when createPresenterFactory returned non-null.
     */
    private boolean mNeedsPresenter;
    @Nullable
    private IPresenterFactory<P> mPresenterFactory;
    @Nullable
    private BroadcastReceiver mRestrictionsReceiver;
    @Nullable
    private P mPresenter;
    private boolean mRestrictionsReceiverRegistered;

    /**
     * Sets up the presenter loader.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenterFactory = createPresenterFactory();
        mNeedsPresenter = mPresenterFactory != null;
        if (mNeedsPresenter) {
            // A fixed loader ID lets initLoader hand back the existing loader, and with it the
            // same presenter, when the fragment is recreated. The saved state is passed as the
            // loader's arguments.
            LoaderManager.getInstance(this)
                    .initLoader(LOADER_ID, savedInstanceState, new LoaderManager.LoaderCallbacks<P>() {
                        @Override
                        @NonNull
                        public Loader<P> onCreateLoader(final int id, @Nullable final Bundle args) {
                            // mPresenterFactory is non-null here, because the loader is only
                            // initialised when a presenter is needed.
                            return new PresenterLoader<>(requireContext(), mPresenterFactory, args);
                        }

                        @Override
                        public void onLoadFinished(@NonNull final Loader<P> loader, P newPresenter) {
                            mPresenter = newPresenter;
                            // Delivery alone does not attach the view. loadView also requires the
                            // fragment to be visible.
                            loadView();
                        }

                        @Override
                        public void onLoaderReset(@NonNull final Loader<P> loader) {
                            // The view is dropped before the destroyed hook runs and the field is
                            // cleared.
                            getPresenter().dropView();
                            onPresenterDestroyed();
                            mPresenter = null;
                        }
                    });
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mNeedsPresenter) {
            // Requires the presenter to have been delivered first. Until then, getPresenter throws
            // AssertionError.
            getPresenter().saveInstanceState(outState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every hint change. loadView attaches only when the fragment is visible and never
        // detaches when it is hidden.
        loadView();
    }

    private void loadView() {
        // Only attach the view when visible and a presenter is in use
        if (getUserVisibleHint() && mNeedsPresenter) {
            // This can run again after each visibility change or load, so takeView and
            // onPresenterAdded may be called more than once.
            getPresenter().takeView(this);
            onPresenterAdded();
            setupAppRestrictionListener();
        }
    }

    /**
     * Register a listener to listen for restriction changes.
     */
    private void setupAppRestrictionListener() {
        final IntentFilter restrictionsFilter = new IntentFilter(
                Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
        // The receiver is created once and reused across registrations.
        setReceiver();
        ContextKt.compatRegisterReceiver(requireActivity(), mRestrictionsReceiver,
                restrictionsFilter);
        mRestrictionsReceiverRegistered = true;
    }

    /**
     * Sets a BroadCastReceiver to get a call back when the app restrictions change.
     */
    private void setReceiver() {
        if (mRestrictionsReceiver == null) {
            mRestrictionsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // The menu and toolbar are refreshed only when refreshAppPolicy reports a
                    // change.
                    if (BaseApp.getCoreComponentFactory().getAppPolicy().refreshAppPolicy(null)) {
                        invalidateOptionsMenu();
                        refreshToolBar();
                    }
                }
            };
        }
    }

    /**
     * Re-registers the restrictions receiver if it was set up before and released on pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRestrictionsReceiver != null && !mRestrictionsReceiverRegistered) {
            setupAppRestrictionListener();
        }
    }

    /**
     * Unregisters the restrictions receiver if it is registered.
     */
    @Override
    public void onPause() {
        // The flag prevents unregistering a receiver that is not registered, which would throw
        // IllegalArgumentException. Registration happens in loadView, and again in onResume after
        // a pause.
        if (mRestrictionsReceiver != null && mRestrictionsReceiverRegistered) {
            requireActivity().unregisterReceiver(mRestrictionsReceiver);
            mRestrictionsReceiverRegistered = false;
        }

        super.onPause();
    }

    /**
     * @return The {@link DependenciesContainer} from the application.
     */
    @NonNull
    public DependenciesContainer getDependenciesContainer() {
        // Requires the application context to be a BaseApp. Anything else throws
        // ClassCastException.
        return ((BaseApp) requireActivity().getApplicationContext())
                .getDependenciesContainer();
    }

    /**
     * @return The {@link P presenter} for managing the lifecycle of this fragment. Only available
     * once it has been loaded.
     */
    @NonNull
    public final P getPresenter() {
        // The message tells apart "not loaded yet" from "no factory was provided".
        if (mPresenter == null) {
            if (mNeedsPresenter) {
                throw new AssertionError("Presenter is only available after super.onResume");
            }
            else {
                throw new AssertionError("Override createPresenterFactory()");
            }
        }
        return mPresenter;
    }

    /**
     * Helper method for finishing an activity while maintaining proper lifecycle events.
     */
    public void finishActivity() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Helper method for setting the result code and data while maintaining proper lifecycle events.
     *
     * @param resultCode The result code to propagate back to the originating activity, often
     *                   RESULT_CANCELED or #RESULT_OK.
     * @param data       The data to propagate back to the originating activity.
     */
    public void setResult(final int resultCode, @Nullable final Intent data) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    public void refreshToolBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).refreshToolbar();
        }
    }

    public void invalidateOptionsMenu() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    //================================================================================
    // IBaseView implementation
    //================================================================================

    public void onPresenterAdded() { }

    public void onPresenterDestroyed() { }

    public void onReselected() {
    }

    @Override
    public void onLoadingStarted() {
        final FragmentActivity parentActivity = getActivity();
        // Forwarded only when the parent implements IContentLoadingListener and this fragment is
        // visible.
        if (parentActivity instanceof IContentLoadingListener && isViewVisible()) {
            ((IContentLoadingListener) parentActivity).onLoadingStarted();
        }
    }

    @Override
    public void onLoadingFinished(final boolean allSuccessful) {
        final Activity parentActivity = getActivity();
        if (parentActivity instanceof IContentLoadingListener && isViewVisible()) {
            ((IContentLoadingListener) parentActivity).onLoadingFinished(allSuccessful);
        }
    }

    @Override
    public void onKeyFetchStarted() {
        final FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof IContentLoadingListener && isViewVisible()) {
            ((IContentLoadingListener) parentActivity).onKeyFetchStarted();
        }
    }

    @Override
    public boolean isViewVisible() {
        // Visibility here means the user-visible hint, not whether the view is laid out or shown.
        return getUserVisibleHint();
    }

    @Override
    public boolean isViewActive() {
        return isResumed();
    }

    /**
     * Instantiate a new presenter factory to provide the presenter for this fragment.
     * <p>
     * Note, to disable {@link #getPresenter() presenter} for this view, return {@code null} from
     * this method.
     *
     * @return The {@link IPresenterFactory} instance to initialize the {@link #getPresenter()
     * presenter}, or {@code null} to disable the {@link #getPresenter() presenter}.
     */
    @Nullable
    public IPresenterFactory<P> createPresenterFactory() {
        // Returning null disables the presenter, and getPresenter will then always throw.
        return null;
    }

    /**
     * Returns the custom view for the title bar container.
     *
     * @return The custom view, or null if not using a custom title bar view.
     */
    @Nullable
    public View getCustomTitleView() {
        return null;
    }

    /**
     * Returns the title for this fragment.
     *
     * @return The title to display in the title bar, or null if none.
     */
    @Nullable
    public String getTitle() {
        return null;
    }

    @IdRes
    @Nullable
    public Integer getToolbarTitleId() {
        return null;
    }

    @NonNull
    public final boolean hasPresenter() {
        // True only between onLoadFinished and onLoaderReset.
        return mPresenter != null;
    }
}
