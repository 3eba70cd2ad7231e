package app.core

/**
 * What runs when a home prompt (rating, notification access) is done: the prompt's show action is
 * told it may go on (see SwitchCallback, kinds 1 and 2).
 */
typealias ActionCallback = SwitchCallback

typealias ShowActionCallback = SwitchCallback
