package app.core

import androidx.lifecycle.Observer
import com.lanbelor.ads.config.limit.LimitManager

/**
 * Keeps the limit manager's list of limited platforms (kind 2) in step with the database table
 * it observes.
 */
class LimitObserver(private val manager: LimitManager, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 2) return
        val rows = (value as? List<*>).orEmpty()
        manager.limits = java.util.concurrent.CopyOnWriteArrayList(rows)
        AdLog.debug("Limit platforms: ${rows.size}")
    }
}
