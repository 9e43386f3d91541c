/*
 * Reports whether Do Not Disturb conversation exclusions are supported by blocking on a suspend
 * use case taken from the application's dependency container.
 */
package com.torrotra.android.vip;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;

/**
 * Utils related to VIP list.
 */
public final class VipUtils {

    private VipUtils() {
        // Do nothing
    }

    public static boolean doesSupportDoNotDisturbConversationExclusions() {
        // The calling thread waits until the use case returns. The cast requires the application
        // context to be a BaseApp.
        return JavaCoroutinesKt.runBlocking(
                (coroutineScope, continuation) ->
                        ((BaseApp) BaseApp.getContext()).getDependenciesContainer()
                                .getUseCaseDependencies()
                                .getDoesSupportDoNotDisturbConversationExclusionsUseCase()
                                .invoke(continuation));
    }
}
