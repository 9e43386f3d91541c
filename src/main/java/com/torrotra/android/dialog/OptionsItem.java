/*
 * Describes one option row by a label resource, an icon resource, a check flag and optional
 * listener data, and can be written to and rebuilt from a Parcel. Values go into the parcel in
 * this order: label, icon, selected flag, then the data array. The private Parcel constructor
 * reads them in exactly that order, so the two must change together.
 */
package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.utils.ParcelUtils;

/**
 * One row of StackedOptionsBottomDialogFragment: a label, an optional icon (0 for none), a check
 * mark, and the data handed to the click listener.
 */
public class OptionsItem implements Parcelable {

    /**
     * The framework uses this to rebuild rows from a parcel; createFromParcel hands off to the
     * private constructor.
     */
    public static final Parcelable.Creator<OptionsItem> CREATOR = new Parcelable.Creator<OptionsItem>() {
        @Override
        public OptionsItem createFromParcel(Parcel in) {
            return new OptionsItem(in);
        }

        @Override
        public OptionsItem[] newArray(int size) {
            return new OptionsItem[size];
        }
    };

    @StringRes
    private final int mLabelResource;
    @DrawableRes
    private final int mIconResource;
    private final boolean mSelected;
    @Nullable
    private final ParcelUtils.Persistent[] mItemData;

    public OptionsItem(@StringRes int labelResource, @DrawableRes int iconResource, boolean selected,
            @Nullable ParcelUtils.Persistent... itemData) {
        mLabelResource = labelResource;
        mIconResource = iconResource;
        mSelected = selected;
        mItemData = itemData;
    }

    private OptionsItem(@NonNull Parcel in) {
        mLabelResource = in.readInt();
        mIconResource = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false; any nonzero value reads back as
        // true.
        mSelected = in.readInt() != 0;
        // A null array written by writeTypedArray comes back as null from createTypedArray, so a
        // missing data array stays missing.
        mItemData = in.createTypedArray(ParcelUtils.Persistent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLabelResource);
        dest.writeInt(mIconResource);
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeTypedArray(mItemData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @StringRes
    public int getLabelResource() {
        return mLabelResource;
    }

    @DrawableRes
    public int getIconResource() {
        return mIconResource;
    }

    public boolean isSelected() {
        return mSelected;
    }

    @Nullable
    public ParcelUtils.Persistent[] getItemData() {
        return mItemData;
    }
}
