/*
 * Supplies React Native's WebRTC module set up with software video encoder and decoder factories
 * instead of the package defaults, so video is coded in software. It returns a list that holds
 * just that one WebRTCModule.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oney.WebRTCModule.WebRTCModule;
import com.oney.WebRTCModule.WebRTCModulePackage;

import java.util.Arrays;
import java.util.List;

import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;

public class SoftwareVideoWebRtcModulePackage extends WebRTCModulePackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext _reactContext) {
        WebRTCModule.Options options = new WebRTCModule.Options();
        options.setVideoDecoderFactory(new SoftwareVideoDecoderFactory());
        options.setVideoEncoderFactory(new SoftwareVideoEncoderFactory());
        return Arrays.asList(new NativeModule[]{new WebRTCModule(_reactContext, options)});
    }
}
