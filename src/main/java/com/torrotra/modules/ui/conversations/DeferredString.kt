/*
 * Holds conversation-list text whose final form needs a Context, and resolves it only when the
 * value is invoked with one. Each variant resolves in its own way: stored text, a string resource,
 * a formatted or plural resource, or nothing. Username nests three other deferred values and
 * combines them.
 */
package com.torrotra.modules.ui.conversations

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.torrotra.modules.message.rendering.conversations.ConversationsListMessageAndUserNameRenderer

// Text that is only resolved once a Context is available.
sealed interface DeferredString {
    operator fun invoke(context: Context): CharSequence

    data class Body(val body: CharSequence) : DeferredString {
        /**
         * Ignores the context and returns the stored text as is.
         */
        override fun invoke(context: Context): CharSequence {
            return body
        }
    }

    data class Username(
        val username: DeferredString,
        val suffix: DeferredString,
        val body: DeferredString,
    ) : DeferredString {
        override fun invoke(context: Context): CharSequence {
            return with(ConversationsListMessageAndUserNameRenderer) {
                // All three parts are resolved with the same context before the renderer joins
                // them.
                body.invoke(context).render(
                    suffix = suffix.invoke(context),
                    username = username.invoke(context)
                )
            }
        }
    }

    data class Resource(
        @StringRes
        val stringRes: Int
    ) : DeferredString {
        override fun invoke(context: Context): String {
            return context.getString(stringRes)
        }
    }

    data class ResourceFormat(
        @StringRes
        val stringRes: Int,
        val args: Any?
    ) : DeferredString {
        override fun invoke(context: Context): String {
            // args is passed as one format argument, not spread.
            return context.getString(stringRes, args)
        }
    }

    data class ResourceFormatQuantity(
        @PluralsRes
        val pluralsRes: Int,
        val quantity: Int
    ) : DeferredString {
        override fun invoke(context: Context): String {
            // Quantity is passed twice, once to choose the plural form and once to fill its
            // placeholder, so 3 picks the English "other" form and prints 3.
            return context.resources.getQuantityString(pluralsRes, quantity, quantity)
        }
    }

    object Empty : DeferredString {
        override fun invoke(context: Context): String {
            return ""
        }
    }
}
