package com.torrotra.modules.logging.network

import android.net.Uri
import java.net.URL
import java.net.URLEncoder

private val REGEX by lazy { Regex(".") }
private val SENSITIVE_PARAMETER_NAMES by lazy {
    listOf("q", "emailAddress", "userEmail", "access_token", "emailaddress", "samlrequest", "x-km-csrf-token")
}

fun Uri?.obfuscate(): String =
    obfuscateSafely { uri ->
        uri.buildUpon()
            .clearQuery().obfuscateQuery(uri)
            .build().toString()
    }

private fun Uri.Builder.obfuscateQuery(uri: Uri): Uri.Builder {
    // getQueryParameter gives only the first value, so a repeated name is written back once.
    uri.queryParameterNames.forEach { queryParameterName ->
        uri.getQueryParameter(queryParameterName)?.let { queryParameterValue ->
            appendQueryParameter(queryParameterName, queryParameterValue.obfuscateIfNecessary(queryParameterName))
        }
    }
    return this
}

fun URL?.obfuscate(): String =
    this?.toString().obfuscate()

fun String?.obfuscate(): String =
    obfuscateSafely {
        Uri.parse(this).obfuscate()
    }

// Masks every character of the encoded value when the parameter name is sensitive
private fun String.obfuscateIfNecessary(queryParameterName: String) =
    if (SENSITIVE_PARAMETER_NAMES.any { it.equals(queryParameterName, ignoreCase = true) })
        /**
         * The mask is as long as the URL-encoded value: "a b" encodes to "a+b", which becomes
         * "***".
         */
        REGEX.replace(URLEncoder.encode(this, Charsets.UTF_8.displayName()), "*")
    else this
