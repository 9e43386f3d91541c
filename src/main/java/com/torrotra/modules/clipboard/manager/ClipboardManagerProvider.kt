/*
 * Pairs a concrete ClipboardManagerInterface with the ClipboardManager container by passing both
 * to DependencyProvider.
 */
package com.torrotra.modules.clipboard.manager

import com.torrotra.modules.dependency.injection.DependencyProvider

abstract class ClipboardManagerProvider(clipboardManager: ClipboardManagerInterface) :
    DependencyProvider<ClipboardManagerInterface>(
        clipboardManager,
        ClipboardManager
    )
