package com.torrotra.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base for fragments hosted by the secure activities: their views are inflated with the module's
 * own layout inflater, like BaseSecureActivity's.
 */
public abstract class BaseSecureFragment extends Fragment {

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    return com.torrotra.modules.layout.inflater.LayoutInflater.from(requireContext());
  }
}
