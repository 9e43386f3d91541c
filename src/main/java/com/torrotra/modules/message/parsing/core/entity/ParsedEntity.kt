/*
 * Each parsed node renders itself by calling the matching method on a renderer.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

interface ParsedEntity {
    fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T
}
