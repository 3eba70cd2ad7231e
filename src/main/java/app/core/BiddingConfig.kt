package app.core

import android.app.Application
import com.lanbelor.ads.AmberAdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A reporter that works only while [enabled]. Built for the app it is the crash reporter's
 * setting (on in debuggable builds), reporting in [scope]; built for the controllers of a bidding
 * round it keeps a [monitor] of their Google loads (on for test ads).
 */
class BiddingConfig private constructor(
    override val enabled: Boolean,
    @JvmField val monitor: GoogleLoadMonitor?
) : AdReportHelper {

    constructor(app: Application, isDebug: Boolean) : this(isDebug, null)

    constructor(controllers: List<AdController3>) : this(
        AmberAdSdk.getInstance().isTestAd,
        GoogleLoadMonitor(controllers.filter { BidUtils.isGoogleAd(it) })
    )

    override val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /** The bidding events of a round, written to the bidding log when flushed; only a round has one. */
    val queue: BiddingEventQueue? = if (monitor != null) BiddingEventQueue() else null
}
