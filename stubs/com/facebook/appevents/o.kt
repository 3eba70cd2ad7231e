// Stands in for com.facebook.appevents.o, the R8-obfuscated form of the Facebook SDK's FlushReason (no served version holds this name).
package com.facebook.appevents

typealias o = FlushReason
