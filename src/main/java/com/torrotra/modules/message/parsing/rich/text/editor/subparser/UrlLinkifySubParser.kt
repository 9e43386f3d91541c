/*
 * Finds web URLs in a message body by running the shared Linkify sub-parser restricted to
 * Linkify.WEB_URLS.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import android.text.util.Linkify
import com.torrotra.modules.message.parsing.core.subparser.LinkifySubParser

class UrlLinkifySubParser(body: CharSequence) : LinkifySubParser(body, Linkify.WEB_URLS)
