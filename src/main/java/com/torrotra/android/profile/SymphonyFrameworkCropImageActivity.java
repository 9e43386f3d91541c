/*
 * Image-cropping screen that closes itself during creation when the app's activity initialisation
 * check on it returns false.
 */
package com.torrotra.android.profile;

import android.os.Bundle;

import com.torrotra.android.BaseApp;
import com.theartofdev.edmodo.cropper.CropImageActivity;

public class SymphonyFrameworkCropImageActivity extends CropImageActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (!BaseApp.getCoreComponentFactory().activityInit(this))
        {
            finish();
        }
    }
}
