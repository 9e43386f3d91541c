/*
 * Seeds performance-trace attributes at process start and keeps them current afterwards. When the
 * provider is attached, it sets an initial pod name, secured flag and user id on
 * PerformanceFactory. It then starts three coroutines in the process lifecycle scope. While the
 * process is resumed, two of them collect the user id and pod name flows and push each value to
 * the factory. The third checks the biometric requirement from the pod entitlement provider and
 * records it.
 */
package com.torrotra.android.performance.attribute

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torrotra.android.BaseApp
import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.dependency.injection.EmptyContentProvider
import com.torrotra.modules.performance.PerformanceFactory
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setPodName
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setPodNameInitial
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setSecured
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setSecuredInitial
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setUserId
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setUserIdInitial
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class PerformanceFactoryAttributeProvider @JvmOverloads constructor(
    private val processLifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
) : EmptyContentProvider() {

    override fun attachInfo(context: Context, info: ProviderInfo?) {
        super.attachInfo(context, info)

        // The application context must be a BaseApp, or this cast throws ClassCastException.
        val app = context.applicationContext as BaseApp
        val performanceFactory = PerformanceFactory

        // These values are set synchronously, so the factory holds attributes before any coroutine
        // below first runs.
        performanceFactory.setPodNameInitial()

        performanceFactory.setSecuredInitial()

        performanceFactory.setUserIdInitial()

        (processLifecycleOwner.lifecycleScope + Dispatchers.io).launch {
            // The block starts each time the process reaches RESUMED and is cancelled when it
            // leaves that state, so the flow is collected afresh after every resume.
            processLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                app.dependenciesContainer
                    .sessionProviderDependencies
                    .userInformationProvider
                    .getCurrentUserIdFlow().collect {
                        performanceFactory.setUserId(it)
                    }
            }
        }

        (processLifecycleOwner.lifecycleScope + Dispatchers.io).launch {
            processLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                app.dependenciesContainer
                    .sessionProviderDependencies
                    .podInformationProvider
                    .getPodNameFlow().collect {
                        performanceFactory.setPodName(it)
                    }
            }
        }

        (processLifecycleOwner.lifecycleScope + Dispatchers.io).launch {
            // Unlike the two blocks above, this one reads the requirement once per resume instead
            // of collecting a flow.
            processLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isSecured = Biometric.isBiometricRequired(
                    app.dependenciesContainer
                        .entitlementProviderDependencies
                        .podEntitlementProvider
                )

                performanceFactory.setSecured(isSecured)
            }
        }
    }
}
