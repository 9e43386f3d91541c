package com.torrotra.android.host

import androidx.work.impl.WorkManagerImpl
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import android.os.Looper
import chatserver.ChatServer
import com.segment.analytics.Analytics
import com.torrotra.android.BaseApp
import com.torrotra.android.tasks.ReadReceiptsTask
import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.biometric.authentication.BiometricImpl
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.coroutine.dispatchers.DispatchersInterface
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.entitlement.database.EntitlementDatabase
import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactory
import com.torrotra.modules.lifecycle.observer.application.ApplicationLifecycleImpl
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.performance.PerformanceFactory
import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumer
import com.torrotra.modules.session.database.SessionDatabase
import com.torrotra.modules.sign.out.listener.SignOutListener
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        // A new process: the registries that the manifest's providers fill start empty (the JVM keeps
        // these objects from the previous test's app, whose loggers or interceptors would run twice).
        listOf(Log, Interceptor, PerformanceFactory, LayoutInflaterFactory, RealTimeNotificationConsumer, SignOutListener)
            .forEach { it.clear() }
        // and the process lifecycle starts anew (the app's start-up initializers attach it to the new app),
        // with no screen of the previous app counted as shown.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (ProcessLifecycleOwner.get() as ProcessLifecycleOwner).let { owner ->
            fun reset(field: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
            reset("startedCounter", 0)
            reset("resumedCounter", 0)
            reset("pauseSent", true)
            reset("stopSent", true)
            reset("registry", LifecycleRegistry(owner))
        }
        // The databases that the app opens once per process are opened again, in this app's files.
        for (database in listOf(SessionDatabase::class.java, EntitlementDatabase::class.java, SymphonyDatabase::class.java)) {
            val lazy = database.getDeclaredField("DATABASE").apply { isAccessible = true }.get(null)
            LazyCoroutine::class.java.getDeclaredField("container").apply { isAccessible = true }.set(lazy, null)
        }
        // So is its preferences store.
        Class.forName("com.torrotra.modules.preferences.datastore.PreferencesDataStoreExtensionKt")
            .getDeclaredField("appPreferencesDataStore\$delegate").apply { isAccessible = true }.get(null)
            .let { store -> store.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(store, null) }
        // So is its WorkManager, with this app's configuration and workers.
        // (getInstance hands out the delegate first, which the first app's start set to its own.)
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        // and it has no analytics client yet: the app's start sets up its own (the JVM keeps the previous
        // app's, whose posted set-up was dropped with that test's looper).
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        (Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        BaseApp::class.java.getDeclaredField("analyticsInitialized").apply { isAccessible = true }.setBoolean(null, false)
        // Nothing of it is shown yet, and its lifecycle has no event yet.
        BaseApp.setAppVisible(false)
        ApplicationLifecycleImpl.applicationLifecycleMutableFlow.value = null
        // The biometric state (sign-in onboarding, lifespan) starts anew too.
        Biometric.inject(BiometricImpl())
        // Its background coroutines run on threads of its own, which end with it, as a process's do:
        // no collector that a previous app started (on the JVM-wide shared flows) runs on.
        defaultThreads = Executors.newCachedThreadPool().asCoroutineDispatcher()
        Dispatchers.inject(object : DispatchersInterface {
            override val main = kotlinx.coroutines.Dispatchers.Main
            override val default: CoroutineDispatcher = defaultThreads!!
            override val io = kotlinx.coroutines.Dispatchers.IO
            override val unconfined = kotlinx.coroutines.Dispatchers.Unconfined
        })
        // No read receipts wait to be sent (the batch that the previous app scheduled went with its looper).
        ReadReceiptsTask::class.java.getDeclaredMethod("resetTask").apply { isAccessible = true }.invoke(null)
        RuntimeEnvironment.getApplication()
        // The analytics client finishes its start-up before the test.
        val analytics = Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.get(null)
        val integrations = Analytics::class.java.getDeclaredField("integrations").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 10000
        while (analytics != null && integrations.get(analytics) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private var defaultThreads: ExecutorCoroutineDispatcher? = null

    override fun after() {
        AppHost.end()
        defaultThreads?.close()
    }
}
