// Stands in for Ve0, the R8 name of the Facebook SDK's legacy native share parameters.
package app.core

import android.os.Bundle
import com.facebook.share.model.ShareLinkContent
import java.util.UUID

object Ve0 {
    /** The parameters of a link share for the legacy share protocol. */
    @JvmStatic
    fun m(callId: UUID, content: ShareLinkContent): Bundle {
        val params = Bundle()
        content.contentUrl?.let { params.putString("LINK", it.toString()) }
        content.quote?.let { params.putString("QUOTE", it) }
        content.placeId?.let { params.putString("PLACE", it) }
        content.ref?.let { params.putString("REF", it) }
        params.putBoolean("DATA_FAILURES_FATAL", false)
        if (!content.peopleIds.isNullOrEmpty()) {
            params.putStringArrayList("FRIENDS", ArrayList(content.peopleIds!!))
        }
        return params
    }
}
