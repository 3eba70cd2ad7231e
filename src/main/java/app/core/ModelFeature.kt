package app.core

/** A task of the on-device app-events model (e.g. integrity detection). */
typealias ModelFeature = com.facebook.appevents.ml.ModelManager.Task
