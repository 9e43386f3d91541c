/*
 * Holds the title, message and two flags of a progress dialog and makes them parcelable, so the
 * settings can go into a Bundle and be rebuilt from it. Fields are final and set once, by the
 * public constructor or from a Parcel. The Parcel is read in the order writeToParcel writes it:
 * title, message, cancelable, indeterminate.
 */
package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Configuration used by {@link ProgressDialogFragment}.
 */
public class ProgressDialogConfiguration implements Parcelable {

    public static final Parcelable.Creator<ProgressDialogConfiguration> CREATOR =
            new Parcelable.Creator<ProgressDialogConfiguration>() {
                @Override
                public ProgressDialogConfiguration createFromParcel(Parcel in) {
                    return new ProgressDialogConfiguration(in);
                }

                @Override
                public ProgressDialogConfiguration[] newArray(int size) {
                    return new ProgressDialogConfiguration[size];
                }
            };

    /**
     * Kept as CharSequence so styled text can be passed; TextUtils writes it to the parcel
     * together with its parcelable spans.
     */
    private final CharSequence mTitle;
    private final CharSequence mMessage;
    private final boolean mCancelable;
    private final boolean mIndeterminate;

    public ProgressDialogConfiguration(@Nullable CharSequence title, @Nullable CharSequence message,
            boolean cancelable, boolean indeterminate) {
        mTitle = title;
        mMessage = message;
        mCancelable = cancelable;
        mIndeterminate = indeterminate;
    }

    private ProgressDialogConfiguration(@NonNull Parcel in) {
        // CHAR_SEQUENCE_CREATOR reads back exactly what TextUtils.writeToParcel wrote, so the
        // reads must follow the write order.
        mTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mMessage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // A nonzero int reads back as true, matching the 1 written for true below.
        mCancelable = in.readInt() != 0;
        mIndeterminate = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(mTitle, dest, flags);
        TextUtils.writeToParcel(mMessage, dest, flags);
        dest.writeInt(mCancelable ? 1 : 0);
        dest.writeInt(mIndeterminate ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public CharSequence getTitle() {
        return mTitle;
    }

    @Nullable
    public CharSequence getMessage() {
        return mMessage;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public boolean isIndeterminate() {
        return mIndeterminate;
    }
}
