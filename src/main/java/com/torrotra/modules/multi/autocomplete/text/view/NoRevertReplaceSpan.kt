package com.torrotra.modules.multi.autocomplete.text.view

/**
 * Marks replacement text whose insertion the user cannot revert with a backspace.
 */
interface NoRevertReplaceSpan
