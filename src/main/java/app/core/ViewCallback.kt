package app.core

import android.os.SystemClock
import android.view.View
import com.lanbelor.ads.view.AdViewWrapper

/** Told by the impression tracker that an ad wrapper has been seen: starts its visible-time clock. */
class ViewCallback(private val wrapper: AdViewWrapper) : TrackedItem {
    override fun recordImpression(view: View) {
        if (wrapper.visibleSince == 0L) {
            wrapper.visibleSince = SystemClock.elapsedRealtime()
        }
    }

    override fun setImpressionRecorded() {
    }
}
