// Stands in for Id, the R8 name of a merged helper class: the Facebook SDK's native share parameters, a null check, and the bidding kit's default endpoint.
package app.core

import android.os.Bundle
import com.facebook.share.model.ShareLinkContent
import java.util.UUID

object Id {
    /** The endpoint a bid result is reported to when no bidder names one. */
    @JvmField
    val b: String = ""

    /** The parameters of a link share for the current share protocol. */
    @JvmStatic
    fun j(callId: UUID, content: ShareLinkContent): Bundle {
        val params = Bundle()
        content.contentUrl?.let { params.putString("link", it.toString()) }
        content.quote?.let { params.putString("quote", it) }
        content.pageId?.let { params.putString("pageId", it) }
        content.ref?.let { params.putString("ref", it) }
        if (!content.peopleIds.isNullOrEmpty()) {
            params.putStringArrayList("friends", ArrayList(content.peopleIds!!))
        }
        return params
    }

    /** [value] itself, or NullPointerException with [message] when it is null. */
    @JvmStatic
    fun <T> h(value: T?, message: String): T {
        if (value == null) {
            throw NullPointerException(message)
        }
        return value
    }
}
