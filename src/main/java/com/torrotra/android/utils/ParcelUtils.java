/*
 * Wraps one value so it can be passed through a Parcel as a Parcelable: a Parcelable, an ArrayList
 * of Parcelables, or a Serializable. writeToParcel writes an int type tag followed by the value,
 * and the Parcel constructor reads that tag to choose the matching read call, so the two must stay
 * in step. getValue hands the stored value back cast to whatever type the caller asks for.
 */
package com.torrotra.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Helper class for parcel based operations
 */
public class ParcelUtils {
    private ParcelUtils() {
    }

    public static class Persistent implements Parcelable {
        /**
         * Type tags written as the first int of the parcel; each value must be distinct, and the
         * reader relies on the same numbers the writer used.
         */
        private static final int PARCELABLE = 0;
        private static final int PARCELABLE_ARRAY_LIST = 1;
        private static final int SERIALIZABLE = 2;

        private Object mValue;

        public static final Parcelable.Creator<Persistent> CREATOR = new Creator<Persistent>() {
            @Override
            public Persistent createFromParcel(Parcel parcel) {
                return new Persistent(parcel);
            }

            @Override
            public Persistent[] newArray(int size) {
                return new Persistent[size];
            }
        };

        public Persistent(Parcelable value) {
            mValue = value;
        }

        public Persistent(ArrayList<? extends Parcelable> list) {
            mValue = list;
        }

        public Persistent(Serializable serializable) {
            mValue = serializable;
        }

        /**
         * Reads the tag first, then the value; an unrecognised tag leaves mValue null.
         */
        public Persistent(Parcel in) {
            int type = in.readInt();
            switch (type) {
                case PARCELABLE:
                    // The class loader of Persistent is used to instantiate the stored Parcelable.
                    mValue = (Parcelable) in.readParcelable(getClass().getClassLoader());
                    break;

                case PARCELABLE_ARRAY_LIST:
                    mValue = in.readArrayList(getClass().getClassLoader());
                    break;

                case SERIALIZABLE:
                    mValue = in.readSerializable();
                    break;
            }
        }

        @SuppressWarnings("unchecked")
        private static <TSource, TTarget> TTarget cast(TSource source) {
            return (TTarget) source;
        }

        /**
         * The cast is unchecked, so asking for the wrong type fails with a ClassCastException
         * where the caller assigns the result, not here.
         */
        @SuppressWarnings("unchecked")
        public <T> T getValue() {
            return cast(mValue);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Check order matters: ArrayList also implements Serializable, so the list branch must
            // come before the Serializable branch or a list would be written as one serialized
            // object.
            if (mValue instanceof Parcelable) {
                parcel.writeInt(PARCELABLE);
                parcel.writeParcelable((Parcelable) mValue, 0);
            } else if (mValue instanceof ArrayList) {
                parcel.writeInt(PARCELABLE_ARRAY_LIST);
                parcel.writeList((ArrayList) mValue);
            } else if (mValue instanceof Serializable) {
                parcel.writeInt(SERIALIZABLE);
                parcel.writeSerializable((Serializable) mValue);
            }
        }
    }

}
