// Stands in for com.facebook.appevents.f, the R8 name of the Facebook SDK's AppEvent (no served version holds this name).
package com.facebook.appevents

typealias f = AppEvent
