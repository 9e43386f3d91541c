/*
 * Rewrites each response body so that image data is rotated to match its Exif orientation; if the
 * correction throws, the body passes through unchanged.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.BitmapUtils;
import com.torrotra.modules.logging.Log;

import java.util.Map;

public class ImageExifInterceptor implements Interceptor {
    @Override
    public boolean modifiesResponseBody() {
        return true;
    }

    @Nullable
    @Override
    public byte[] modifyResponseBody(@NonNull String requestUrl, @NonNull Response response, @NonNull Map<String, Object> extrasMap) {
        byte[] encrypted = response.getBody();
        try {
            byte[] exifCorrectedBytes = BitmapUtils.correctExifRotation(encrypted);
            encrypted = exifCorrectedBytes;
        } catch (Throwable throwable) {
            Log.e(throwable, "Failed to get Exif orientation");
        }
        return encrypted;
    }
}
