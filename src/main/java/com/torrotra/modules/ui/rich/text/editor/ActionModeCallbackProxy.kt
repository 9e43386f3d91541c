/*
 * Wraps an optional ActionMode.Callback and forwards each call only while shouldProxy returns
 * true, evaluating it anew on every call. Otherwise create, prepare and click all return false, so
 * the action mode does not start, and destroy is not forwarded. With no wrapped callback, create
 * returns true while prepare and click return false.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackProxy(
    private val shouldProxy: () -> Boolean,
    private val actionModeCallback: ActionMode.Callback?
) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = 
        shouldProxy.invoke() && (actionModeCallback?.onCreateActionMode(mode, menu) ?: true)

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) =
        shouldProxy.invoke() && (actionModeCallback?.onPrepareActionMode(mode, menu) ?: false)

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) =
        shouldProxy.invoke() && (actionModeCallback?.onActionItemClicked(mode, item) ?: false)

    override fun onDestroyActionMode(mode: ActionMode?) = 
        shouldProxy.invoke().also { 
            if (it) actionModeCallback?.onDestroyActionMode(mode)
        }.let { Unit }
}
