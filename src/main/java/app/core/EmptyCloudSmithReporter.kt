package app.core

import com.lanbelor.ads.data.AdData

/** The reporter of a chain with nothing selected: it reports nothing. */
object EmptyCloudSmithReporter : CloudSmithReporter {
    override fun reportSelected(selected: List<AdData>) {}

    override fun reportStart() {}
}
