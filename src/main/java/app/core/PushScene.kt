package app.core

/**
 * What triggered a push attempt. The order is fixed: PushNotifier.buildPushTag reads ordinal 9 as
 * FCM and 10 as TEST, and work data stores the name.
 */
enum class PushScene {
    INIT,
    PERIOD,
    REFRESH,
    BACKGROUND,
    FOREGROUND,
    BACKGROUND_UNLOCK,
    FOREGROUND_UNLOCK,
    LOCKED_SCREEN_ON,
    SCREEN_OFF,
    FCM,
    TEST
}

// PushNotifier names the scene of a push its source.
typealias PushSource = PushScene
