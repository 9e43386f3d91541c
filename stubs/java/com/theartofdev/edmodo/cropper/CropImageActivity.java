// Stand-in for the image cropper library (not served): crops the centre of the image to the aspect ratio, without a UI.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Bundle options = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        try {
            Uri result = crop(source, options != null ? options : new Bundle());
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        } catch (IOException | RuntimeException e) {
            // A failed crop gives RESULT_CANCELED here, where the library returns its own error
            // result code.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri crop(@Nullable Uri source, Bundle options) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        int ratioX = Math.max(1, options.getInt(CropImage.OPTION_ASPECT_RATIO_X, bitmap.getWidth()));
        int ratioY = Math.max(1, options.getInt(CropImage.OPTION_ASPECT_RATIO_Y, bitmap.getHeight()));
        int width = bitmap.getWidth();
        int height = width * ratioY / ratioX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * ratioX / ratioY;
        }
        // The centre of the image is taken at the largest size of the ratio, with no rectangle
        // chosen by the user on a crop screen as in the library.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
