// Stand-in for react-native-webrtc's WebRTCModule: the native WebRTC module with its codec options.
package com.oney.WebRTCModule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;

public class WebRTCModule extends ReactContextBaseJavaModule {

    private final Options options;

    public WebRTCModule(ReactApplicationContext reactContext, Options options) {
        super(reactContext);
        // The options are only stored here; the library's module builds its peer connection
        // factory from these codec factories.
        this.options = options;
    }

    @NonNull
    @Override
    public String getName() {
        return "WebRTCModule";
    }

    public static class Options {
        private SoftwareVideoDecoderFactory videoDecoderFactory;
        private SoftwareVideoEncoderFactory videoEncoderFactory;

        public void setVideoDecoderFactory(SoftwareVideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
        }

        public void setVideoEncoderFactory(SoftwareVideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
        }
    }
}
