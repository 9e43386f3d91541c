/*
 * Abstract page that records an offset and a count as a Selection.
 */
package com.torrotra.modules.network.paging

internal abstract class BasePage(private val offset: Int, private val count: Int) : Selection
