package com.torrotra.android.host

import chatserver.ChatServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/**
 * What the device does before the app's process starts: the install-time (normal) permissions that
 * the manifest asks for are granted, as the package installer grants them, and the device trusts the
 * chat server stand-in's certificate. Then Robolectric creates the Application from the manifest.
 * Use with @LazyApplication(LazyLoad.ON).
 */
class HostRule : ExternalResource() {
    override fun before() {
        val shadow = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        ShadowInstrumentation::class.java.getDeclaredMethod("grantPermissions", Array<String>::class.java)
            .apply { isAccessible = true }
            .invoke(shadow, arrayOf("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.FOREGROUND_SERVICE"))
        DeviceKeyStore.install()
        // The device trusts the chat server stand-in's self-signed certificate, as it trusts a pod's.
        System.setProperty("javax.net.ssl.trustStore", ChatServer.trustStore().toString())
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        RuntimeEnvironment.getApplication()
    }
}
