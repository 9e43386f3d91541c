/*
 * Builds a BlendModeColorFilter from a color int and a BlendMode through one static method.
 */
package com.facebook.react.views.textinput;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final /* synthetic */ class ReactTextInputManager$$ExternalSyntheticApiModelOutline3 {
    public static /* synthetic */ BlendModeColorFilter m(int i, BlendMode blendMode) {
        // The int is the color that the filter applies.
        return new BlendModeColorFilter(i, blendMode);
    }
}
