package app.core

import android.content.Context
import android.content.SharedPreferences
import com.renrafen.lib.config.GlobalConfig

/**
 * A lock object of the ad library (kind tells its uses apart); the companion opens the store the
 * bidding analysis counts in.
 */
class MediaFileFactory(@JvmField val kind: Int) {
    companion object {
        /** The bidding-analysis store. */
        @JvmStatic
        fun preferences(): SharedPreferences = GlobalConfig.getInstance().getGlobalContext()
            .getSharedPreferences("_lib_ad_sp_bidding_analysis", Context.MODE_PRIVATE)
    }
}
