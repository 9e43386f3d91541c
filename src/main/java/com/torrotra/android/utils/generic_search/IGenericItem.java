package com.torrotra.android.utils.generic_search;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Serializable so an item can travel as an Intent extra, as SelectItemActivity does when it
 * returns the chosen item.
 */
public interface IGenericItem extends Serializable {

    /**
     * get ID for this item.
     * @return id.
     */
    String getId();

    /**
     * get header for this item.
     * @param context context used to get resource
     * @return header for list display.
     */
    String getHeader(@NonNull Context context);

    /**
     * get sub header for this item.
     * @return sub header object for list display.
     */
    String getSubHeader();

    /**
     * get cross pod for this item.
     * @return true if cross pod, false otherwise.
     */
    boolean getCrossPod();

    /**
     * get the thumbnail for this item
     * @return thumbnail of the item.
     */
    String getThumbnail();

}
