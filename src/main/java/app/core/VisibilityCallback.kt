package app.core

/**
 * The impression callback of an ad view tracked by [tracker]: it hands the impression to
 * [binder] (ImpressionCallback kind 3).
 */
@Suppress("FunctionName")
fun VisibilityCallback(binder: ViewImpressionBinder, tracker: ImpressionTracker): ImpressionCallback =
    ImpressionCallback(3, tracker, binder)
