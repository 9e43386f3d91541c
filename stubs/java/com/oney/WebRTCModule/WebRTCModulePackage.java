// Stand-in for react-native-webrtc's WebRTCModulePackage: creates the WebRTC native module.
package com.oney.WebRTCModule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's package, this class implements no ReactPackage and registers no view
 * manager.
 */
public class WebRTCModulePackage {

    @NonNull
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.singletonList(new WebRTCModule(reactContext, new WebRTCModule.Options()));
    }
}
