// Stand-in for Firebase Messaging's delivery (not served): a data message that a server sends to this device's token reaches the app's messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the cloud service and the device's messaging service do together: a message sent to the
 * registration token of this process's {@link FirebaseMessaging} is handed, on the main thread, to
 * the app's service that handles {@link FirebaseMessagingService#ACTION_MESSAGING_EVENT}, its data as
 * string extras.
 */
public final class Transport {

    private Transport() {
    }

    /** Sends a data message to a registration token; false when no app of this device holds the token. */
    public static boolean send(String token, Map<String, String> data) {
        if (!FirebaseMessaging.getInstance().getToken().getResult().equals(token)) {
            return false;
        }
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        if (app == null) {
            return false;
        }
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return false;
        }
        intent.setClassName(app.getPackageName(), services.get(0).serviceInfo.name);
        data.forEach(intent::putExtra);
        intent.putExtra("google.message_id", UUID.randomUUID().toString());
        intent.putExtra("google.sent_time", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("google.original_priority", "high");
        intent.putExtra("google.delivered_priority", "high");
        new Handler(Looper.getMainLooper()).post(() -> app.startService(intent));
        return true;
    }
}
