package app.core

import com.lanbelor.ads.data.AdData

/** Reports how a chain was narrowed: the entries selected, and that its load started. */
interface CloudSmithReporter {
    fun reportSelected(selected: List<AdData>)

    fun reportStart()
}
