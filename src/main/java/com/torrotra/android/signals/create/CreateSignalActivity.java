/*
 * Hosts the signal form for creating or editing a signal. The launch intent's extras choose the
 * toolbar title and are copied into the arguments of the CreateSignalFragment added on first
 * creation. In return the activity acts as that fragment's listener and shows or hides a loading
 * modal when asked.
 */
package com.torrotra.android.signals.create;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;

public class CreateSignalActivity extends BaseActivity implements CreateSignalFragment.ICreateSignalFragmentListener {
    public static final String CHANNEL_KEY = "channel";
    public static final String MODE_KEY = "mode";
    private static final String SIGNAL_CREATE_TAG = "signal_create_tag";

    public enum Mode {
        MODE_CREATE,
        MODE_EDIT
    }

    private CircularLoadingModal circularLoadingModal;

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_create_signal);

        String title;
        Bundle bundle = getIntent().getExtras();
        // Only an explicit MODE_CREATE extra selects the create title; a missing bundle, a missing
        // key or MODE_EDIT all fall through to the edit title. The identity comparison holds
        // because an enum constant read back from extras resolves to the same instance.
        if (bundle != null && bundle.get(MODE_KEY) == Mode.MODE_CREATE) {
            title = getString(R.string.str_signal_create_title);
            setupToolbarWithBack(title);
            // In create mode the toolbar's title text view is also given its own view id.
            ViewUtils.setIdForTextViewOf((Toolbar) findViewById(R.id.toolbar_actionbar),
                    title, R.id.toolbar_title_new_signal);
        } else {
            title = getString(R.string.str_signal_edit_title);
            setupToolbarWithBack(title);
        }

        circularLoadingModal = findViewById(R.id.loading_view);

        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            CreateSignalFragment fragment = new CreateSignalFragment();
            if (getIntent() != null) {
                if (bundle != null) {
                    Bundle fragmentBundle = new Bundle();
                    // Copies every extra, mode included, into a fresh Bundle that becomes the
                    // fragment's arguments.
                    fragmentBundle.putAll(bundle);
                    fragment.setArguments(fragmentBundle);
                }
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.create_signal_fragment, fragment, SIGNAL_CREATE_TAG);
            transaction.commit();
        }
    }

    @Override
    public void showLoading() {
        // Called by the fragment. circularLoadingModal is assigned in onInitializedCreate, so a
        // call made before that would fail.
        circularLoadingModal.show();
    }

    @Override
    public void hideLoading() {
        circularLoadingModal.hide();
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
