/*
 * Immutable settings for an alert dialog, carried between components as a Parcelable. Each public
 * constructor builds one form: the button form leaves items null, the list form leaves all three
 * buttons null, and both pass everything to a single private constructor. The Parcel constructor
 * and writeToParcel must read and write the fields in the same order, and CREATOR links them for
 * the platform.
 */
package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.ParcelUtils;

/**
 * Configuration used by {@link AlertDialogFragment}: title, message, either up to three buttons or
 * a list of items, whether it can be cancelled, and user data handed back to the listener.
 */
public class AlertDialogConfiguration implements Parcelable {

    /**
     * The platform finds this field by the name CREATOR when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<AlertDialogConfiguration> CREATOR =
            new Parcelable.Creator<AlertDialogConfiguration>() {
                @Override
                public AlertDialogConfiguration createFromParcel(Parcel in) {
                    return new AlertDialogConfiguration(in);
                }

                @Override
                public AlertDialogConfiguration[] newArray(int size) {
                    return new AlertDialogConfiguration[size];
                }
            };

    private final CharSequence mTitle;
    private final CharSequence mMessage;
    private final CharSequence mPositiveButton;
    private final CharSequence mNeutralButton;
    private final CharSequence mNegativeButton;
    /**
     * Stored and returned by reference, so later changes to the caller's array show through
     * getItems. Null means there is no list, and parceling keeps null distinct from an empty
     * array.
     */
    private final CharSequence[] mItems;
    private final boolean mCancelable;
    /**
     * Like mItems, this is stored as given and returned as the same array reference.
     */
    private final ParcelUtils.Persistent[] mUserData;

    public AlertDialogConfiguration(@Nullable CharSequence title, @Nullable CharSequence message,
            @Nullable CharSequence positiveButton, @Nullable CharSequence neutralButton,
            @Nullable CharSequence negativeButton, boolean cancelable,
            @Nullable ParcelUtils.Persistent[] userData) {
        this(title, message, positiveButton, neutralButton, negativeButton, null, cancelable, userData);
    }

    public AlertDialogConfiguration(@Nullable CharSequence title, @Nullable CharSequence message,
            @Nullable CharSequence[] items, boolean cancelable, @Nullable ParcelUtils.Persistent[] userData) {
        this(title, message, null, null, null, items, cancelable, userData);
    }

    private AlertDialogConfiguration(CharSequence title, CharSequence message, CharSequence positiveButton,
            CharSequence neutralButton, CharSequence negativeButton, CharSequence[] items, boolean cancelable,
            ParcelUtils.Persistent[] userData) {
        mTitle = title;
        mMessage = message;
        mPositiveButton = positiveButton;
        mNeutralButton = neutralButton;
        mNegativeButton = negativeButton;
        mItems = items;
        mCancelable = cancelable;
        mUserData = userData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AlertDialogConfiguration(@NonNull Parcel in) {
        // TextUtils parceling keeps parcelable spans on styled text, and a null value comes back
        // as null.
        mTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mMessage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mPositiveButton = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mNeutralButton = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mNegativeButton = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // A count of -1 marks a null list. A count of 2 is followed by two CharSequences, and 0
        // gives an empty array.
        int itemCount = in.readInt();
        if (itemCount < 0) {
            mItems = null;
        } else {
            mItems = new CharSequence[itemCount];
            for (int i = 0; i < itemCount; i++) {
                mItems[i] = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            }
        }
        // Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel writes.
        mCancelable = in.readInt() != 0;
        // createTypedArray returns null when the writer stored a null array, so mUserData can
        // still be null after a round trip.
        mUserData = in.createTypedArray(ParcelUtils.Persistent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(mTitle, dest, flags);
        TextUtils.writeToParcel(mMessage, dest, flags);
        TextUtils.writeToParcel(mPositiveButton, dest, flags);
        TextUtils.writeToParcel(mNeutralButton, dest, flags);
        TextUtils.writeToParcel(mNegativeButton, dest, flags);
        if (mItems == null) {
            // Writing -1 lets the reader tell a null list apart from an empty one.
            dest.writeInt(-1);
        } else {
            dest.writeInt(mItems.length);
            for (CharSequence item : mItems) {
                TextUtils.writeToParcel(item, dest, flags);
            }
        }
        dest.writeInt(mCancelable ? 1 : 0);
        // Must stay last, because the reader consumes it after the cancelable flag.
        dest.writeTypedArray(mUserData, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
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

    @Nullable
    public CharSequence getPositiveButton() {
        return mPositiveButton;
    }

    @Nullable
    public CharSequence getNeutralButton() {
        return mNeutralButton;
    }

    @Nullable
    public CharSequence getNegativeButton() {
        return mNegativeButton;
    }

    @Nullable
    public CharSequence[] getItems() {
        return mItems;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    @Nullable
    public ParcelUtils.Persistent[] getUserData() {
        return mUserData;
    }
}
