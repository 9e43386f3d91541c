package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

/**
 * Reads the avatar URLs of a user's JSON: "imageUrl" and the sized ones of the "images" object,
 * keyed by their size in pixels ("50", "150", "500").
 */
public class ImageConverter {

    private ImageConverter() {
    }

    /**
     * A missing "imageUrl" is taken from the largest sized image. A null map gives an empty image.
     */
    @NonNull
    public static Image convertFromContactJSON(@Nullable Map json) {
        MapParser parser = new MapParser(json);
        MapParser images = parser.getMapParserValue("images");

        Image image = new Image();
        image.setImageUrl50(images.getStringValue("50"));
        image.setImageUrl150(images.getStringValue("150"));
        image.setImageUrl500(images.getStringValue("500"));
        image.setImageUrl(parser.getStringValue("imageUrl",
                images.getStringValue("500", images.getStringValue("150"))));
        return image;
    }
}
