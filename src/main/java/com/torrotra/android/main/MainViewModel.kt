/*
 * Exposes pod entitlements and the pod type to the main tabbed screen. Entitlements are offered
 * both as an observable stream and as a current snapshot read on demand, while the pod check is a
 * direct lookup.
 */
package com.torrotra.android.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.torrotra.android.base.BaseTabViewViewModel
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.session.provider.PodInformationProvider

class MainViewModel(
    private val podEntitlementProvider: PodEntitlementProvider,
    private val podInformationProvider: PodInformationProvider
) : BaseTabViewViewModel() {

    /**
     * The provider's flow is collected on the IO dispatcher, and only while the LiveData has
     * active observers.
     */
    val podEntitlement: LiveData<PodEntitlement> = podEntitlementProvider.getPodEntitlementFlow().asLiveData(Dispatchers.io)

    fun hasMessageBookmarkEnabled(): Boolean = podEntitlementProvider.podEntitlement.hasMessageBookmarkEnabled

    fun isCepPod(): Boolean = podInformationProvider.isCepPod
}
