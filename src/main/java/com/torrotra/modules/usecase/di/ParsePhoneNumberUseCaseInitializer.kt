/*
 * No-argument factory that constructs a new ParsePhoneNumberUseCaseImpl every time it is invoked.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.ParsePhoneNumberUseCaseImpl

internal object ParsePhoneNumberUseCaseInitializer : () -> ParsePhoneNumberUseCaseImpl {
    override fun invoke(): ParsePhoneNumberUseCaseImpl =
        ParsePhoneNumberUseCaseImpl()
}
