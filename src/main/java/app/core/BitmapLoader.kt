package app.core

/** Loads images as bitmaps for notifications and widgets: the loader of the news pushes. */
object BitmapLoader {
    @JvmField
    val THREE_MODE: PushNotifier = PushNotifier.THREE_MODE

    /** The loader the widgets use, the same one. */
    @JvmStatic
    val instance: PushNotifier
        get() = THREE_MODE
}
