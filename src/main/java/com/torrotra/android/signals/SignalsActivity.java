/*
 * Hosts the signals screen for one user. createIntent stores the user id as an extra, and
 * onInitializedCreate reads it back to build a SignalsFragment. The fragment is placed under a
 * fixed tag, then a toolbar with a back button is set up.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.main.IContentLoadingListener;

public class SignalsActivity extends BaseActivity implements IContentLoadingListener {

    /**
     * Intent extra key: createIntent writes it and onInitializedCreate reads it, so both must use
     * the same constant.
     */
    private static final String USER_ID = "USER_ID";
    private static final String FRAGMENT_TAG = "SignalsFragment";

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String userId) {
        Intent intent = new Intent(context, SignalsActivity.class);
        intent.putExtra(USER_ID, userId);
        return intent;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // Screenshots are not blocked on this screen.
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_default);

        // The fragment is added only on a first start; after recreation the fragment manager
        // restores the existing one, and adding another would stack a second copy under the same
        // tag.
        if (savedInstanceState == null
                && getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(
                    R.id.fragment,
                    SignalsFragment.newInstance(getIntent().getStringExtra(USER_ID)),
                    FRAGMENT_TAG);
            fragmentTransaction.commit();
        }

        setupToolbarWithBack(getString(R.string.str_act_profile_signals));
    }


}
