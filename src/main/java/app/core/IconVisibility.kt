package app.core

/** Whether the notification page's options icon is shown. */
class IconVisibility(@JvmField val isVisible: Boolean)
