package app.core

import com.elteren.news.radar.util.SummaryAdShowEntity

/** The values remote config settings take until the server sends their own. */
object RemoteConfigDefaults {
    /** Every summary ad place is on. */
    @JvmField
    val summaryAdShow = SummaryAdShowEntity()
}
