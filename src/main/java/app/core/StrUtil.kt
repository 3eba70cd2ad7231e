package app.core

import app.core.AppUtils.Companion.getLocationAccuracyLabel
import app.core.AppUtils.Companion.getTrackingFlagLabel

/** The labels a permission result is logged with. */
object StrUtil {
    /** The "is_allowed" value of a location result: "precise", "approx", "never" or "none". */
    @JvmStatic
    fun allowedParam(state: LocationPermissionState): String = state.getLocationAccuracyLabel()

    /** The "is_allowed" value of a notification result: "true", "false", "never" or "". */
    @JvmStatic
    fun resultStatus(state: LocationPermissionState): String = state.getTrackingFlagLabel()
}
