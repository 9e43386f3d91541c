package com.torrotra.android.conversation.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.useVoiceDirect
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.GetConversationAndAllDetailFlowUseCase

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class MessageStatusViewModel(
    private val podEntitlementProvider: PodEntitlementProvider,
    private val getConversationAndAllDetailUseCase: GetConversationAndAllDetailFlowUseCase
) : ViewModel() {

    /**
     * Each call wraps the flow in a new LiveData that collects on the IO dispatcher while it has
     * active observers.
     */
    fun getPodEntitlement(): LiveData<PodEntitlement> {
        return podEntitlementProvider
            .getPodEntitlementFlow()
            .asLiveData(context = Dispatchers.io)
    }

    /**
     * Reads the current entitlement once; later changes only reach callers through
     * getPodEntitlement.
     */
    fun hasMessageBookmarkEnabled(): Boolean {
        return podEntitlementProvider.podEntitlement.hasMessageBookmarkEnabled
    }

    /**
     * Looks up the conversation detail for [conversationRemoteId] on the IO dispatcher and
     * posts whether it uses voice direct.
     *
     * The returned [LiveData] receives `null` when no conversation detail is found,
     * and `false` when an error occurs while loading it.
     *
     * @param conversationRemoteId The identifier used to fetch the conversation detail.
     * @return [LiveData]<Boolean> instance that indicates if voice direct is used.
     */
    fun isVoiceDirect(conversationRemoteId: String): LiveData<Boolean?> {
        val result = MutableLiveData<Boolean?>()
        // Without this handler a failed lookup would post nothing. postValue is used because the
        // handler runs off the main thread.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while getting voice direct value")
            result.postValue(false)
        }
        viewModelScope
            .plus(Dispatchers.io)
            .launch(exceptionHandler) {
                // Only the first emission is used. A flow that completes without emitting makes
                // first() throw, which ends in false.
                val entity = getConversationAndAllDetailUseCase(conversationRemoteId)
                    .first()
                result.postValue(entity?.useVoiceDirect())
            }
        return result
    }
}
