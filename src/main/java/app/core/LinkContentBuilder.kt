package app.core

import android.net.Uri
import com.facebook.share.model.ShareLinkContent

/** Collects a shared link ([url]) and the [text] that goes with it, as a [ShareLinkContent]. */
class LinkContentBuilder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var text: String? = null

    @JvmField
    var url: Uri? = null

    fun build(): ShareLinkContent = ShareLinkContent.Builder().setQuote(text).setContentUrl(url).build()
}
