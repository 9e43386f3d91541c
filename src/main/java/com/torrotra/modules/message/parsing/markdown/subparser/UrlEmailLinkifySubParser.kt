/*
 * Sets up the shared Linkify-based sub-parser to detect both web URLs and email addresses in the
 * message body.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import android.text.util.Linkify
import com.torrotra.modules.message.parsing.core.subparser.LinkifySubParser

internal class UrlEmailLinkifySubParser(body: CharSequence) :
    LinkifySubParser(body, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
