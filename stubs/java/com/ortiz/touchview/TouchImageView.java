// Stand-in for TouchImageView: an image view (without pinch zoom) for the photo viewer.
package com.ortiz.touchview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    public TouchImageView(@NonNull Context context) {
        super(context);
    }
}
