/*
 * Keeps the last screen state reported from JavaScript through setState, so native code can ask
 * whether a meeting is in progress.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = MeetingStatusModule.NAME)
public class MeetingStatusModule extends ReactContextBaseJavaModule {
  public static final String NAME = "MeetingStatus";
  static final String LANDING_PAGE = "landingPage";
  private String state;

  public MeetingStatusModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public boolean isMeetingOngoing() {
    // Anything but "landingPage" counts as ongoing, including null before setState runs, so a
    // fresh module reports true.
    return !LANDING_PAGE.equals(state);
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void setState(String state) {
    this.state = state;
  }
}
