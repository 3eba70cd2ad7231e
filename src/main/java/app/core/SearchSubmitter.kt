/*
 * Submits a search text after stopping any earlier search job that is still running, then logs the
 * submission and shows a toast.
 */
package app.core

import android.widget.Toast
import app.core.Analytics as Tracker
import com.elteren.news.radar.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class SearchSubmitter(
    private val previousJob: Job?,
    private val content: String
){

    suspend operator fun invoke(){
        previousJob?.also { job ->
            if (job.isActive) {
                // cancelAndJoin suspends until the earlier job has finished, so its work cannot
                // overlap the new submit.
                job.cancelAndJoin()
            }
        }
        Tracker.searchService().submit(content)
        Tracker.instance().track("search_result_submit", "content" to content)
        Toast.makeText(Tracker.context(), R.string.you_did_it.str(), Toast.LENGTH_LONG).show()
    }

}
