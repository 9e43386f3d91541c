/*
 * Declares the configure and clear calls an imaging view offers.
 */
package com.torrotra.modules.imaging

interface ImagingView {
    fun setConfiguration(configuration: Configuration)
    fun clear()
}
