/*
 * Supplies the app's core component factory, which builds one RTC manager on first use and reports
 * fixed version-name and application-id strings.
 */
package com.torrotra.android.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.App;
import com.torrotra.android.BaseApp;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.rtc.RegularRTCManager;

public class Application extends App {

    @Override
    @NonNull
    public BaseApp.CoreComponentFactory createCoreComponentFactory() {
        return new RegularCoreComponentFactory(this);
    }

    public static class RegularCoreComponentFactory extends BaseApp.CoreComponentFactory {

        @Nullable
        private IRTCManager rtcManager;

        /**
         * Private, so instances come only from createCoreComponentFactory in the enclosing class.
         */
        private RegularCoreComponentFactory(@NonNull Application application) {
            super(application);
        }

        @NonNull
        @Override
        public IRTCManager getRTCManager() {
            // The manager is created and initialised on the first call and kept in the field;
            // later calls return that same instance without calling init again.
            if (rtcManager == null) {
                rtcManager = new RegularRTCManager();
                rtcManager.init();
            }
            return rtcManager;
        }

        @NonNull
        @Override
        public String getAppVersionName() {
            return "80.0.0.3822";
        }

        @NonNull
        @Override
        public String getApplicationId() {
            return "com.torrotra.android";
        }
    }
}
