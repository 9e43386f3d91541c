/*
 * Backs a dial pad by holding the typed number, a default region and the latest parse result in
 * one state flow, and turning the current input into a tel: link for a call. Each edit starts a
 * background parse that uses the stored region. Fetching the virtual number emits it as the caller
 * id and derives that region from it. Caller ids and call links go out through rendezvous
 * channels, so each value reaches one collector and each send waits until a collector takes it.
 */
package com.torrotra.modules.ui.call

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ParsedPhoneNumberResult
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.GetVirtualPhoneNumberUseCase
import com.torrotra.modules.usecase.ParsePhoneNumberUseCase

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class CallViewModel(
    private val getVirtualPhoneNumberUseCase: GetVirtualPhoneNumberUseCase,
    private val parsePhoneNumberUseCase: ParsePhoneNumberUseCase,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(DialPadState())
    val uiState: StateFlow<DialPadState> = mutableUiState.asStateFlow()

    private val _callerIdChannel = Channel<String>()
    val callerId: Flow<String> = _callerIdChannel.receiveAsFlow()

    private val linkifiedPhoneNumberChannel = Channel<String>()
    val linkifiedPhoneNumber: Flow<String> = linkifiedPhoneNumberChannel.receiveAsFlow()

    fun getVirtualPhoneNumber() {
        // Failures inside the use case are logged by this handler and are not rethrown.
        viewModelScope.plus(Dispatchers.io).launch(
            CoroutineExceptionHandler { _, error ->
                Log.e(error, "Error while getting virtual phone number")
            }
        ) {
            // A null or empty virtual number emits nothing and leaves the default region
            // unchanged.
            getVirtualPhoneNumberUseCase(FederationExternalNetwork.SMS_DIRECT)?.takeIf { it.isNotEmpty() }
                ?.let {
                    _callerIdChannel.send(it)
                    // This launches its own coroutine, so this one does not wait for the region to
                    // be parsed.
                    updateDefaultRegionCodeFromCallerId(it)
                }
        }
    }

    fun updatePhoneNumber(phoneNumber: String) {
        mutableUiState.update {
            it.copy(phoneNumber = phoneNumber)
        }
        // The region is read only when this coroutine runs, so it may be one set after the edit. A
        // result parsed for input that has since changed is dropped in getParsePhoneNumberResult.
        viewModelScope.plus(Dispatchers.io).launch {
            getParsePhoneNumberResult(
                phoneNumber = phoneNumber,
                defaultRegion = uiState.value.defaultRegionCode.orEmpty()
            )
        }
    }

    fun startCall() {
        sendLinkifiedPhoneNumberForRtcCall(formatPhoneNumberForRtc())
    }

    fun updateDefaultRegionCodeFromCallerId(callerId: String) {
        viewModelScope.plus(Dispatchers.io).launch {
            // A null parse result or a null region code leaves the stored region untouched.
            parsePhoneNumberUseCase(rawPhoneNumber = callerId)?.regionCode?.let(::updateDefaultRegionCode)
        }
    }

    private fun updateDefaultRegionCode(defaultRegionCode: String) {
        mutableUiState.update {
            it.copy(defaultRegionCode = defaultRegionCode)
        }
    }

    private fun updateParsedPhoneNumberResult(parsedPhoneNumberResult: ParsedPhoneNumberResult) {
        mutableUiState.update {
            it.copy(parsedPhoneNumberResult = parsedPhoneNumberResult)
        }
    }

    // Parses the number and stores the result in the UI state.
    private suspend fun getParsePhoneNumberResult(phoneNumber: String, defaultRegion: String) =
        parsePhoneNumberUseCase(
            rawPhoneNumber = phoneNumber, defaultRegionCode = defaultRegion
        )?.apply {
            val result = this
            // Only stores the result while it still matches the current input.
            mutableUiState.update {
                if (it.phoneNumber == phoneNumber) it.copy(parsedPhoneNumberResult = result) else it
            }
        }

    @VisibleForTesting
    fun formatPhoneNumberForRtc(): String {
        val currentState = uiState.value
        // A parsed number is formatted as E.164. With no parse result, input 112 becomes +112 and
        // then tel:+112.
        val formattedPhoneNumber =
            currentState.parsedPhoneNumberResult?.parsedPhoneNumber?.toE164Format()
                ?: currentState.phoneNumber.normalizeShortNumber()
        return formattedPhoneNumber.linkifyPhoneNumber()
    }

    @VisibleForTesting
    fun sendLinkifiedPhoneNumberForRtcCall(linkifiedPhoneNumber: String) {
        // The send is launched because a send on a rendezvous channel suspends until a collector
        // receives the value.
        viewModelScope.plus(Dispatchers.io).launch {
            linkifiedPhoneNumberChannel.send(linkifiedPhoneNumber)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun updateUiState(newState: DialPadState) {
        // This replaces the whole state, including the stored region and the parse result.
        mutableUiState.update { newState }
    }

    @VisibleForTesting
    companion object {
        private const val PLUS_CHARACTER = "+"

        fun Phonenumber.PhoneNumber.toE164Format(): String {
            return PhoneNumberUtil.getInstance().format(this, PhoneNumberUtil.PhoneNumberFormat.E164)
        }

        fun String.normalizeShortNumber(): String {
            // A plus sign is added only when it is missing, so +44 stays +44 and 44 becomes +44.
            return if (this.startsWith(PLUS_CHARACTER)) this else "$PLUS_CHARACTER$this"
        }

        fun String.linkifyPhoneNumber(): String {
            return "tel:$this"
        }
    }
}
