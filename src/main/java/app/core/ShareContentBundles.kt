/*
 * Packs a shared link's fields and the call id into one Bundle under fixed keys; ShareModeHandler
 * asks for it whenever the native dialog wants parameters.
 */
package app.core

import android.os.Bundle
import com.facebook.share.model.ShareLinkContent
import java.util.UUID

/** The parameters a native share dialog call carries for a shared link. */
object ShareContentBundles {
    @JvmStatic
    fun createParameters(callId: UUID, content: ShareLinkContent): Bundle {
        val params = Bundle()
        params.putString("LINK", content.contentUrl?.toString())
        params.putString("QUOTE", content.quote)
        params.putString("HASHTAG", content.shareHashtag?.hashtag)
        params.putString("REF", content.ref)
        params.putString("PLACE", content.placeId)
        params.putString("PAGE", content.pageId)
        // FRIENDS is added only when people ids exist, copied into the ArrayList a Bundle takes.
        content.peopleIds?.let { params.putStringArrayList("FRIENDS", ArrayList(it)) }
        params.putString("callId", callId.toString())
        return params
    }
}
