/*
 * Exposes the foreground call service to JavaScript through the React Native bridge. show stores
 * the stream id, title and meeting type in instance fields, then starts or stops the service.
 * startService copies those fields into the intent extras that ForegroundService reads, so it
 * relies on an earlier show call. stopService needs only the target class.
 */
package org.jitsi.meet.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import timber.log.Timber;

@ReactModule(name = ForegroundServiceModule.REACT_CLASS)
public class ForegroundServiceModule extends ReactContextBaseJavaModule {
    public static final String REACT_CLASS = "ForegroundServiceModule";
    private static ReactApplicationContext reactContext;

    private String id;
    private String title;
    private String meetingType;

    public ForegroundServiceModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void show(boolean enabled, @NonNull String id, @NonNull String title,
                     @Nullable String meetingType) {
        this.id = id;
        this.title = title;
        // A null type becomes a value other than "openMeeting", so the notification gets the
        // default activity and a hang-up button.
        this.meetingType = meetingType != null ? meetingType : "symphonyMeeting";
        if (enabled) {
            startService();
        } else {
            stopService();
        }
    }

    @ReactMethod
    public void startService() {
        try {
            Intent intent = new Intent(ForegroundService.FOREGROUND);
            intent.putExtra(ForegroundService.STREAM_ID, id);
            intent.putExtra(ForegroundService.STREAM_TITLE, title);
            intent.putExtra(ForegroundService.MEETING_TYPE, meetingType);
            intent.setClass(getReactApplicationContext(), ForegroundService.class);
            getReactApplicationContext().startService(intent);
        } catch (Exception e) {
            Timber.e("startForegroundService failed!");
        }
    }

    @ReactMethod
    public void stopService() {
        try {
            Intent intent = new Intent(ForegroundService.FOREGROUND);
            intent.setClass(getReactApplicationContext(), ForegroundService.class);
            getReactApplicationContext().stopService(intent);
        } catch (Exception e) {
            Timber.e("stopForegroundService failed!");
        }
    }


    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
