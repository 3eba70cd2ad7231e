package app.core

import android.app.Activity
import android.util.Log
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.ViewIndexer
import java.util.Timer

/**
 * One activity's view-indexing job: the repeating [timer] that snapshots the screen, the hash of
 * the last snapshot sent ([lastHash]), and the upload of a new one through the SDK's indexer.
 */
class IndexingJob(activity: Activity) {
    private val indexer = ViewIndexer(activity)

    @JvmField
    var timer: Timer? = null

    @JvmField
    var lastHash: String? = null

    /** Sends the indexing request; [checksum] is the snapshot's hash, kept once it is sent. */
    fun upload(request: GraphRequest?, checksum: String?) {
        if (request == null) {
            Log.w(logTag(), "No indexing request to send")
            return
        }
        indexer.processRequest(request, checksum ?: "")
        lastHash = checksum
    }

    companion object {
        private val TAG: String = IndexingJob::class.java.canonicalName ?: "IndexingJob"

        @JvmStatic
        fun logTag(): String = TAG

        @JvmStatic
        fun getTag(): String = TAG
    }
}

/** The same job under the name the indexing-response logger uses. */
typealias AppIndexer = IndexingJob
