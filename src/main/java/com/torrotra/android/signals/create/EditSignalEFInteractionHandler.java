package com.torrotra.android.signals.create;

/**
 * Compliance handling while a signal is edited: the same checks, actions and texts as when it is
 * created.
 */
public class EditSignalEFInteractionHandler extends CreateSignalEFInteractionHandler {
}
