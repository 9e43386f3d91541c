/*
 * Binds the six KeyCodesEditText cells of a two-factor code entry, numbered 0 to 5. Unlike a row
 * binding, this layout can only be inflated into a parent it attaches to, and that parent then
 * serves as the binding's root. bind finds each cell by id in order and throws
 * NullPointerException naming the first missing one. Since the root is a plain View, no cast is
 * made.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.tokenedittext.KeyCodesEditText;

public final class TwoFaVerifyCellsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final KeyCodesEditText twofaCell0;

  @NonNull
  public final KeyCodesEditText twofaCell1;

  @NonNull
  public final KeyCodesEditText twofaCell2;

  @NonNull
  public final KeyCodesEditText twofaCell3;

  @NonNull
  public final KeyCodesEditText twofaCell4;

  @NonNull
  public final KeyCodesEditText twofaCell5;

  private TwoFaVerifyCellsBinding(@NonNull View rootView, @NonNull KeyCodesEditText twofaCell0,
      @NonNull KeyCodesEditText twofaCell1, @NonNull KeyCodesEditText twofaCell2,
      @NonNull KeyCodesEditText twofaCell3, @NonNull KeyCodesEditText twofaCell4,
      @NonNull KeyCodesEditText twofaCell5) {
    this.rootView = rootView;
    this.twofaCell0 = twofaCell0;
    this.twofaCell1 = twofaCell1;
    this.twofaCell2 = twofaCell2;
    this.twofaCell3 = twofaCell3;
    this.twofaCell4 = twofaCell4;
    this.twofaCell5 = twofaCell5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFaVerifyCellsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are placed into it, and this check raises
    // NullPointerException before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they appear in the
    // hierarchy at once.
    inflater.inflate(R.layout.two_fa_verify_cells, parent);
    // Binding to parent rather than to the inflated result, because the cells are looked up under
    // the container that now holds them.
    return bind(parent);
  }

  @NonNull
  public static TwoFaVerifyCellsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Cells are checked from 0 up to 5. If cells 3 and 5 were both absent, id would stop at
    // twofa_cell_3 and the message would name that cell.
    missingId: {
      id = R.id.twofa_cell_0;
      KeyCodesEditText twofaCell0 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell0 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_1;
      KeyCodesEditText twofaCell1 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell1 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_2;
      KeyCodesEditText twofaCell2 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell2 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_3;
      KeyCodesEditText twofaCell3 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell3 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_4;
      KeyCodesEditText twofaCell4 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell4 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_5;
      KeyCodesEditText twofaCell5 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell5 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every field is non-null.
      return new TwoFaVerifyCellsBinding(rootView, twofaCell0, twofaCell1, twofaCell2, twofaCell3,
          twofaCell4, twofaCell5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
