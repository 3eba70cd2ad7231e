package app.core

/** Reports the ad value of a shown ad to the UAC 3.0 events, once its impression is counted. */
interface AdValueReporter {
    fun reportUac3(ad: AdController2)
}
