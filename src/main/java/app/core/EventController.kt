package app.core

/** The ad event helpers of AdEventTools (bundle fields, event sending), under the name the ad adapters use. */
typealias EventController = AdEventTools
