package app.core

import kotlinx.coroutines.CoroutineScope

/** Settings of the crash reporter: whether crashes are reported, and the scope reports run in. */
interface AdReportHelper {
    val enabled: Boolean

    val scope: Lazy<CoroutineScope>
}
