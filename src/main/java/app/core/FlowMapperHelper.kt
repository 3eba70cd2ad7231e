package app.core

/** The loader a factory builds over an ad analytics helper. */
class FlowMapperHelper(val helper: AdAnalyticsHelper, val kind: Int) : ModelDataLoader
