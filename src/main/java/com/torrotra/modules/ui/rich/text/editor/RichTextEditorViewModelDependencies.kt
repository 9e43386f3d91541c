/*
 * Groups the eight use cases and providers that the rich text editor view model relies on into one
 * value, so a caller builds them once and passes a single object instead of eight parameters.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.usecase.CreateCashtagUseCase
import com.torrotra.modules.usecase.CreateHashtagUseCase
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetConversationAndAllDetailFlowUseCase
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetUserSuggestionForConversationUseCase

/**
 * As a data class, two instances are equal only when all eight properties are equal, and copy can
 * swap one collaborator, such as a single use case in a test, while keeping the rest.
 */
data class RichTextEditorViewModelDependencies(
    val createCashtagUseCase: CreateCashtagUseCase,
    val createHashtagUseCase: CreateHashtagUseCase,
    val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase,
    val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase,
    val getConversationAndAllDetailFlowUseCase: GetConversationAndAllDetailFlowUseCase,
    val getUserSuggestionForConversationUseCase: GetUserSuggestionForConversationUseCase,
    val podEntitlementProvider: PodEntitlementProvider,
    val userInformationProvider: UserInformationProvider,
)
