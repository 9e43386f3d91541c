package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.torrotra.android.utils.ParcelUtils;

/**
 * Configuration used by {@link StackedOptionsDialogFragment}.
 * This dialog is used to show a list of options that can be selected.
 */
public class StackedOptionsDialogConfiguration extends AlertDialogConfiguration {

    /**
     * Creator used for parsing the Parcelable object.
     */
    public static final Parcelable.Creator<StackedOptionsDialogConfiguration> CREATOR =
            new Parcelable.Creator<StackedOptionsDialogConfiguration>() {
                @Override
                public StackedOptionsDialogConfiguration createFromParcel(Parcel in) {
                    return new StackedOptionsDialogConfiguration(in);
                }

                @Override
                public StackedOptionsDialogConfiguration[] newArray(int size) {
                    return new StackedOptionsDialogConfiguration[size];
                }
            };

    /**
     * Row layout for each option; it stays 0 when the Builder never sets it.
     */
    @LayoutRes
    private int mListItemLayoutId;
    /**
     * Header and footer may be null; the TextUtils parcel helpers below write and read null.
     */
    private CharSequence mFooterText;
    private CharSequence mHeaderText;

    /**
     * Constructor for creating the StackedOptionsDialogConfiguration object.
     *
     * @param title the title to be set in the dialog. Could be null.
     * @param message the message to be set in the dialog. Could be null.
     * @param items the list of items needed for the options. Could be null.
     * @param cancelable true if the dialog needs to be cancelable or else false.
     * @param userData the user data object that needs to be set for the given dialog. Could be null.
     */
    private StackedOptionsDialogConfiguration(CharSequence title, CharSequence message, CharSequence[] items,
        boolean cancelable, ParcelUtils.Persistent[] userData) {
        // Private, so instances come only from the Builder or from a Parcel.
        super(title, message, items, cancelable, userData);
    }

    /**
     * Private Constructor that accepts Parcel object to create the instance from the existing one.
     *
     * @param in the parcel object that will be used for creating the instance.
     */
    private StackedOptionsDialogConfiguration(@NonNull Parcel in) {
        super(in);
        // The read order must match writeToParcel exactly: base fields first, then layout id,
        // header and footer. Changing one side without the other corrupts every field after it.
        mListItemLayoutId = in.readInt();
        // TextUtils.CHAR_SEQUENCE_CREATOR pairs with TextUtils.writeToParcel and keeps supported
        // text styling, which a plain String would drop.
        mHeaderText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mFooterText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    /**
     * Used for writing Configuration object to the Parcel.
     * @param dest the destination parcel to which we need to write the object to.
     * @param flags used for parceling flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order mirrors the Parcel constructor: layout id, header, then footer.
        dest.writeInt(mListItemLayoutId);
        TextUtils.writeToParcel(mHeaderText, dest, flags);
        TextUtils.writeToParcel(mFooterText, dest, flags);
    }

    /**
     * Gets the footer text for content in the item list
     *
     * @return the footer text to get.
     */
    public CharSequence getFooterText() {
        return mFooterText;
    }

    /**
     * Gets the header text for content in the item list
     *
     * @return the header text to get.
     */
    public CharSequence getHeaderText() {
        return mHeaderText;
    }

    /**
     * Gets the layout id required for generating the list items
     *
     * @return the layout id to get.
     */
    @LayoutRes public int getListItemLayoutId() {
        return mListItemLayoutId;
    }

    /**
     * Builder class used for building one instance of StackedOptionsDialogConfiguration.
     */
    public static class Builder {

        private CharSequence title;
        private CharSequence message;
        private CharSequence[] items;
        /**
         * Defaults to false, so a configuration built without setCancelable gives a dialog that
         * cannot be cancelled.
         */
        private boolean cancelable;
        private ParcelUtils.Persistent[] userData;

        @LayoutRes
        private int listItemLayoutId;
        private CharSequence headerText;
        private CharSequence footerText;

        /**
         * Used for setting footer text to the dialog
         *
         * @param footerText the footer text to be set.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setFooterText(CharSequence footerText) {
            this.footerText = footerText;
            return this;
        }

        /**
         * Used to set the header text in the dialog.
         * @param headerText the header text to be set.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setHeaderText(CharSequence headerText) {
            this.headerText = headerText;
            return this;
        }

        /**
         * Used to set the List of Items in the Options list of the dialog.
         *
         * @param items the list of items required for the dialog.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setItems(CharSequence[] items) {
            // A null array makes StackedOptionsDialogFragment hide the options list entirely.
            this.items = items;
            return this;
        }

        /**
         * Used to set the LayoutId used by the options.
         *
         * @param listItemLayoutId the unique id for getting the layout to be set.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setListItemLayoutId(@LayoutRes int listItemLayoutId) {
            this.listItemLayoutId = listItemLayoutId;
            return this;
        }

        /**
         * Used to set the Title of the dialog.
         *
         * @param title the title to be set.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Used to set the message to be set on the dialog as a description of whats needs to be achieved by selecting
         * options.
         *
         * @param message the message to be set.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Used to set the userdata object for the dialog.
         *
         * @param userData the object that can be used for letting you assign any data to it and use it based on
         * further classes requirements.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setUserData(ParcelUtils.Persistent[] userData) {
            // This one array is passed back on every click and on cancel, whichever option was
            // picked.
            this.userData = userData;
            return this;
        }

        /**
         * Used to set the Cancelable property.
         *
         * @param cancelable true if the dialog needs to be cancelable or else false is set.
         * @return the Builder instance required for chaining methods.
         */
        @NonNull
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Builds the StackedOptionsDialogConfiguration object with the given parameters.
         * @return the StackedOptionsDialogConfiguration instance that was created using the Builder
         */
        @NonNull
        public StackedOptionsDialogConfiguration build() {
            // Fields unknown to the base constructor are assigned after construction. Each build()
            // call returns a new configuration from the Builder's current values.
            StackedOptionsDialogConfiguration configuration = new StackedOptionsDialogConfiguration(title, message,
                items, cancelable, userData);
            configuration.mListItemLayoutId = listItemLayoutId;
            configuration.mHeaderText = headerText;
            configuration.mFooterText = footerText;

            return configuration;
        }
    }
}
