package app.core

/** An accessibility node as the compat library wraps it. */
typealias NodeInfo = androidx.core.view.accessibility.AccessibilityNodeInfoCompat
