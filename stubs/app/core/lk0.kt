// Stands in for lk0, the R8 name of the Facebook SDK's RemoteServiceWrapper.EventType.
package app.core

typealias lk0 = com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
