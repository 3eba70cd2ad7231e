package app.core

/** What watches an ad's load: told when the load starts and how it ended. */
typealias AdLoadMonitor = AdController2.LoadListener
