package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R

/** The privacy notice of the first-run pages. */
object PrivacyHelper {
    /** True once the user agreed to the privacy policy and data collection. */
    @JvmStatic
    fun isPrivacyAgreed(): Boolean = PrivacyConsent.isAgreed()

    /**
     * The notice under the Continue button, with links to the terms of use and the privacy policy
     * (the app's url_* strings), drawn in [colorRes] and underlined when [underline] is set. The
     * text view needs LinkMovementMethod for the links to respond.
     */
    @JvmStatic
    fun buildPrivacyText(context: Context, underline: Boolean, colorRes: Int): CharSequence {
        val color = ContextCompat.getColor(context, colorRes)
        val text = SpannableStringBuilder("By continuing, you agree to our ")
        appendLink(text, context, "Terms of Use", context.getString(R.string.url_terms_of_use), color, underline)
        text.append(" and ")
        appendLink(text, context, "Privacy Policy", context.getString(R.string.url_privacy), color, underline)
        text.append(".")
        return text
    }

    private fun appendLink(text: SpannableStringBuilder, context: Context, label: String, url: String, color: Int, underline: Boolean) {
        val start = text.length
        text.append(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    widget.context.startActivity(intent)
                } catch (e: Exception) {
                    CallbackRegistry.listenerHub.log("no browser for $url")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
