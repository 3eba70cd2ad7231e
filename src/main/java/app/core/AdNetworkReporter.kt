package app.core

/** [CoroutineLauncher] under the name the rewarded-ad listener reports the showing network by. */
typealias AdNetworkReporter = CoroutineLauncher

/** Logs which mediated network ([networkName]) filled the impression of [ad]. */
fun CoroutineLauncher.report(networkName: String?, ad: Any?) = reportNetwork(networkName, ad)
