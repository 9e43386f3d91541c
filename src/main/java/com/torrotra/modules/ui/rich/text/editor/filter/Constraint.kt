/*
 * Converts possibly null filter text into a typed value that items are compared against.
 */
package com.torrotra.modules.ui.rich.text.editor.filter

interface Constraint<out T> {
    fun getConstraint(constraint: CharSequence?): T
}
