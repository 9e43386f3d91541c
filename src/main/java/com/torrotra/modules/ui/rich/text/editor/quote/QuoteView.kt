/*
 * Inflates a quote layout through a view binding and exposes setters that fill it for a reply or
 * forward quotation. setTypeAndUser styles the header text, icon, side line and background.
 * setMessageAndAttachments chooses between the quoted text and an attachment summary.
 * setOnCloseClickListener wires the close button. Each setter touches its own set of views, so
 * they can be called in any order after construction.
 */
package com.torrotra.modules.ui.rich.text.editor.quote

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.torrotra.modules.ui.core.binding.ViewGroupViewBindingProperty
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewQuoteBinding

/**
 * Custom View for the reply/forward quotation section.
 */
class QuoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Selects which header style setTypeAndUser applies; each value maps to one private configure
     * method.
     */
    enum class QuoteType {
        REPLY,
        FORWARD
    }

    private val viewQuoteBinding by ViewGroupViewBindingProperty(ViewQuoteBinding::inflate)

    /**
     * Reads the binding once during construction, so the delegate's inflate step runs now rather
     * than on the first setter call.
     */
    init {
        viewQuoteBinding.root
    }

    /**
     * Both branches set all four of header text, icon, line colour and root background, so calling
     * again with the other type fully replaces the earlier styling.
     */
    fun setTypeAndUser(type: QuoteType, userPrettyName: String) {
        when (type) {
            QuoteType.REPLY -> configureReply(userPrettyName)
            QuoteType.FORWARD -> configureForward(userPrettyName)
        }
    }

    /**
     * Blank means empty or whitespace only. Blank with attachments shows a plural summary on the
     * message line, blank without attachments hides that line, and otherwise the text shows with a
     * separate count. For example, "" with 3 gives the summary for 3, while "Hi" with 0 leaves the
     * count hidden.
     */
    fun setMessageAndAttachments(message: Spanned, attachmentCount: Int) {
        with (viewQuoteBinding) {
            if (message.isBlank()) {
                if (attachmentCount > 0) {
                    quoteMessage.apply {
                        visibility = View.VISIBLE
                        // The count is passed twice: first to pick the plural form, then as the
                        // format argument inserted into it.
                        text = resources.getQuantityString(R.plurals.rte_quote_attachments, attachmentCount, attachmentCount)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_quote_attachment, 0, 0, 0)
                    }
                } else {
                    quoteMessage.apply {
                        visibility = View.GONE
                        // Text and icon are reset too, so nothing from an earlier call lingers if
                        // the line is shown again.
                        text = null
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
                quoteAttachmentCount.visibility = View.GONE
            } else {
                quoteMessage.apply {
                    visibility = View.VISIBLE
                    text = message
                    // Clears the attachment icon that an earlier blank-message call may have set.
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                quoteAttachmentCount.apply {
                    visibility = if (attachmentCount > 0) View.VISIBLE else View.GONE
                    text = resources.getString(R.string.rte_quote_attachment_count, attachmentCount)
                }
            }
        }
    }

    /**
     * setOnClickListener keeps only one listener, so a second call replaces the first.
     */
    fun setOnCloseClickListener(clickListener: OnClickListener) {
        viewQuoteBinding.quoteCloseButton.setOnClickListener(clickListener)
    }

    private fun configureReply(user: String) {
        with (viewQuoteBinding) {
            quoteType.apply {
                // The escaped name is formatted into the string first, then the whole result is
                // parsed as HTML.
                text = resources.getHtmlSpannedString(R.string.rte_quote_reply, TextUtils.htmlEncode(user))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_quote_reply_to, 0, 0, 0)
            }
            quoteLine.setBackgroundColor(context.getColor(R.color.rte_quote_reply_line))
            quoteRoot.setBackgroundColor(context.getColor(R.color.rte_quote_reply_background))
        }
    }

    private fun configureForward(user: String) {
        with (viewQuoteBinding) {
            quoteType.apply {
                // For a name like A&B, the encoded A&amp;B is placed in the string and the HTML
                // parse turns it back into A&B as shown text.
                text = resources.getHtmlSpannedString(R.string.rte_quote_forward, TextUtils.htmlEncode(user))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_quote_forward, 0, 0, 0)
            }
            quoteLine.setBackgroundColor(context.getColor(R.color.rte_quote_forward_line))
            quoteRoot.setBackgroundColor(context.getColor(R.color.rte_quote_forward_background))
        }
    }

    companion object {
        /**
         * Formats the resource string with the arguments first, then parses the finished string as
         * HTML.
         */
        private fun Resources.getHtmlSpannedString(
            @StringRes id: Int,
            vararg formatArgs: Any
        ): Spanned {
            return toHtmlSpan(getString(id, *formatArgs))
        }

        private fun toHtmlSpan(html: String): Spanned {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
