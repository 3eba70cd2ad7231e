package app.core

/** Whether the notice badge of the notification tab is to be shown. */
class NoticeBadgeEvent(val show: Boolean)
