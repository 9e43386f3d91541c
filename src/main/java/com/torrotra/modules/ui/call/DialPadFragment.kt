/*
 * Key events from the dial pad view arrive through DialPadListener and edit the number field.
 * Every text change is forwarded to the view model. While the view is at least STARTED, three
 * collectors apply the view model's output: button states and country name, the caller id, and
 * call requests. A call runs from onCallPressed through the view model's startCall, and an
 * emission of the linkified number then reaches the hosting activity.
 */
package com.torrotra.modules.ui.call

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torrotra.modules.ui.call.databinding.FragmentDialpadBinding
import com.torrotra.modules.ui.call.view.DialPadListener
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The dial pad: keys fill the number, the view model parses it against the region of the user's
 * own number, and the call is handed to the hosting activity.
 */
class DialPadFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : BaseFragment(R.layout.fragment_dialpad, viewModelFactory = viewModelFactory), DialPadListener {

    private val binding by FragmentViewBindingProperty(FragmentDialpadBinding::bind)

    /**
     * An injected factory wins; otherwise the application must itself be a
     * ViewModelProvider.Factory, or the cast throws.
     */
    internal val callViewModel: CallViewModel by viewModels {
        viewModelFactory ?: requireActivity().application as ViewModelProvider.Factory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialPad.setKeyEventListener(this)
        // The system keyboard stays hidden on focus, so digits come only from the pad.
        binding.phoneNumberEdt.showSoftInputOnFocus = false
        // A null editable is sent as an empty string, so clearing the field also empties the
        // state.
        binding.phoneNumberEdt.doAfterTextChanged { callViewModel.updatePhoneNumber(it?.toString().orEmpty()) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. Each collector gets its own
            // launch because a collect suspends until its flow ends and would hold back the ones
            // after it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    callViewModel.uiState.collect { state ->
                        binding.dialPad.enableCallButton(state.phoneNumber.isNotEmpty())
                        binding.dialPad.showBackSpaceButton(state.phoneNumber.isNotEmpty())
                        // An empty language plus the region code yields the country's name in the
                        // default locale, for example "FR" gives France. A null region clears the
                        // text.
                        binding.countryName.text = state.defaultRegionCode?.let { Locale("", it).displayCountry }
                    }
                }
                launch { callViewModel.callerId.collect { binding.myNumber.text = it } }
                launch {
                    // If the activity doesn't implement CallActivityInterface, the number is
                    // dropped without a call.
                    callViewModel.linkifiedPhoneNumber.collect {
                        (activity as? CallActivityInterface)?.startCall(it)
                    }
                }
            }
        }
        // The virtual number is requested again on each view creation.
        callViewModel.getVirtualPhoneNumber()
    }

    override fun onCallPressed() {
        callViewModel.startCall()
    }

    override fun onBackspacePressed() {
        // Removes only the last character; a null or empty field is left as is.
        binding.phoneNumberEdt.text?.let { text ->
            if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
        }
    }

    override fun onBackspaceLongPressed() {
        binding.phoneNumberEdt.text?.clear()
    }

    override fun onKeyPressed(@IdRes keyId: Int) {
        keyId.toKeyCharacter()?.let { binding.phoneNumberEdt.append(it.toString()) }
    }

    /**
     * A long press on zero types the plus of an international number.
     */
    override fun onKeyLongPressed(@IdRes keyId: Int) {
        // Any other key behaves on long press as on a short press.
        if (keyId == R.id.dial_pad_key_zero) {
            binding.phoneNumberEdt.append("+")
        } else {
            onKeyPressed(keyId)
        }
    }

    /**
     * Ids outside the pad map to null, which onKeyPressed ignores.
     */
    private fun Int.toKeyCharacter(): Char? = when (this) {
        R.id.dial_pad_key_one -> '1'
        R.id.dial_pad_key_two -> '2'
        R.id.dial_pad_key_three -> '3'
        R.id.dial_pad_key_four -> '4'
        R.id.dial_pad_key_five -> '5'
        R.id.dial_pad_key_six -> '6'
        R.id.dial_pad_key_seven -> '7'
        R.id.dial_pad_key_eight -> '8'
        R.id.dial_pad_key_nine -> '9'
        R.id.dial_pad_key_zero -> '0'
        R.id.dial_pad_key_star -> '*'
        R.id.dial_pad_key_pound -> '#'
        else -> null
    }
}
