/*
 * Holds four image URL sizes, each passed through Utils.parseForRelative when set, while the
 * getters return the stored result unchanged.
 */
package com.torrotra.android.core.api.converterObjects;

import com.torrotra.android.utils.Utils;

public class Image {
    //all of this is here simply to handle relative paths

    private String imageUrl;

    private String imageUrl50;

    private String imageUrl150;

    private String imageUrl500;

    /**
     * Each setter stores the parsed value rather than the raw input, and the fields are private,
     * so the getters only ever see what parseForRelative returned.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = Utils.parseForRelative(imageUrl);
    }

    public void setImageUrl50(String imageUrl50) {
        this.imageUrl50 = Utils.parseForRelative(imageUrl50);
    }

    public void setImageUrl150(String imageUrl150) {
        this.imageUrl150 = Utils.parseForRelative(imageUrl150);
    }

    public void setImageUrl500(String imageUrl500) {
        this.imageUrl500 = Utils.parseForRelative(imageUrl500);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrl150() {
        return imageUrl150;
    }

    public String getImageUrl50() {
        return imageUrl50;
    }

    public String getImageUrl500() {
        return imageUrl500;
    }
}
